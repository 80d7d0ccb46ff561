/*
 * Shows a three-page swipeable onboarding screen while a backend check runs, then moves on to
 * CategoryChannelsActivity. It moves on once the check has succeeded and either the user taps skip
 * or a 10-second countdown presses skip for them. onCreate starts the countdown, fires a silent
 * client test and builds the pages through CustomPaperOnboardingEngine. A response echoing "echo"
 * sets shouldBeSkipped and may store a switch URL and flag in shared preferences.
 * onSkipButtonClick navigates only when shouldBeSkipped is set; otherwise it reruns the test
 * visibly, and that run navigates by itself on success.
 */
package elberex.elsuhud.com.babellivestreaming.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.dataAccess.WebAPIManager;
import elberex.elsuhud.com.babellivestreaming.dialogs.InfoDialogFragment;
import elberex.elsuhud.com.babellivestreaming.helpers.ActivityHelper;
import elberex.elsuhud.com.babellivestreaming.helpers.FontHelper;
import elberex.elsuhud.com.babellivestreaming.helpers.NetworkHelper;
import elberex.elsuhud.com.babellivestreaming.helpers.SharedPreferencesHelper;
import elberex.elsuhud.com.babellivestreaming.models.TestClientModel;
import elberex.elsuhud.com.babellivestreaming.uiModels.CustomPaperOnboardingEngine;
import elberex.elsuhud.com.babellivestreaming.uiModels.CustomPaperOnboardingPage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class PaperOnboardingActivity extends BaseActivity{

    /**
     * The value expected in the test response's response field; any other value leaves
     * shouldBeSkipped false.
     */
    final String clientTestEchoMessage = "echo";
    /**
     * Written by the network test callback and read by onSkipButtonClick; once set to true,
     * nothing here sets it back to false.
     */
    boolean shouldBeSkipped = false;
    AppCompatButton skipButton;
    CountDownTimer skipTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lifts every thread-policy check for the main thread, so StrictMode does not flag disk or
        // network work done on it.
        StrictMode.ThreadPolicy policy = new
                StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.custom_onboarding_main_layout);

        //creat timer - after 10 seconds the skip button is clicked automatically.
        final int[] countdownIndex = {10 - 1};
        skipButton = findViewById(R.id.skipButton);
        skipButton.setOnClickListener((View view) -> {
            onSkipButtonClick(view);
        });
        // A one-element array, so that the anonymous timer can change it; it makes the automatic
        // click happen at most once.
        final boolean[] isTimerFinished = {false};
        // Counts down 10 seconds in 1-second ticks. countdownIndex starts at 9 and is shown and
        // then decremented on each tick, so the label reads skip (9), skip (8) and so on, and the
        // wrappers let the timer change these locals.
        skipTimer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
                skipButton.setText(String.format("%s (%d)", getResources().getString(R.string.skip) , countdownIndex[0]));
                countdownIndex[0]--;
            }

            public void onFinish() {
                if (!isTimerFinished[0]) {
                    isTimerFinished[0] = true;
                    skipButton.setText(getResources().getString(R.string.skip));
                    // performClick runs the same listener as a real tap, so onSkipButtonClick
                    // still decides whether to navigate or run the test again.
                    skipButton.performClick();
                }
            }

        }.start();
        // The first test runs with cashedUrl true. It shows no progress bar, and on success it
        // only sets shouldBeSkipped, without navigating.
        testClientNetwork(true);
        CustomPaperOnboardingEngine engine = new CustomPaperOnboardingEngine(findViewById(R.id.onboardingRootView), getDataForOnboarding(), getApplicationContext());

        // Page index 1 is the page built with black text in getDataForOnboarding, so the skip
        // label turns black there and goes back to the primary text colour on the other pages.
        engine.setOnChangeListener((int oldElementIndex, int newElementIndex) -> {
            Log.i("Swipe", "Swiped from " + oldElementIndex + " to " + newElementIndex);

            if(newElementIndex == 1){
                skipButton.setTextColor(ContextCompat.getColor(this, R.color.Black));
            }else{
                skipButton.setTextColor(ContextCompat.getColor(this, R.color.myTextPrimaryColor));
            }
        });

        engine.setOnRightOutListener(() -> {
            Log.i("Swipe", "Swiped out right");
        });
    }

    /**
     * Builds the three pages in display order. They share the current font, line height and font
     * sizes, and differ in strings, background colour, text colour and image. The line height is
     * read as a float dimension and rounded to whole pixels.
     */
    private ArrayList<CustomPaperOnboardingPage> getDataForOnboarding() {
        // prepare data
        int titleFontSize = getResources().getDimensionPixelSize(R.dimen.onboarding_title_font_size);
        int descriptionTitleFontSize = getResources().getDimensionPixelSize(R.dimen.onboarding_description_title_font_size);
        int titleAndDescriptionLineHeight = Math.round(getResources().getDimension(R.dimen.onboarding_title_line_height));

        CustomPaperOnboardingPage scr1 = new CustomPaperOnboardingPage(
                getResources().getString(R.string.inboarding_step_one_title),
                getResources().getString(R.string.inboarding_step_one_desc),
                ContextCompat.getColor(this, R.color.onboarding_step_one_bg),
                ContextCompat.getColor(this, R.color.myTextPrimaryColor),
                ContextCompat.getColor(this, R.color.myTextPrimaryColor),
                FontHelper.getCurrentFont(),
                FontHelper.getCurrentFont(),
                titleAndDescriptionLineHeight, titleAndDescriptionLineHeight,
                titleFontSize, descriptionTitleFontSize,
                 1, 1,
                R.drawable.welcome, 0
        );
        CustomPaperOnboardingPage scr2 = new CustomPaperOnboardingPage(
                getResources().getString(R.string.inboarding_step_two_title),
                getResources().getString(R.string.inboarding_step_two_desc),
                ContextCompat.getColor(this, R.color.onboarding_step_two_bg),
                ContextCompat.getColor(this, R.color.Black),
                ContextCompat.getColor(this, R.color.Black),
                FontHelper.getCurrentFont(),
                FontHelper.getCurrentFont(),
                titleAndDescriptionLineHeight, titleAndDescriptionLineHeight,
                titleFontSize, descriptionTitleFontSize,
                1, 1,
                R.drawable.watch, 0
        );
        CustomPaperOnboardingPage scr3 = new CustomPaperOnboardingPage(
                getResources().getString(R.string.inboarding_step_three_title),
                getResources().getString(R.string.inboarding_step_three_desc),
                ContextCompat.getColor(this, R.color.onboarding_step_three_bg),
                ContextCompat.getColor(this, R.color.myTextPrimaryColor),
                ContextCompat.getColor(this, R.color.myTextPrimaryColor),
                FontHelper.getCurrentFont(),
                FontHelper.getCurrentFont(),
                titleAndDescriptionLineHeight, titleAndDescriptionLineHeight,
                titleFontSize, descriptionTitleFontSize,
                 1, 1,
                R.drawable.fullhd, 0
        );


        ArrayList<CustomPaperOnboardingPage> elements = new ArrayList<>();
        elements.add(scr1);
        elements.add(scr2);
        elements.add(scr3);

        return elements;
    }


    /**
     * Also reached through the timer's performClick. Until a test has succeeded, each click starts
     * a new visible test instead of navigating.
     */
    public void onSkipButtonClick(View view) {

        Log.i("button skip", "button skip clicked");

        if(shouldBeSkipped)
        {
            goToOnboardingScreen();
        }
        else {
            testClientNetwork(false);
        }
    }

    /**
     * @Description: this method is handling the API request for testing the network.
     */
    private void testClientNetwork(boolean cashedUrl) {
        // With no network, no request is sent and an error dialog is shown; shouldBeSkipped stays
        // false, so later skip clicks repeat this check.
        if(NetworkHelper.isNetworkAvailable(this))
        {
            if(!cashedUrl)
                runOnUiThread(() -> ActivityHelper.showProgressBar(this));
            // The callback first hides the progress bar for visible requests; a null response then
            // ends it with no state change.
            WebAPIManager.clientTest(this, cashedUrl, response -> {
                if(!cashedUrl)
                    runOnUiThread(() -> ActivityHelper.hideProgressBar(this));
                if(response == null)
                    return;
                try{
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .create();

                    // A parse failure or a null response field throws here; it is caught below and
                    // logged, and shouldBeSkipped stays unchanged.
                    TestClientModel testClientModel =  gson.fromJson(response.toString(), TestClientModel.class);

                    if(testClientModel.response.equals(clientTestEchoMessage))
                    {
                        shouldBeSkipped = true;
                        // The switch URL arrives Base64-encoded and is decoded into a string
                        // before it is stored. Both keys are written only when switch_flag is
                        // true, so a false flag leaves any earlier stored values in place.
                        if(testClientModel.switch_flag){
                            SharedPreferencesHelper.putSharedPreferencesString("SWITCH_URL", new String(Base64.decode(testClientModel.switch_url, Base64.DEFAULT)));
                            SharedPreferencesHelper.putSharedPreferencesBoolean("SWITCH_FLAG", testClientModel.switch_flag);
                        }
                        // After the silent first test the user still has to skip, or wait for the
                        // timer; after a visible retest, success navigates right away.
                        if(!cashedUrl)
                            goToOnboardingScreen();
                    }

                }catch (Exception ex){
                    Log.e("OnBoardingActivity API ", ex.getMessage());
                }
            });
        }
        else {
            runOnUiThread(() -> {
                InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(getResources().getString(R.string.network_connection_error), "Error");
                infoDialogFragment.show(getSupportFragmentManager(), "4");
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onFinish from calling performClick on a destroyed activity.
        skipTimer.cancel();
        super.onDestroy();
    }

    /**
     * Cancels the timer first so the automatic click cannot fire again, then finishes so that
     * pressing back does not return to onboarding.
     */
    private void goToOnboardingScreen() {
        skipTimer.cancel();
        Intent intent = new Intent(this, CategoryChannelsActivity.class);
        startActivity(intent);
        finish();
    }
}
