/*
 * Lists every channel fetched from the web API and filters that list by name as the user types in
 * the toolbar SearchView. onCreate builds the toolbar and RecyclerView and then requests all
 * channels. The callback stores them in mAllChannels and displays them. Each text change rebuilds
 * the adapter with the case-insensitive name matches, or with the full list when the query is
 * empty. Tapping a row opens VideoActivity with that channel's URL, and filtering does nothing
 * until the first load has created an adapter.
 */
package elberex.elsuhud.com.babellivestreaming.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.adapters.ChannelsListItemAdapter;
import elberex.elsuhud.com.babellivestreaming.dataAccess.WebAPIManager;
import elberex.elsuhud.com.babellivestreaming.dialogs.InfoDialogFragment;
import elberex.elsuhud.com.babellivestreaming.helpers.ActivityHelper;
import elberex.elsuhud.com.babellivestreaming.helpers.FontHelper;
import elberex.elsuhud.com.babellivestreaming.helpers.NetworkHelper;
import elberex.elsuhud.com.babellivestreaming.models.Channel;
import elberex.elsuhud.com.babellivestreaming.utilities.RecyclerTouchListener;
import elberex.elsuhud.com.babellivestreaming.utilities.RecyclerViewDividerItemDecoration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends BaseActivity {

    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    ChannelsListItemAdapter mAdapter;
    private Toolbar mTopToolbar;
    /**
     * Holds the full list from the last successful load; searches filter a copy of it and leave it
     * unchanged. It is null until the response arrives.
     */
    private Channel[] mAllChannels;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        setTitle(getResources().getString(R.string.search));

        mTopToolbar = findViewById(R.id.settings_toolbar);

        setSupportActionBar(mTopToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        FontHelper.applyFontForToolbarTitle(this);

        mRecyclerView = findViewById(R.id.search_recycler_view);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // redirect to the selected channel view
                Channel selectedChannel = mAdapter.getChannels().get(position);

                Intent intent = new Intent(SearchActivity.this, VideoActivity.class);
                intent.putExtra("videoUrl", selectedChannel.getChannelUrl());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
                // Nothing to do...
            }
        }));
        //get all channels
        getallChannels();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before normal dispatch for every touch in the activity, so any tap hides the
        // keyboard and still reaches its target.
        ActivityHelper.hideSoftKeyboard(this);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_menu, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenu = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchMenu.getActionView();

        if (searchView != null) {
            searchView.setIconifiedByDefault(false);// Do not iconify the widget; expand it by default
            // Assumes current activity is the searchable activity
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            // Integer.MAX_VALUE removes the width limit, so the expanded field can span the whole
            // toolbar.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.requestFocusFromTouch();
            // overriding the fonts of SearchView object
            LinearLayout baseLayout = (LinearLayout) searchView.getChildAt(0);
            LinearLayout textLayout;
            if (baseLayout != null) {
                textLayout = (LinearLayout) baseLayout.getChildAt(2);
                if(textLayout != null){
                    LinearLayout linearLayout1 = (LinearLayout) textLayout.getChildAt(1);
                    if(linearLayout1 != null){
                        SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) linearLayout1.getChildAt(0);
                        if(autoComplete != null) {
                            autoComplete.setTypeface(FontHelper.getFontTypeface(this));
                        }
                    }
                }

            }
        }

        // onQueryTextChange filters on every keystroke. onQueryTextSubmit only hides the keyboard
        // and returns false, so the SearchView still runs its default submit handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ActivityHelper.hideSoftKeyboard(SearchActivity.this);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                searchChannels(query);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Filtering requires mAdapter to be non-null, which happens only after the first load is
     * displayed; queries typed before that are ignored. Matching is a case-insensitive substring
     * test on the channel name, so "news" matches both "World News" and "NEWSROOM". An empty query
     * restores the full list.
     */
    private void searchChannels(String query) {

        if (!query.equals("") && mAdapter != null) {

            Channel[] allChannels;
            // Streams are unavailable below API 24 (N), so a manual loop builds the same result as
            // the stream branch. Both branches keep the original order.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                List<Channel> results = new ArrayList<Channel>();
                for (int i = 0; i < mAllChannels.length; i++) {
                    Channel channel = mAllChannels[i];
                    if (channel.getChannelName().toLowerCase().contains(query.toLowerCase())) {
                        results.add(channel);
                    }
                }
                allChannels = results.toArray(new Channel[results.size()]);
            } else {
                allChannels = Arrays.asList(mAllChannels).stream()
                        .filter(chnl -> chnl.getChannelName().toLowerCase().contains(query.toLowerCase()))
                        .toArray(Channel[]::new);
            }

            displayChannels(allChannels);
        } else {
            if (mAdapter != null && query.equals("")) {
                displayChannels(mAllChannels);
            }
        }
    }

    /**
     * Each call builds a new adapter instead of updating the old one, and mAdapter is replaced
     * with it, so the click handler always reads the list currently on screen.
     */
    private void displayChannels(Channel[] channels) {

        mAdapter = new ChannelsListItemAdapter(this, getApplicationContext(), channels);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * @Description: this method is handling the API request for getting all channels.
     */
    private void getallChannels() {
        if (NetworkHelper.isNetworkAvailable(this)) {
            runOnUiThread(() -> {
                ActivityHelper.showProgressBar(SearchActivity.this);
            });
            // The response is parsed as a JSON array of Channel.
            WebAPIManager.getAllChannels(SearchActivity.this, null, response -> {
                runOnUiThread(() -> {
                    ActivityHelper.hideProgressBar(SearchActivity.this);
                });
                // A null response only hides the progress bar; the list stays empty and
                // mAllChannels stays null, so searching stays disabled.
                if (response == null)
                    return;
                try {
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .create();

                    Channel[] channels = gson.fromJson(response.toString(), Channel[].class);
                    // mAllChannels and the displayed list are set together on the UI thread, so
                    // filtering and clicks work on the same data.
                    runOnUiThread(() -> {
                        mAllChannels = channels;
                        displayChannels(channels);
                    });
                    Log.i("channels_search", "received");
                } catch (Exception ex) {
                    // Parse errors are only logged, and the user sees nothing.
                    Log.e("getAllChannels API ", ex.getMessage());
                }
            });
        } else {
            runOnUiThread(() -> {
                InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(getResources().getString(R.string.network_connection_error), "Error");
                infoDialogFragment.show(getSupportFragmentManager(), "4");
            });
        }

    }
}
