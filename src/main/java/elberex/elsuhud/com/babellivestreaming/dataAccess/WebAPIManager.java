/*
 * Builds Volley JSON requests against the server whose base URL is kept in shared preferences,
 * queues them on the MySingleton queue and reports each outcome through a one-method callback.
 * Each URL is the stored base followed by path pieces; GET parameters from a map go into the query
 * string, while the POST variant sends the map as a JSON body. On a Volley error the callback
 * still fires, but with null, so callers tell failure from success by a null response. The GET
 * helpers may also post an InfoDialogFragment with a timeout or bad-request text on the calling
 * activity. The named API calls at the end fix the path pieces and log the response before passing
 * it on.
 */
package elberex.elsuhud.com.babellivestreaming.dataAccess;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.dialogs.InfoDialogFragment;
import elberex.elsuhud.com.babellivestreaming.interfaces.IVolleyArrayCallback;
import elberex.elsuhud.com.babellivestreaming.interfaces.IVolleyCallback;
import elberex.elsuhud.com.babellivestreaming.utilities.BabelLiveStreamingApplication;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WebAPIManager {

    private static final String TAG = "WebAPI";
    /**
     * Application context read once, when the class is initialised, and handed to MySingleton for
     * every request, so no activity is needed to reach the queue.
     */
    private static Context mCtx = BabelLiveStreamingApplication.getAppContext();


    public static void postWithResponse(int method, Map<String, String> map, String paramsUrl, String apiMethodName, IVolleyCallback callback) {
        // Here %1$s, %2$s and %3$s are argument indexes, so values are joined unpadded: with base
        // B, apiMethodName "user" and paramsUrl "Channels" the URL is B + "user/Channels". No
        // slash is inserted after B, so any separator must be part of the stored value.
        String url = String.format("%1$s%2$s/%3$s", APIMethodURLs.getJSON_OBJECT_REQUEST_URL()
                , apiMethodName
                , paramsUrl
        );
        // Instantiate the RequestQueue.
        MySingleton.getInstance(mCtx).getRequestQueue();

        // new JSONObject(map) turns each map entry into a string property of the request body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(map), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onSuccessResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged here, with no dialog, and the callback then receives null
                // so the caller still learns of the failure.
                error.printStackTrace();
                Log.e("error_API", error.getMessage() + "error");
                callback.onSuccessResponse(null);
            }
        });
        MySingleton.getInstance(mCtx).addToRequestQueue(jsonObjectRequest);

    }

    /**
     * The URL is built from the controller and method names only; paramsUrl takes no part in it.
     * The activity is touched only on error, to show a dialog, and only when suppressUIDialogs is
     * false.
     */
    public static void getWithResponse(AppCompatActivity activity, String apiControllerName, Map<String, String> map, String paramsUrl, String apiMethodName,
                                       boolean suppressUIDialogs, IVolleyCallback callback) {

        // Instantiate the RequestQueue.
        MySingleton.getInstance(mCtx).getRequestQueue();

        // Unlike the POST format, the digits in %1s, %2s and %3s are minimum widths, not indexes:
        // short values are left-padded with spaces, e.g. an empty method name becomes three
        // spaces. The trim() calls below remove that padding from both ends, so controller "user"
        // and method "Channels" give base + "user/Channels".
        String url = String.format("%1s%2s/%3s", APIMethodURLs.getJSON_OBJECT_REQUEST_URL()
                , apiControllerName
                , apiMethodName
        );

        JSONObject jsonObject = new JSONObject();

        // A null or empty map leaves the URL without a query string.
        if (map != null && map.size()!=0) {

            // a GET sends no body: its parameters go in the query string
            Uri.Builder uriBuilder = Uri.parse(url.trim()).buildUpon();
            // Uri.Builder percent-encodes each key and value, e.g. the entry q = "a b" adds
            // ?q=a%20b.
            for (Map.Entry<String, String> entry : map.entrySet())
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            url = uriBuilder.toString();

        }

        // The response listener forwards the parsed object unchanged.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url.trim(), jsonObject, response -> callback.onSuccessResponse(response), error -> {
            error.printStackTrace();
            Log.e("error_API", error.getMessage() + "error");
            // Only an error whose class is exactly TimeoutError gets the timeout text; subclasses
            // and all other errors get the bad-request text. The dialog is posted to the UI thread
            // because this listener does not run on it by contract.
            if (error.getClass().equals(TimeoutError.class) && !suppressUIDialogs) {
                activity.runOnUiThread(() -> InfoDialogFragment.newInstance(activity.getResources().getString(R.string.timeout_error), "Error")
                        .show(activity.getSupportFragmentManager(), "4"));
            } else if (!suppressUIDialogs)
                activity.runOnUiThread(() -> InfoDialogFragment.newInstance(activity.getResources().getString(R.string.bad_request), "Error")
                        .show(activity.getSupportFragmentManager(), "4"));

            // Called after the dialog has only been posted, so the caller is told of the failure
            // whether or not a dialog was shown.
            callback.onSuccessResponse(null);
        });


        MySingleton.getInstance(mCtx).addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Same URL and query rules as getWithResponse, but expects a JSON array, and with no suppress
     * flag it shows an error dialog for every failure.
     */
    public static void getWithArrayResponse(AppCompatActivity activity, String apiControllerName, Map<String, String> map, String paramsUrl, String apiMethodName, IVolleyArrayCallback callback) {

        // Instantiate the RequestQueue.
        MySingleton.getInstance(mCtx).getRequestQueue();

        String url = String.format("%1s%2s/%3s", APIMethodURLs.getJSON_OBJECT_REQUEST_URL()
                , apiControllerName
                , apiMethodName
        );

        JSONArray jsonArray = new JSONArray();

        if (map != null && map.size()!=0) {

            // a GET sends no body: its parameters go in the query string
            Uri.Builder uriBuilder = Uri.parse(url.trim()).buildUpon();
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> pairs = it.next();
                // Each pair is also printed to standard output as key/value.
                System.out.println(pairs.getKey() + "/" + pairs.getValue());
                uriBuilder.appendQueryParameter(pairs.getKey(), pairs.getValue());
            }
            url = uriBuilder.toString();

        }

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url.trim(), jsonArray, response -> callback.onSuccessArrayResponse(response), error -> {
            error.printStackTrace();
            // Exact-class test, as in getWithResponse: only TimeoutError itself gets the timeout
            // text.
            if (error.getClass().equals(TimeoutError.class)) {
                activity.runOnUiThread(() -> InfoDialogFragment.newInstance(activity.getResources().getString(R.string.timeout_error), "Error")
                        .show(activity.getSupportFragmentManager(), "4"));
            } else {
                activity.runOnUiThread(() -> InfoDialogFragment.newInstance(activity.getResources().getString(R.string.bad_request), "Error")
                        .show(activity.getSupportFragmentManager(), "4"));
            }

            Log.e("error_API", error.getMessage() + "error");
            // null tells the caller the request failed, after the dialog has been posted.
            callback.onSuccessArrayResponse(null);
        });


        MySingleton.getInstance(mCtx).addToRequestQueue(jsonArrayRequest);

    }


    /**
     * The callback gets the server's JSON object, or null on failure; dialogs follow
     * suppressUIDialogs.
     */
    public static void clientTest(AppCompatActivity activity, boolean suppressUIDialogs, IVolleyCallback callback) {

        getWithResponse(activity, APIMethodURLs.ControllerName.echo.toString(), null, APIMethodURLs.MethodName.Test.toString(),"", suppressUIDialogs, (response) -> {
            Log.i("API response", response == null ? "" : response.toString());

            callback.onSuccessResponse(response);
        });

    }

    /**
     * The arabic flag picks the last path segment: true gives base + "Category/Arabic", false
     * gives base + "Category/" once the padding is trimmed.
     */
    public static void getCategoriesWithChannels(AppCompatActivity activity, Map<String, String> map, boolean arabic, IVolleyArrayCallback callback) {

        getWithArrayResponse(activity, APIMethodURLs.ControllerName.Category.toString(), map, APIMethodURLs.MethodName.GetCategoriesWithChannels.toString(), arabic ? "Arabic" : "", (response) -> {
            Log.i("API response", response == null ? "" : response.toString());

            callback.onSuccessArrayResponse(response);
        });

    }

    /**
     * Requests base + "user/Channels"; map entries become query parameters.
     */
    public static void getAllChannels(AppCompatActivity activity, Map<String, String> map, IVolleyArrayCallback callback) {

        getWithArrayResponse(activity, APIMethodURLs.ControllerName.user.toString(), map, APIMethodURLs.MethodName.Channels.toString(), APIMethodURLs.MethodName.Channels.toString(), (response) -> {
            Log.i("API response", response == null ? "" : response.toString());

            callback.onSuccessArrayResponse(response);
        });

    }

}
