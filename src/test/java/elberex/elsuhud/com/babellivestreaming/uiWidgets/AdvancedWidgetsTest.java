/*
 * Checks which typeface the Advanced widgets pick under the default Arabic language. They use a
 * font from the attributes when the relevant attribute is set, and otherwise the Arabic font.
 */
package elberex.elsuhud.com.babellivestreaming.uiWidgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import elberex.elsuhud.com.babellivestreaming.R;

@RunWith(RobolectricTestRunner.class)
public class AdvancedWidgetsTest {

    static final String ARABIC_FONT = "fonts/NotoNaskhArabic-Regular.ttf";
    static final String LATIN_FONT = "fonts/NotoSans-Regular.ttf";

    /**
     * Robolectric's typeface shadow records the asset path the typeface was created from as its
     * family name, which is what the asserts compare.
     */
    public static String font(TextView view) {
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    private static AttributeSet fontAttribute(int attribute) {
        return Robolectric.buildAttributeSet().addAttribute(attribute, LATIN_FONT).build();
    }

    @Test
    public void widgetsTakeTheirFontFromTheAttributesElseTheLanguagesFont() {
        Context context = RuntimeEnvironment.getApplication();
        // Arabic, the default: the non-English attribute counts, then the fallback, then FontHelper's font
        assertEquals(LATIN_FONT, font(new AdvancedTextView(context, fontAttribute(R.attr.arabicFont))));
        // Under Arabic the englishFont attribute is ignored, so the widget falls back to the
        // Arabic font.
        assertEquals(ARABIC_FONT, font(new AdvancedTextView(context, fontAttribute(R.attr.englishFont))));
        assertEquals(ARABIC_FONT, font(new AdvancedTextView(context)));
        AttributeSet fallback = fontAttribute(R.attr.fallbackFont);
        // All five widget types must honour the fallbackFont attribute alike.
        for (TextView widget : List.of(new AdvancedTextView(context, fallback), new AdvancedButton(context, fallback),
                new AdvancedEditText(context, fallback), new AdvancedCheckBox(context, fallback), new AdvancedRadioButton(context, fallback)))
            assertEquals(LATIN_FONT, font(widget));
    }
}
