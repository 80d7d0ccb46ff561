/*
 * Chooses the app's font from the active language and applies it to toolbar titles. The font path
 * comes from the language code and is loaded through FontCache. applyFontForToolbarTitle records
 * the toolbar and restyles its title. Later setToolbarFont calls, for example after the title text
 * changes, restyle the TextView children of that same toolbar whose text equals the given title.
 * If that toolbar is gone, they do nothing.
 */
package elberex.elsuhud.com.babellivestreaming.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.uiModels.FontCache;

import java.lang.ref.WeakReference;

public final class FontHelper {

    private static final String ARABIC_FONT = "fonts/NotoNaskhArabic-Regular.ttf";
    private static final String ENGLISH_FONT = "fonts/NotoSans-Regular.ttf";

    // the toolbar whose title was last given the app's font
    private static WeakReference<Toolbar> currentToolbar = new WeakReference<>(null);

    public static String getCurrentFont() {
        // Only the code "en" gets the Latin font; every other language code gets the Arabic font.
        return LanguageHelper.getCurrentActiveLanguage().equals("en") ? ENGLISH_FONT : ARABIC_FONT;
    }

    public static Typeface getFontTypeface(Context context) {
        return FontCache.get(getCurrentFont(), context);
    }

    public static void applyFontForToolbarTitle(Activity activity) {
        // The activity's layout must contain a view with id settings_toolbar, otherwise
        // findViewById gives null and getTitle throws.
        Toolbar toolbar = activity.findViewById(R.id.settings_toolbar);
        currentToolbar = new WeakReference<>(toolbar);
        setToolbarFont(toolbar.getTitle());
    }

    public static void setToolbarFont(CharSequence title) {
        Toolbar toolbar = currentToolbar.get();
        if (toolbar == null)
            return;
        // The toolbar shows its title in a child TextView. Matching on text picks that view and
        // leaves children with other text unchanged.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && TextUtils.equals(((TextView) child).getText(), title))
                ((TextView) child).setTypeface(getFontTypeface(toolbar.getContext()));
        }
    }

    public static int dpToPixel(Context context, float dp) {
        // The result is rounded to whole pixels: 8 dp at density 1.5 gives 12 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
