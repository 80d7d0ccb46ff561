/*
 * Shows a list of language names from a string-array resource and, when a row is tapped, switches
 * the app locale. onCreate sets up the toolbar with an up arrow, builds the RecyclerView and
 * attaches a touch listener whose click handler maps the row position to a language code. Picking
 * the language already in use shows an error dialog instead. Picking another one saves the code,
 * applies it through the application-wide locale manager, relaunches the splash screen in a fresh
 * task and then ends the process.
 */
package elberex.elsuhud.com.babellivestreaming.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.SplashActivity;
import elberex.elsuhud.com.babellivestreaming.adapters.LanguagesItemAdapter;
import elberex.elsuhud.com.babellivestreaming.dialogs.InfoDialogFragment;
import elberex.elsuhud.com.babellivestreaming.helpers.FontHelper;
import elberex.elsuhud.com.babellivestreaming.helpers.LanguageHelper;
import elberex.elsuhud.com.babellivestreaming.helpers.SharedPreferencesHelper;
import elberex.elsuhud.com.babellivestreaming.utilities.BabelLiveStreamingApplication;
import elberex.elsuhud.com.babellivestreaming.utilities.RecyclerTouchListener;
import elberex.elsuhud.com.babellivestreaming.utilities.RecyclerViewDividerItemDecoration;

/**
 * @Description Languages Activity class letting the user choose the app language.
 */

public class LanguagesActivity extends BaseActivity {

    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    LanguagesItemAdapter mAdapter;
    private Toolbar mTopToolbar;

    /**
     * @Description onCreate method - creating the Activity UI.
     * @param savedInstanceState - the instance state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_languages);
        setTitle(getResources().getString(R.string.choose_language));
        mTopToolbar = findViewById(R.id.settings_toolbar);
        setSupportActionBar(mTopToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        FontHelper.applyFontForToolbarTitle(this);

        // Row order in this array must match the positions handled in the click switch below:
        // position 0 is treated as Arabic ("ar") and position 1 as English ("en").
        String[] languageNames = getResources().getStringArray(R.array.language_page_contents);

        mRecyclerView = findViewById(R.id.languages_recycler_view);
        
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        // Clicks come from a touch listener on the RecyclerView rather than from the adapter, so
        // the handler receives only the row position.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // redirect to the selected menu option view
                String selectedLang = LanguageHelper.getCurrentActiveLanguage();
                // Only positions 0 and 1 are handled, so a tap on any other row does nothing; case
                // 1 is the last case, so nothing falls through without its break.
                switch (position) {
                    case 0: //Arabic
                        // Comparing against the active language code avoids reloading the same
                        // locale; for example, with "ar" active, tapping row 0 only shows the
                        // dialog and changes no state.
                        if(selectedLang.equals("ar")){
                            // The dialog is shown through runOnUiThread with the fragment tag "4".
                            runOnUiThread(() -> {
                                InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(getResources().getString(R.string.already_selected_language_error), "Error");
                                infoDialogFragment.show(getSupportFragmentManager(), "4");
                            });
                        } else{
                            setNewLocale("ar", true);
                        }
                        break;
                    case 1: //English
                        if(selectedLang.equals("en")){
                            runOnUiThread(() -> {
                                InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(getResources().getString(R.string.already_selected_language_error), "Error");
                                infoDialogFragment.show(getSupportFragmentManager(), "4");
                            });
                        } else{
                            setNewLocale("en", true);
                        }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }

            // The language is saved under "Language_ID" before the locale is updated, so the
            // choice survives the restart. SplashActivity is started with NEW_TASK|CLEAR_TASK,
            // which clears this activity and the rest of the task from the back stack. Both
            // callers pass true, so System.exit(0) then ends the process, and the app comes back
            // from the splash screen under the new locale.
            private boolean setNewLocale(String language, boolean restartProcess) {
                SharedPreferencesHelper.putSharedPreferencesString("Language_ID", language);
                BabelLiveStreamingApplication.localeManager.setNewLocale(LanguagesActivity.this, language);

                Intent i = new Intent(LanguagesActivity.this, SplashActivity.class);
                startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                if (restartProcess) {
                    System.exit(0);
                } else {
                    Toast.makeText(LanguagesActivity.this, "Activity restarted", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        }));

        // The adapter renders languageNames in array order, and its row indexes are the positions
        // that the click switch interprets.
        mAdapter = new LanguagesItemAdapter(this, getApplicationContext(), languageNames);

        mRecyclerView.setAdapter(mAdapter);
    }
}
