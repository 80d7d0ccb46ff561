package elberex.elsuhud.com.babellivestreaming.activities;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import elberex.elsuhud.com.babellivestreaming.utilities.BabelLiveStreamingApplication;

/**
 * @Description Base class of the app's screens: each one shows in the stored language.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(BabelLiveStreamingApplication.localeManager.setLocale(base));
    }
}
