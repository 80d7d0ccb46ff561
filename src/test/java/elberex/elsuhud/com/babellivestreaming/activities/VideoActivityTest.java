package elberex.elsuhud.com.babellivestreaming.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.hls.HlsManifest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import elberex.elsuhud.com.babellivestreaming.AppTestBase;
import elberex.elsuhud.com.babellivestreaming.R;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest extends AppTestBase {

    /**
     * Kept so that tests can drive pause and resume themselves.
     */
    private ActivityController<VideoActivity> controller;
    private VideoActivity activity;
    private String streamUrl;

    @Before
    public void startVideo() {
        streamUrl = server.url() + "streams/news1.m3u8";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("videoUrl", streamUrl);
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void releasePlayer() {
        // Pausing after each test releases the player, so its playback thread ends with the test.
        controller.pause();
    }

    /**
     * Shared by both ways out. The default of false makes a missing shouldAllowClick extra fail
     * the check.
     */
    private void assertFinishedAllowingClicks() {
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("shouldAllowClick", false));
    }

    @Test
    public void playsTheStreamInFullScreen() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The player view's root is the dialog's decor view, so it is shown in the dialog and not
        // in the activity's own window.
        assertEquals(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.playerView.getRootView());
        Player player = activity.playerView.getPlayer();
        assertEquals(streamUrl, player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());

        // The manifest is fetched over HTTP on the player's threads, so the looper is pumped until
        // it arrives.
        runUntil(() -> player.getCurrentManifest() != null);
        HlsManifest manifest = (HlsManifest) player.getCurrentManifest();
        assertEquals(3, manifest.mediaPlaylist.segments.size());
        assertTrue(manifest.mediaPlaylist.segments.get(0).url.endsWith("news1/0.ts"));
    }

    @Test
    public void controllerShowsAndHidesTheCloseButton() {
        View close = activity.playerView.findViewById(R.id.exo_controller_close_Button);
        // The close button follows the controller: GONE while the controller is hidden, VISIBLE
        // while it is shown.
        activity.playerView.hideController();
        assertEquals(View.GONE, close.getVisibility());
        activity.playerView.showController();
        assertEquals(View.VISIBLE, close.getVisibility());
        activity.playerView.hideController();
        assertEquals(View.GONE, close.getVisibility());
    }

    @Test
    public void closeFinishesAfter400msAllowingClicks() {
        // animations off, as on a test device: else Robolectric runs the close button's rotation at once, moving the clock 500 ms
        ValueAnimator.setDurationScale(0);
        activity.playerView.showController();
        activity.playerView.findViewById(R.id.exo_controller_close_Button).performClick();
        // 399 ms is one short of the delay; the final 1 ms reaches 400 ms and the activity
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(399));
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFinishedAllowingClicks();
    }

    @Test
    public void backFinishesAllowingClicks() {
        // Back is dispatched to the dialog, which holds focus above the activity. Both key down
        // and key up are sent before the looper is idled.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        assertFinishedAllowingClicks();
    }

    @Test
    public void pauseReleasesThePlayerAndResumeMakesANewOne() throws InterruptedException {
        Player first = activity.playerView.getPlayer();
        // Taken before pausing, because the pause sets player to null.
        Thread playback = activity.player.getPlaybackLooper().getThread();
        controller.pause();
        assertNull(activity.playerView.getPlayer());
        assertNull(activity.player);
        // Waits up to 5 s for the release to stop the playback thread.
        playback.join(5000);
        assertFalse(playback.isAlive());

        controller.resume();
        assertNotNull(activity.playerView.getPlayer());
        // Resume builds a new player rather than reusing the released one, and shows the dialog
        // again.
        assertNotSame(first, activity.playerView.getPlayer());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
