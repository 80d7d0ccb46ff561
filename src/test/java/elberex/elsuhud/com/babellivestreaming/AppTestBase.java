package elberex.elsuhud.com.babellivestreaming;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import elberex.elsuhud.com.babellivestreaming.helpers.SharedPreferencesHelper;
import webapi.WebApiServer;

/** The stand-in web API on 127.0.0.1 for the app under test, and a main looper run until a condition holds. */
public abstract class AppTestBase {

    protected static WebApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 picks a free port; one server serves every test in the class.
        server = new WebApiServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        // Set again before each test, since some tests point Server_URL elsewhere.
        SharedPreferencesHelper.putSharedPreferencesString("Server_URL", server.url());
    }

    /** Runs the main looper, letting Volley's and the downloads' threads answer meanwhile, until the condition holds. */
    public static void runUntil(BooleanSupplier condition) {
        // Wall-clock deadline of 20 s, because idle() does not move the looper's clock.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Runs only tasks already due; delayed tasks wait, so timers do not fire early.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The message of the info dialog that the activity shows (the app shows them all with the tag "4"), or null. */
    public static String dialogText(FragmentActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("4");
        // Null when no dialog has the tag; a dialog that has one must already have its view.
        return dialog == null ? null : ((TextView) dialog.getView().findViewById(R.id.dialog_info_text)).getText().toString();
    }

    /** A finger's tap on a row of a laid out RecyclerView. */
    public static void tapRow(RecyclerView recyclerView, int position) {
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        // The row's centre: a row at y 200 and 100 high is hit at y 250.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP 50 ms after DOWN at the same point reads as a tap.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the action while the ConnectivityManager reports no network. */
    public static void withoutNetwork(Runnable action) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the finally block restores the starting network even when the action fails.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            action.run();
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }
}
