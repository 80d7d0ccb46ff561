package elberex.elsuhud.com.babellivestreaming.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.util.Locale;

import elberex.elsuhud.com.babellivestreaming.AppTestBase;
import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.SplashActivity;
import elberex.elsuhud.com.babellivestreaming.helpers.SharedPreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class LanguagesActivityTest {

    /**
     * Returns the visibility of the check-mark image in the row bound at that adapter position.
     * The row must already be laid out.
     */
    private static int checkMark(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.list_item_checkmark_image).getVisibility();
    }

    @Test
    public void theCurrentLanguageIsCheckedAndTappingItSaysItIsAlreadySelected() {
        LanguagesActivity activity = Robolectric.buildActivity(LanguagesActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.languages_recycler_view);
        assertEquals(View.VISIBLE, checkMark(rows, 0));
        assertEquals(View.INVISIBLE, checkMark(rows, 1));

        AppTestBase.tapRow(rows, 0);
        // The dialog is shown after the tap's work reaches the main looper, so the looper is
        // pumped until the dialog exists.
        AppTestBase.runUntil(() -> AppTestBase.dialogText(activity) != null);
        assertEquals(activity.getString(R.string.already_selected_language_error), AppTestBase.dialogText(activity));
    }

    @Test
    @SuppressWarnings("removal")
    public void theOtherLanguageIsStoredAppliedAndTheAppRestartsAtTheSplash() {
        LanguagesActivity activity = Robolectric.buildActivity(LanguagesActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.languages_recycler_view);
        // keeps the test's process alive while the app ends its own
        System.setSecurityManager(new SecurityManager() {
            // Every permission is allowed, so exit is the only thing this manager blocks.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Turns the app's call to System.exit into an exception that unwinds out of the
                // tap, which is why the tap is expected to throw.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> AppTestBase.tapRow(rows, 1));
        } finally {
            // Removed in finally so that later tests run without it even if the assertion fails.
            System.setSecurityManager(null);
        }
        // The stored language and the JVM's default locale both change before the exit is
        // attempted.
        assertEquals("en", SharedPreferencesHelper.getSharedPreferencesString("Language_ID", ""));
        assertEquals("en", Locale.getDefault().getLanguage());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the old task: its flags are exactly NEW_TASK | CLEAR_TASK and nothing
        // else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }
}
