/*
 * Shows either the static about text or, when the "IS_SWITCH_SAHID_URL" extra and the stored
 * "SWITCH_FLAG" preference are both true, a JavaScript-enabled WebView loading the stored
 * "SWITCH_URL". The toolbar title follows the same condition, and the up button finishes the
 * activity.
 */
package elberex.elsuhud.com.babellivestreaming.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.helpers.FontHelper;
import elberex.elsuhud.com.babellivestreaming.helpers.SharedPreferencesHelper;

public class WebViewActivity extends BaseActivity
{
	private Toolbar mTopToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		mTopToolbar = findViewById(R.id.settings_toolbar);
		// getSupportActionBar below returns this toolbar only because it has been installed here
		// first.
		setSupportActionBar(mTopToolbar);
		// Show the up button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		FontHelper.applyFontForToolbarTitle(this);
		TextView aboutTextView = findViewById(R.id.about_us_settings_text);
		WebView myWebView = findViewById(R.id.webview);
		myWebView.getSettings().setJavaScriptEnabled(true);
		// Defaults to false when the launching intent carries no such extra.
		Boolean isSwitchUrl = getIntent().getBooleanExtra("IS_SWITCH_SAHID_URL", false);
		Boolean shouldSwitchToSahid = SharedPreferencesHelper.getSharedPreferencesBoolean(this, "SWITCH_FLAG", false);

		// Both flags must be true; otherwise neither view's visibility is changed and no URL is
		// loaded.
		if (shouldSwitchToSahid && isSwitchUrl)
		{
			aboutTextView.setVisibility(View.GONE);
			myWebView.setVisibility(View.VISIBLE);
			// Falls back to an empty string when no URL has been stored.
			myWebView.loadUrl(SharedPreferencesHelper.getSharedPreferencesString("SWITCH_URL", ""));
		}
		// Uses the same condition as the branch above, so the title always matches the content
		// shown.
		setTitle((shouldSwitchToSahid && isSwitchUrl) ? getResources().getString(R.string.shahid_babel_title) :getResources().getString(R.string.about_us));
		FontHelper.setToolbarFont(getTitle());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The up arrow closes this activity and returns to the one beneath it.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
