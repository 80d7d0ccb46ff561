/*
 * Checks that screens built on BaseActivity follow the stored Language_ID. With nothing stored,
 * the settings screen has an Arabic title, a right-to-left layout and an Arabic font. After "en"
 * is stored, a newly built screen has the English title, a left-to-right layout and a Latin font.
 * The font is read through a helper from the widgets' tests.
 */
package elberex.elsuhud.com.babellivestreaming.activities;

import static elberex.elsuhud.com.babellivestreaming.uiWidgets.AdvancedWidgetsTest.font;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.helpers.SharedPreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * The toolbar keeps its title in an unnamed TextView child, so the children are scanned from
     * index 0 until the first TextView.
     */
    private static TextView toolbarTitle(SettingsActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.settings_toolbar);
        for (int i = 0; ; i++)
            if (toolbar.getChildAt(i) instanceof TextView)
                return (TextView) toolbar.getChildAt(i);
    }

    @Test
    public void screensShowInTheStoredLanguageWithItsFont() {
        SettingsActivity arabic = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("الإعدادات", toolbarTitle(arabic).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
        assertEquals("fonts/NotoNaskhArabic-Regular.ttf", font(toolbarTitle(arabic)));

        // This affects only activities built after it, because the locale is applied when each
        // activity attaches its base context.
        SharedPreferencesHelper.putSharedPreferencesString("Language_ID", "en");
        SettingsActivity english = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Settings", toolbarTitle(english).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.getWindow().getDecorView().getLayoutDirection());
        assertEquals("fonts/NotoSans-Regular.ttf", font(toolbarTitle(english)));
    }
}
