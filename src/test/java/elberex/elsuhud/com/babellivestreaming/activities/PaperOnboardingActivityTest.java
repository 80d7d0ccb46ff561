package elberex.elsuhud.com.babellivestreaming.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.time.Duration;

import elberex.elsuhud.com.babellivestreaming.AppTestBase;
import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.helpers.SharedPreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class PaperOnboardingActivityTest extends AppTestBase {

    private static PaperOnboardingActivity open() {
        return Robolectric.buildActivity(PaperOnboardingActivity.class).setup().get();
    }

    /**
     * Takes the next started intent off the queue and compares its class name; if nothing has
     * started, the lookup throws.
     */
    private static boolean opened(PaperOnboardingActivity activity, Class<?> next) {
        return next.getName().equals(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passedCheckStoresTheSwitchAndTheSkipButtonOpensTheCategories() {
        // The server's switch answer is set before the screen opens, so the check on start
        // receives it.
        server.setSwitch(true, "http://127.0.0.1:9/shahid");
        PaperOnboardingActivity activity = open();
        // shouldBeSkipped turns true once the start-up check has passed.
        runUntil(() -> activity.shouldBeSkipped);
        assertTrue(SharedPreferencesHelper.getSharedPreferencesBoolean(activity, "SWITCH_FLAG", false));
        assertEquals("http://127.0.0.1:9/shahid", SharedPreferencesHelper.getSharedPreferencesString("SWITCH_URL", ""));

        // a swipe to the second page turns the skip button black, and back again
        View root = activity.findViewById(R.id.onboardingRootView);
        // Swiping from x = 600 to x = 100 moves to the second page, and the reverse swipe moves
        // back.
        swipe(root, 600, 100);
        assertEquals(activity.getColor(R.color.Black), activity.skipButton.getCurrentTextColor());
        swipe(root, 100, 600);
        assertEquals(activity.getColor(R.color.myTextPrimaryColor), activity.skipButton.getCurrentTextColor());

        activity.skipButton.performClick();
        assertTrue(opened(activity, CategoryChannelsActivity.class));
        assertTrue(activity.isFinishing());
        // Ten more seconds cover the whole countdown. No second start shows the manual skip
        // stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(activity).getNextStartedActivity()); // the countdown does not skip again
    }

    @Test
    public void skipButtonCountsDownAndClicksItselfAfterTenSeconds() {
        PaperOnboardingActivity activity = open();
        runUntil(() -> activity.shouldBeSkipped);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // At 1.5 s the label is the skip text followed by a parenthesised count.
        assertTrue(activity.skipButton.getText().toString().startsWith(activity.getString(R.string.skip) + " ("));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The total is now 1.5 + 9 = 10.5 s, past the ten seconds: the label is back to plain skip
        // and the button has clicked itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(activity.getString(R.string.skip), activity.skipButton.getText().toString());
        assertTrue(opened(activity, CategoryChannelsActivity.class));
    }

    @Test
    public void skipBeforeAPassedCheckChecksAgainWithAProgressBar() {
        // The start-up check goes to port 9 and does not pass. The good URL is restored right
        // after building, and the skip click's repeated check uses it.
        SharedPreferencesHelper.putSharedPreferencesString("Server_URL", "http://127.0.0.1:9/");
        PaperOnboardingActivity activity = open();
        SharedPreferencesHelper.putSharedPreferencesString("Server_URL", server.url());

        activity.skipButton.performClick();
        // Nothing starts at once. A progress bar sits in the content view while the repeated check
        // runs and is gone once it passes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(progressBar(activity));
        runUntil(() -> activity.isFinishing());
        assertTrue(opened(activity, CategoryChannelsActivity.class));
        assertNull(progressBar(activity));
    }

    @Test
    public void failedChecksShowTheirErrorDialogs() throws Exception {
        withoutNetwork(() -> {
            PaperOnboardingActivity offline = open();
            assertEquals(offline.getString(R.string.network_connection_error), dialogText(offline));
        });

        SharedPreferencesHelper.putSharedPreferencesString("Server_URL", server.url() + "missing/");
        PaperOnboardingActivity badRequest = open();
        assertNull(dialogText(badRequest)); // the silent check shows nothing
        // A skip click repeats the check, and this time the error reply surfaces as the
        // bad_request dialog.
        badRequest.skipButton.performClick();
        runUntil(() -> dialogText(badRequest) != null);
        assertEquals(badRequest.getString(R.string.bad_request), dialogText(badRequest));

        // A bound socket that never accepts and never answers: the connection waits in its backlog
        // until the request times out. try-with-resources closes the socket at the end.
        try (ServerSocket silent = new ServerSocket(0)) {
            SharedPreferencesHelper.putSharedPreferencesString("Server_URL", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            PaperOnboardingActivity timeout = open();
            timeout.skipButton.performClick();
            runUntil(() -> dialogText(timeout) != null);
            assertEquals(timeout.getString(R.string.timeout_error), dialogText(timeout));
            // After a timeout the screen stays open.
            assertFalse(timeout.isFinishing());
        }
    }

    /**
     * Finds a ProgressBar added directly to the content frame, or returns null.
     */
    private static ProgressBar progressBar(PaperOnboardingActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof ProgressBar)
                return (ProgressBar) content.getChildAt(i);
        return null;
    }

    /**
     * Sends down, one move at the midpoint (350 for 600 → 100), then up, 20 ms apart at half the
     * view's height. A second of looper time then lets the page settle.
     */
    private static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
