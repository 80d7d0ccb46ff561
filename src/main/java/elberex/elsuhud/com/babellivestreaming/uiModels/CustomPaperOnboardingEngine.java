/*
 * Extends the paper onboarding engine so each page's text is styled from its custom page. The
 * constructor hands the parent a list of its own page type. The overridden factory lets the parent
 * build the text group, then restyles the title and description views with that page's settings.
 */
package elberex.elsuhud.com.babellivestreaming.uiModels;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ramotion.paperonboarding.PaperOnboardingEngine;
import com.ramotion.paperonboarding.PaperOnboardingPage;

import java.util.ArrayList;

/**
 * @Description the paper onboarding engine, showing each page's title and description
 * with the colours, fonts and sizes that its CustomPaperOnboardingPage carries.
 */
public class CustomPaperOnboardingEngine extends PaperOnboardingEngine {

    public CustomPaperOnboardingEngine(View rootLayout, ArrayList<CustomPaperOnboardingPage> pages, Context appContext) {
        // Generic lists are invariant, so the custom pages are copied into a new list of the base
        // type the parent constructor accepts.
        super(rootLayout, new ArrayList<PaperOnboardingPage>(pages), appContext);
    }

    @Override
    protected ViewGroup createContentTextView(PaperOnboardingPage page) {
        ViewGroup contentTextView = super.createContentTextView(page);
        CustomPaperOnboardingPage customPage = (CustomPaperOnboardingPage) page;
        // Child 0 of the group is styled as the title and child 1 as the description.
        styleText((TextView) contentTextView.getChildAt(0), customPage.getTextColor(), customPage.getTitleFont(),
                customPage.getTitleLineFontSize(), customPage.getTitleLineHeight(), customPage.getTitleLineFontWeight());
        styleText((TextView) contentTextView.getChildAt(1), customPage.getDescColor(), customPage.getDescriptionFont(),
                customPage.getDescriptionFontSize(), customPage.getDescriptionLineHeight(), customPage.getDescriptionFontWeight());
        return contentTextView;
    }

    // the weight is a Typeface style (Typeface.NORMAL, BOLD, ...)
    private static void styleText(TextView textView, int color, String font, int fontSize, int lineHeight, int fontWeight) {
        textView.setTextColor(color);
        textView.setTypeface(FontCache.get(font, textView.getContext()), fontWeight);
        // Sizes are raw pixels, not scaled sp: a size of 48 shows as 48 px on every screen.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        // lineHeight is added as extra spacing in pixels. Multiplier 1 keeps the font's own line
        // height.
        textView.setLineSpacing(lineHeight, 1f);
    }
}
