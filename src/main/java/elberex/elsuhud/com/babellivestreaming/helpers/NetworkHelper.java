/*
 * Checks, through the system connectivity service, whether the device has an active network that
 * is connected.
 */
package elberex.elsuhud.com.babellivestreaming.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkHelper {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network the manager gives null, which counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
