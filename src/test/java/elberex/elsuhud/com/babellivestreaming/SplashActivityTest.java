/*
 * Checks the launcher screen's timed hand-off while Robolectric's main looper runs only when
 * idled. Nothing has started after 3000 ms, and 1000 ms more starts the onboarding activity and
 * finishes the splash.
 */
package elberex.elsuhud.com.babellivestreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import elberex.elsuhud.com.babellivestreaming.activities.PaperOnboardingActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherOpensOnboardingAfterFourSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // getNextStartedActivity removes the intent it returns, so this null shows that nothing
        // has started yet.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // This brings the clock to 4000 ms in all, when the delayed start is expected to have
        // fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PaperOnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
