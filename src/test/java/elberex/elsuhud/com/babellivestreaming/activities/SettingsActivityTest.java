/*
 * Checks the settings list. Its first three rows show the strings of setting_page_contents, each
 * with an icon. Tapping them opens the languages screen, the about page in a web view with
 * IS_SWITCH_SAHID_URL false, and a mailto view intent. Once Robolectric checks that some activity
 * handles each intent, the mail tap finds none and shows a toast instead.
 */
package elberex.elsuhud.com.babellivestreaming.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import elberex.elsuhud.com.babellivestreaming.AppTestBase;
import elberex.elsuhud.com.babellivestreaming.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends AppTestBase {

    @Test
    public void rowsOpenLanguagesTheAboutPageAndAMail() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.settings_recycler_view);
        String[] texts = activity.getResources().getStringArray(R.array.setting_page_contents);
        for (int i = 0; i < 3; i++) {
            // Rows 0 to 2 must already be laid out, because findViewHolderForAdapterPosition
            // returns only bound rows.
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            assertEquals(texts[i], ((TextView) row.itemView.findViewById(R.id.list_item_settings_text)).getText().toString());
            assertNotNull(((ImageView) row.itemView.findViewById(R.id.list_item_settings_image)).getDrawable());
        }

        tapRow(rows, 0);
        assertEquals(LanguagesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapRow(rows, 1);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        // The default here is true, so the assertion passes only if the extra was put as false.
        assertFalse(about.getBooleanExtra("IS_SWITCH_SAHID_URL", true));
        tapRow(rows, 2);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // From here startActivity throws for any intent no installed app resolves, as on a device
        // without a mail app. The screen answers that with the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRow(rows, 2);
        assertEquals("No application can handle this request. Please install a webbrowser", ShadowToast.getTextOfLatestToast());
    }
}
