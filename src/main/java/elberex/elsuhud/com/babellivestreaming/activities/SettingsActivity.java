/*
 * Shows the settings menu as a list from a string-array resource and routes each tapped row to its
 * action: the language picker, a web page or an email compose screen. onCreate sets up the toolbar
 * with an up arrow and the RecyclerView. onOptionsItemSelected handles the up arrow and a settings
 * action that opens this same screen again.
 */
package elberex.elsuhud.com.babellivestreaming.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.adapters.SettingsItemAdapter;
import elberex.elsuhud.com.babellivestreaming.helpers.FontHelper;
import elberex.elsuhud.com.babellivestreaming.utilities.RecyclerTouchListener;
import elberex.elsuhud.com.babellivestreaming.utilities.RecyclerViewDividerItemDecoration;

/**
 * @Description Settings Activity class with parmeters and functional methods.
 */

public class SettingsActivity extends BaseActivity {

    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    SettingsItemAdapter mAdapter;
    private Toolbar mTopToolbar;

    /**
     * @Description onCreate method - creating the Activity UI.
     * @param savedInstanceState - the instance state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        setTitle(getResources().getString(R.string.settings));
        mTopToolbar = findViewById(R.id.settings_toolbar);
        setSupportActionBar(mTopToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        FontHelper.applyFontForToolbarTitle(this);

        // Row order in this array must match the positions in the click switch: 0 opens
        // LanguagesActivity, 1 opens WebViewActivity, 2 opens the contact email, and any other row
        // does nothing.
        String[] settingPageContents = getResources().getStringArray(R.array.setting_page_contents);

        mRecyclerView = findViewById(R.id.settings_recycler_view);
        
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // redirect to the selected menu option view
                switch (position) {
                    case 0: // Language
                        Intent intent = new Intent(SettingsActivity.this, LanguagesActivity.class);
                        startActivity(intent);
                        break;
                    case 1: // Terms and privacy
                        // Reuses the intent variable declared in case 0, which is allowed because
                        // all cases of a switch share one scope; false is passed under
                        // "IS_SWITCH_SAHID_URL" for WebViewActivity to read.
                        intent = new Intent(SettingsActivity.this, WebViewActivity.class);
                        intent.putExtra("IS_SWITCH_SAHID_URL", false);
                        startActivity(intent);
                        break;
                    case 2: // contact us

                        try {
                            // ACTION_VIEW on a mailto: URI lets an installed mail handler open a
                            // compose screen for the address. If no app handles it, startActivity
                            // throws ActivityNotFoundException, and a toast is shown instead of a
                            // crash.
                            String mailtoQuery = String.format("mailto:%s", "info@mail.example");
                            Intent intentemail = new Intent(Intent.ACTION_VIEW, Uri.parse(mailtoQuery));
                            startActivity(intentemail);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(SettingsActivity.this,"No application can handle this request."
                                    + " Please install a webbrowser",  Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        mAdapter = new SettingsItemAdapter(this, getApplicationContext(), settingPageContents);

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * @Description - method to handle the click event on a specific menu option.
     * @param item - the selected menu.
     * @return boolean - true or false;
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // action_settings starts a new SettingsActivity on top of this one rather than reusing it.
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        }

        // The toolbar up arrow enabled in onCreate arrives as android.R.id.home, and finishing
        // returns to the previous screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
