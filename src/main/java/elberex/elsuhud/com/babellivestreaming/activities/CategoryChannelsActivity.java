/*
 * Shows categories of channels as a horizontal pager of expanding cards. onCreate binds the
 * toolbar and pager, then getallCategories checks the network, fetches categories from the web
 * API, parses them with Gson and passes them to DisplayCategoryCards. That method builds one
 * CardDataImpl per category and wires up the pager adapter and listeners. Expanding a card swaps
 * the settings icon for a close icon and hides search and the dot indicator. Collapsing reverses
 * this, whether it comes from the pager, the settings button or Back. The dot indicator is
 * mirrored for Arabic.
 */
package elberex.elsuhud.com.babellivestreaming.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.adapters.CardListItemAdapter;
import elberex.elsuhud.com.babellivestreaming.dataAccess.WebAPIManager;
import elberex.elsuhud.com.babellivestreaming.dialogs.InfoDialogFragment;
import elberex.elsuhud.com.babellivestreaming.helpers.ActivityHelper;
import elberex.elsuhud.com.babellivestreaming.helpers.FontHelper;
import elberex.elsuhud.com.babellivestreaming.helpers.LanguageHelper;
import elberex.elsuhud.com.babellivestreaming.helpers.NetworkHelper;
import elberex.elsuhud.com.babellivestreaming.helpers.SharedPreferencesHelper;
import elberex.elsuhud.com.babellivestreaming.models.Category;
import elberex.elsuhud.com.babellivestreaming.models.Channel;
import elberex.elsuhud.com.babellivestreaming.uiWidgets.AdvancedTextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.matthewtamlin.sliding_intro_screen_library.indicators.DotIndicator;
import com.ramotion.expandingcollection.ECBackgroundSwitcherView;
import com.ramotion.expandingcollection.ECCardData;
import com.ramotion.expandingcollection.ECCardView;
import com.ramotion.expandingcollection.ECPagerView;
import com.ramotion.expandingcollection.ECPagerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryChannelsActivity extends BaseActivity {
    private Toolbar mTopToolbar;
    private MenuItem settingsMenuItem;
    private MenuItem searchMenuItem;
    private ECPagerView ecPagerView;
    /**
     * Rebuilt on each DisplayCategoryCards call; listItemAdapter is replaced for every card
     * instantiated, so it holds the list of the last card built.
     */
    ECPagerViewAdapter ecPagerViewAdapter;
    List<ECCardData> dataset;
    CardListItemAdapter listItemAdapter;
    private DotIndicator dotIndicatorCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_channels_layout);

        setTitle(getResources().getString(R.string.settings));
        mTopToolbar = findViewById(R.id.settings_toolbar);
        setSupportActionBar(mTopToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        FontHelper.applyFontForToolbarTitle(this);
        ecPagerView = findViewById(R.id.ec_pager_element);
        getallCategories();
        dotIndicatorCategories = findViewById(R.id.dotIndicatorCategories);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // In menu_main, index 0 is search and 1 is settings. The handlers below rely on these
        // positions, and both fields are null until the menu has been created.
        settingsMenuItem = menu.getItem(1);
        searchMenuItem = menu.getItem(0);
        SharedPreferencesHelper.getSharedPreferencesBoolean(CategoryChannelsActivity.this,"SWITCH_FLAG",false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // Reads the active card through the pager's adapter, so a tap before the adapter is
            // set finds no card and falls through to opening settings.
            ECPagerViewAdapter adapter = (ECPagerViewAdapter) ecPagerView.pager.getAdapter();
            ECCardView activeCard = adapter == null ? null : adapter.getActiveCard();
            boolean isCardExpanded = activeCard != null && activeCard.cardExpanded;
            // the settings button doubles as the close button while a card is expanded
            if (isCardExpanded) {
                // Restores the collapsed toolbar and dots here as well as in cardSizeChanged, so
                // the close button undoes every change made on expansion.
                ecPagerView.collapse();
                settingsMenuItem.setIcon(R.drawable.ic_settings);
                searchMenuItem.setVisible(true);
                SharedPreferencesHelper.getSharedPreferencesBoolean(CategoryChannelsActivity.this,"SWITCH_FLAG",false);
                dotIndicatorCategories.setVisibility(true);
            } else {
                startActivity(new Intent(this, SettingsActivity.class));
            }
            return true;
        }
        if (id == R.id.action_search) {

            // There is no return true here, so this item also goes on to the superclass handler.
            startActivity(new Intent(this, SearchActivity.class));

        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Back first collapses an expanded card; only when collapse returns false does it leave
        // the activity.
        if(!ecPagerView.collapse()){
            super.onBackPressed();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // check if the request code is same as what is passed, here it is 1
        if(requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            // A missing extra reads as false and leaves the flag unchanged.
            boolean shouldClick = data.getBooleanExtra("shouldAllowClick",false);
            if(shouldClick)
            {
                // Static flag shared by every CardListItemAdapter; it is cleared only after the
                // launched screen returns OK with shouldAllowClick set to true.
                CardListItemAdapter.isClicked = false;
            }

        }
    }
    /**
     * With no network it only shows an error dialog and loads nothing. Otherwise it shows the
     * progress bar, requests categories in Arabic or not based on the stored language (default
     * "ar"), and renders the result.
     */
    private void getallCategories() {
        if (!NetworkHelper.isNetworkAvailable(this)) {

            runOnUiThread(() -> {
                InfoDialogFragment dialogFragment = InfoDialogFragment.newInstance(getResources().getString(R.string.network_connection_error),
                        "Error");
                dialogFragment.show(getSupportFragmentManager(), "4");
            });
        } else {
            runOnUiThread(() -> {
                ActivityHelper.showProgressBar(this);
            });
            boolean isArabic = SharedPreferencesHelper.getSharedPreferencesString("Language_ID", "ar").equals("ar");
            // The callback hides the progress bar first, so the bar is hidden even when the
            // response is null or parsing fails; a null array leaves the pager empty.
            WebAPIManager.getCategoriesWithChannels(this, null, isArabic, jsonArray -> {
                runOnUiThread(() -> {
                    ActivityHelper.hideProgressBar(this);
                });

                if (jsonArray == null)
                    return;

                try {
                    //Parsing with GSON
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .create();

                    // Any exception while parsing or posting is only logged, and no dialog is
                    // shown.
                    Category[] arrayCategories = gson.fromJson(jsonArray.toString(), Category[].class);
                    runOnUiThread(() -> {
                        dotIndicatorCategories.setNumberOfItems(arrayCategories.length);
                        // In Arabic the first card sits at the right end of the dots, so with 5
                        // categories dot 4 is selected.
                        if(LanguageHelper.getCurrentActiveLanguage().equals("ar"))
                            dotIndicatorCategories.setSelectedItem(arrayCategories.length - 1, true);

                        DisplayCategoryCards(arrayCategories);

                    });
                    Log.i("categories", "received");
                } catch (Exception ex) {
                    Log.e("OnBoardingActivity API ", ex.getMessage());
                }
            });
        }
    }

    /**
     * One card per category, in API order; the category name becomes the card title, and its
     * background and image become the main and head backgrounds.
     */
    public List<ECCardData> generateCategoriesData(Category[] arrayCategories) {
        List<ECCardData> data = new ArrayList<>();
        for (Category category : arrayCategories) {
            List<Channel> listData = createItemsList(category.getCategoryName(), category.getCategoryChannels());

            data.add(new CardDataImpl(
                    category.getCategoryName(),
                    category.getCategoryBackground(),
                    category.getCategoryImage(),
                    listData));
        }
        return data;
    }

    public void DisplayCategoryCards(Category[] requestCategoryResult) {

        dataset = generateCategoriesData(requestCategoryResult);

        // instantiateCard runs for each card the pager builds and fills that card's head list with
        // its channels.
        ecPagerViewAdapter = new ECPagerViewAdapter(CategoryChannelsActivity.this, getApplicationContext(), dataset) {
            @Override
            public void instantiateCard(LayoutInflater inflater, ViewGroup viewGroup, ListView head, ECCardData data) {

                CardDataImpl itemContent = (CardDataImpl) data;

                // init Custom Views for Card
               List<Channel> listItemsData = itemContent.getListItems();
                listItemAdapter = new CardListItemAdapter(CategoryChannelsActivity.this,getApplicationContext(), listItemsData);
                head.setAdapter(listItemAdapter);

                // paint background transparent
                head.setBackgroundColor(ContextCompat.getColor(CategoryChannelsActivity.this, R.color.expanding_card_background));



                // A title view is added on top of each card's view group, centred horizontally at
                // the top with a dimension-based margin. getDimension already returns pixels, so
                // COMPLEX_UNIT_PX keeps the size from being scaled a second time.
                AdvancedTextView letter = new AdvancedTextView(getApplicationContext());
                letter.setText(itemContent.getCardTitle());

                letter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.category_card_title_font_size));
                letter.setTextColor(ContextCompat.getColor(CategoryChannelsActivity.this, R.color.myTextPrimaryColor));

                // Radius 10 with no offset gives an even grey glow around the text.
                letter.setShadowLayer(10, 0, 0, Color.GRAY);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.category_card_title_top_margin);


                viewGroup.addView(letter, layoutParams);

                // Tapping anywhere on the card toggles it between expanded and collapsed.
                viewGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ecPagerView.toggle();
                    }
                });


            }
        };

        ecPagerView.setOnCardSelectedListener(new ECPagerView.OnCardSelectedListener() {
            // With 5 cards in Arabic, selecting card 0 lights dot 4 and card 4 lights dot 0,
            // matching the reversed start set after loading.
            @Override
            public void cardSelected(int selectedCardNumber, int previousCardNumber, int numberOfCards) {

                // dots run right to left in Arabic
                if(LanguageHelper.getCurrentActiveLanguage().equals("ar"))
                    dotIndicatorCategories.setSelectedItem(numberOfCards - selectedCardNumber - 1, true);
                else
                    dotIndicatorCategories.setSelectedItem(selectedCardNumber, true);
            }
        });
        ecPagerView.setOnCardExpandCollapseListener(new ECPagerView.OnCardExpandCollapseListener() {
            @Override
            public void cardSizeChanged(int cardExpanded) {
                // 1 is handled as collapsed and 0 as expanded; any other value changes nothing.
                // The collapsed branch brings back the settings icon, search and dots, and the
                // expanded branch shows a close icon and hides them.
                if (cardExpanded == 1) {
                    SharedPreferencesHelper.getSharedPreferencesBoolean(CategoryChannelsActivity.this,"SWITCH_FLAG",false);
                    dotIndicatorCategories.setVisibility(true);
                    settingsMenuItem.setIcon(R.drawable.ic_settings);
                    searchMenuItem.setVisible(true);

                } else {
                    if (cardExpanded == 0) {
                        settingsMenuItem.setIcon(R.drawable.ic_close_white);
                        searchMenuItem.setVisible(false);
                        dotIndicatorCategories.setVisibility(false);
                    }
                }
            }
        });
        ecPagerView.setPagerViewAdapter(ecPagerViewAdapter);

        ECBackgroundSwitcherView ecBackgroundSwitcherView = findViewById(R.id.ec_bg_switcher_element);
        // In Arabic the background switcher gets a negative right margin, which pulls it past the
        // right edge by the dimension's pixel size.
        if(LanguageHelper.getCurrentActiveLanguage().equals("ar"))
        {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);


            layoutParams.setMargins(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.category_screen_background_arabic_magin) * -1,
                    0);

            ecBackgroundSwitcherView.setLayoutParams(layoutParams);
        }

        ecPagerView.setBackgroundSwitcherView(ecBackgroundSwitcherView);

        // Refreshes the pager once the adapter, listeners and background switcher are all set.
        ecPagerViewAdapter.notifyDataSetChanged();


    }



    /**
     * Returns the given channel list as is, so each card shares the category's list object.
     */
    private static List<Channel> createItemsList(String title,  ArrayList<Channel> items)  {
        return items;

    }



}
