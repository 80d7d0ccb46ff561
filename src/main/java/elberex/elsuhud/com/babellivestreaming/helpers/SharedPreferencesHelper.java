/*
 * Reads and writes string and boolean settings in one private preferences file. Most methods take
 * their context from the application's static getter, so they need Application.onCreate to have
 * run first. The boolean getter uses a context passed by the caller.
 */
package elberex.elsuhud.com.babellivestreaming.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import elberex.elsuhud.com.babellivestreaming.utilities.BabelLiveStreamingApplication;

/**
 * @Description the app's settings, all in one preferences file.
 */
public final class SharedPreferencesHelper {

    private static final String PREFERENCES_NAME = "BabelLiveStreamingPreferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferencesString(String key, String defaultValue) {
        return getPreferences(BabelLiveStreamingApplication.getAppContext()).getString(key, defaultValue);
    }

    // commit, not apply: a language change ends the process right after storing it
    public static void putSharedPreferencesString(String key, String value) {
        getPreferences(BabelLiveStreamingApplication.getAppContext()).edit().putString(key, value).commit();
    }

    public static void putSharedPreferencesBoolean(String key, boolean value) {
        // Uses the same blocking commit as the string setter, so the value is on disk when the
        // call returns.
        getPreferences(BabelLiveStreamingApplication.getAppContext()).edit().putBoolean(key, value).commit();
    }

    public static boolean getSharedPreferencesBoolean(Context context, String key, boolean defaultValue) {
        // Uses the caller's context, not the application's static one.
        return getPreferences(context).getBoolean(key, defaultValue);
    }
}
