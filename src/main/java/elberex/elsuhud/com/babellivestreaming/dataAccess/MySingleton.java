/*
 * Keeps a single Volley RequestQueue for the whole process. getInstance creates the holder on its
 * first call, and getRequestQueue creates the queue on first use, so every caller of
 * addToRequestQueue feeds the same queue.
 */
package elberex.elsuhud.com.babellivestreaming.dataAccess;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * @Description the app's one Volley RequestQueue.
 */
public class MySingleton {

    private static MySingleton mInstance;
    private final Context mCtx;
    private RequestQueue mRequestQueue;

    private MySingleton(Context context) {
        // Storing the application context rather than the caller's activity lets this static
        // instance outlive any screen that first asked for it.
        mCtx = context.getApplicationContext();
    }

    public static synchronized MySingleton getInstance(Context context) {
        if (mInstance == null)
            mInstance = new MySingleton(context);
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(mCtx);
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
