package elberex.elsuhud.com.babellivestreaming;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import elberex.elsuhud.com.babellivestreaming.helpers.SharedPreferencesHelper;
import webapi.WebApiServer;

/**
 * Starts the app the way its users do, with Robolectric as its host: the stand-in web API (unless
 * -Dserver.url names a server), Server_URL pointed at it, then the manifest's MAIN/LAUNCHER activity,
 * left to run on its own timers for -Dseconds (20 by default). Each screen that comes to the front,
 * and each change of what it shows, is printed with its visible texts.
 * Run: mvn -q test -Dtest=AppLauncher [-Dseconds=30] [-Dserver.url=http://127.0.0.1:8080/]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String url = System.getProperty("server.url");
        WebApiServer server = url == null ? new WebApiServer(0) : null;
        // Stored before the first activity is built, so its first request already goes to this
        // server.
        SharedPreferencesHelper.putSharedPreferencesString("Server_URL", url == null ? server.url() : url);

        Context context = RuntimeEnvironment.getApplication();
        Activity current = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Measured on the Robolectric clock, which idleFor advances: 20 seconds is about 200
        // passes of 100 ms.
        long end = SystemClock.uptimeMillis() + 1000L * Integer.getInteger("seconds", 20);
        String shown = "";
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real time for the background threads to answer; the emulated clock does not wait for
            // them.
            Thread.sleep(10);
            // Only the newest started activity is followed; the one it came from stays built but
            // is no longer printed.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null)
                current = start(next);
            String screen = describe(current);
            // Printed only when the texts differ, so a still screen prints once.
            if (!screen.equals(shown))
                System.out.println(screen);
            shown = screen;
        }
        if (server != null)
            server.stop();
    }

    /**
     * The intent must name a component; an implicit one fails here.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private static String describe(Activity activity) {
        StringBuilder screen = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), screen);
        // A dialog fragment has its own window, so its views are not under the decor view and are
        // read apart.
        if (activity instanceof FragmentActivity)
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
                if (fragment instanceof DialogFragment && fragment.getView() != null) {
                    screen.append("  [dialog]\n");
                    texts(fragment.getView(), screen);
                }
        return screen.toString();
    }

    /** The shown texts under a view; a list's rows are listed as its adapter makes them, marked when the list is hidden. */
    private static void texts(View view, StringBuilder screen) {
        // A detached view counts as shown, so rows the adapter makes outside any window still
        // print.
        if (view instanceof TextView && (view.isShown() || !view.isAttachedToWindow()) && ((TextView) view).getText().length() > 0)
            screen.append("  ").append(((TextView) view).getText()).append('\n');
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                StringBuilder row = new StringBuilder();
                // A new row view per item, not recycled, so every item is listed, even one off
                // screen.
                texts(list.getAdapter().getView(i, null, list), row);
                screen.append(list.isShown() ? "  - " : "  - (list hidden) ").append(row.toString().trim()).append('\n');
            }
        } else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), screen);
    }
}
