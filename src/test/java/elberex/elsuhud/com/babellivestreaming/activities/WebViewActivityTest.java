/*
 * Starts WebViewActivity under Robolectric with the IS_SWITCH_SAHID_URL extra and checks which
 * view it shows. It shows the about text unless the extra is true and the stored SWITCH_FLAG is
 * set; in that case the web view loads the stored SWITCH_URL and the title changes.
 */
package elberex.elsuhud.com.babellivestreaming.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.helpers.SharedPreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity open(boolean switchUrl) {
        // setup() runs the activity through create, start and resume, so its views and title are
        // set before the asserts read them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("IS_SWITCH_SAHID_URL", switchUrl);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheAboutTextUnlessAskedForTheStoredSwitchPage() {
        WebViewActivity about = open(true);
        assertEquals(View.VISIBLE, about.findViewById(R.id.about_us_settings_text).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.webview).getVisibility());
        assertEquals(about.getString(R.string.about_us), about.getTitle().toString());

        SharedPreferencesHelper.putSharedPreferencesBoolean("SWITCH_FLAG", true);
        SharedPreferencesHelper.putSharedPreferencesString("SWITCH_URL", "http://127.0.0.1:9/shahid");
        // With the flag and URL stored but the extra false, the web view still stays hidden, so
        // both are needed to switch.
        assertEquals(View.GONE, open(false).findViewById(R.id.webview).getVisibility());

        WebViewActivity switched = open(true);
        WebView webView = switched.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, switched.findViewById(R.id.about_us_settings_text).getVisibility());
        // Robolectric's WebView shadow only records the URL, so nothing is fetched from this
        // address.
        assertEquals("http://127.0.0.1:9/shahid", shadowOf(webView).getLastLoadedUrl());
        assertEquals(switched.getString(R.string.shahid_babel_title), switched.getTitle().toString());
    }
}
