package elberex.elsuhud.com.babellivestreaming.dataAccess;

import elberex.elsuhud.com.babellivestreaming.helpers.SharedPreferencesHelper;

/**
 * Holds the server base URL lookup and the names used as URL path segments.
 */
public final class APIMethodURLs {

    // Server base URL as stored in SharedPreferences, empty when not set
    public static String getJSON_OBJECT_REQUEST_URL() {
        return SharedPreferencesHelper.getSharedPreferencesString("Server_URL", "");
    }

    /**
     * Constant names become URL segments through toString(), so renaming one changes the request
     * path.
     */
    public enum ControllerName {
        Category,
        user,
        echo
    }

    public enum MethodName {
        GetCategoriesWithChannels,
        Channels,
        Test
    }

}
