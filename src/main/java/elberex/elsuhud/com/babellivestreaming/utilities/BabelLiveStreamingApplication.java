/*
 * Saves the application context in a static field at startup for helpers that have none, and
 * applies the stored language as the process begins.
 */
package elberex.elsuhud.com.babellivestreaming.utilities;

import android.app.Application;
import android.content.Context;

public class BabelLiveStreamingApplication extends Application {

    private static Context context;
    public static LocaleManager localeManager = new LocaleManager();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        localeManager.setLocale(this);
    }

    public static Context getAppContext() {
        return context;
    }
}
