/*
 * Fetches the bitmap off the UI thread and shows it on the UI thread. doInBackground keeps the
 * first ImageView, reads its tag as the URL and decodes the stream. onPostExecute then sets the
 * result on that saved view.
 */
package elberex.elsuhud.com.babellivestreaming.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * @Description downloads the image whose URL is the ImageView's tag and shows it on that ImageView.
 */
public class DownloadImagesTask extends AsyncTask<ImageView, Void, Bitmap> {

    private ImageView imageView;

    @Override
    protected Bitmap doInBackground(ImageView... imageViews) {
        imageView = imageViews[0];
        String url = (String) imageView.getTag();
        try (InputStream inputStream = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            Log.e("DownloadImagesTask", "Could not download " + url + ": " + e);
            // Any exception, including one from a null or malformed tag, is logged and gives null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // Null from a failed download or undecodable data leaves the view's current image in
        // place.
        if (result != null)
            imageView.setImageBitmap(result);
    }
}
