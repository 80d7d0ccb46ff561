/*
 * Shows InfoDialog, PromptDialog and their DialogFragment forms on a themed AppCompatActivity. It
 * checks their title, their HTML-formatted message and their button texts, and that the buttons
 * run the callback and dismiss. show() commits the fragment and idles the main looper, so the
 * dialog exists before its view is read. The plain dialogs take the title before the message,
 * while the newInstance factories take the message first.
 */
package elberex.elsuhud.com.babellivestreaming.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.enums.ButtonsOptions.ButtonsType;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private AppCompatActivity activity;

    @Before
    public void startActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * DialogFragment.show commits its transaction asynchronously, and idling the main looper runs
     * it so that getDialog and requireView are ready.
     */
    private View show(DialogFragment fragment) {
        fragment.show(activity.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.getDialog().isShowing());
        return fragment.requireView();
    }

    @Test
    public void infoDialogShowsItsTextsAndOkRunsCallbackAndDismisses() {
        List<String> ran = new ArrayList<>();
        InfoDialog dialog = new InfoDialog(activity, "Lost <b>signal</b>", "Notice", R.string.update_now, () -> ran.add("ok"));
        dialog.show();
        View root = dialog.getWindow().getDecorView();

        assertEquals("Notice", text(root, R.id.dialog_info_title));
        // The message is parsed as HTML, so the bold tags are dropped from the shown text.
        assertEquals("Lost signal", text(root, R.id.dialog_info_text));
        assertEquals(activity.getString(R.string.update_now), text(root, R.id.ok));
        root.findViewById(R.id.ok).performClick();
        assertEquals(List.of("ok"), ran);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void promptDialogsShowTheirTextsAndEachButtonsTypeSetsItsButtons() {
        // Each row gives the yes and no texts for the ButtonsType of that ordinal, so the rows
        // must keep the enum's declaration order and count.
        int[][] expected = {{R.string.ok, R.string.cancel}, {R.string.update_now, R.string.cancel},
                {R.string.confirm_btn_return, R.string.confirm_btn_continue}};
        for (ButtonsType type : ButtonsType.values()) {
            int[] buttons = expected[type.ordinal()];
            // PromptDialog takes the title then the message, while the fragment factory below
            // takes the message then the title.
            Dialog dialog = new PromptDialog(activity, "Title " + type, "Message <i>" + type + "</i>", type, null);
            dialog.show();
            View fragmentView = show(PromptDialogFragment.newInstance("Message <i>" + type + "</i>", "Title " + type, type, null));
            // The same asserts run on the plain dialog's window and on the fragment's view, so
            // both forms must agree.
            for (View root : new View[] {dialog.getWindow().getDecorView(), fragmentView}) {
                assertEquals("Title " + type, text(root, R.id.dialogPrompt_title));
                assertEquals("Message " + type, text(root, R.id.dialogPrompt_text));
                assertEquals(activity.getString(buttons[0]), text(root, R.id.yesButton));
                assertEquals(activity.getString(buttons[1]), text(root, R.id.noButton));
            }
        }
    }

    @Test
    public void promptDialogFragmentReportsYesAndNo() {
        List<Boolean> answers = new ArrayList<>();
        for (int button : new int[] {R.id.yesButton, R.id.noButton}) {
            PromptDialogFragment fragment = PromptDialogFragment.newInstance("Leave?", "Confirm", ButtonsType.OKCancel, answers::add);
            // Building a second fragment without showing it checks that newInstance keeps no
            // shared state: the shown fragment must still read Leave?.
            PromptDialogFragment.newInstance("Other", "Other", ButtonsType.UpdateCancel, null);
            View root = show(fragment);
            assertEquals("Leave?", text(root, R.id.dialogPrompt_text));
            root.findViewById(button).performClick();
            // Dismissal goes through the fragment manager, so the looper is idled before checking
            // that the fragment is removed.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(fragment.isAdded());
        }
        // Yes reports true and no reports false, in click order.
        assertEquals(List.of(true, false), answers);
    }

    @Test
    public void infoDialogFragmentShowsItsTextsAndOkRunsCallback() {
        List<String> ran = new ArrayList<>();
        InfoDialogFragment fragment = InfoDialogFragment.newInstance("No network", "Error", R.string.confirm_btn_return, () -> ran.add("ok"));
        View root = show(fragment);

        assertEquals("Error", text(root, R.id.dialog_info_title));
        assertEquals("No network", text(root, R.id.dialog_info_text));
        assertEquals(activity.getString(R.string.confirm_btn_return), text(root, R.id.ok));
        root.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ok"), ran);
        assertFalse(fragment.isAdded());

        root = show(InfoDialogFragment.newInstance("Timeout", "Error")); // a plain one keeps no earlier OK text or callback
        assertEquals(activity.getString(R.string.ok), text(root, R.id.ok));
        // The plain fragment has no callback, so clicking OK adds nothing to ran.
        root.findViewById(R.id.ok).performClick();
        assertEquals(List.of("ok"), ran);
    }
}
