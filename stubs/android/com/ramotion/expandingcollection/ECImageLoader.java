// Stand-in for Ramotion's Expanding Collection library (com.ramotion.expandingcollection),
// which no registry here serves; written from the app's callers with only the members they use.
package com.ramotion.expandingcollection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image on a background thread and sets it on an ImageView on the main thread.
 * The target's tag holds the URL it waits for, so a late download does not overwrite a newer
 * image; failures are logged and ignored.
 */
final class ECImageLoader {
    private static final String TAG = "ECImageLoader";

    private ECImageLoader() {
    }

    static void load(final String url, final ImageView target) {
        target.setTag(url);
        target.setImageDrawable(null);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                Bitmap bitmap;
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
                if (bitmap == null) {
                    Log.w(TAG, "Could not decode " + url);
                    return;
                }
                mainHandler.post(() -> {
                    if (url.equals(target.getTag())) {
                        target.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                Log.w(TAG, "Could not download " + url, e);
            }
        }, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    /** Shows a drawable resource if given, else the image at the URL if given, else nothing. */
    static void show(ImageView target, Integer resource, String url) {
        if (resource != null) {
            target.setTag(null);
            target.setImageResource(resource);
        } else if (url != null) {
            load(url, target);
        } else {
            target.setTag(null);
            target.setImageDrawable(null);
        }
    }
}
