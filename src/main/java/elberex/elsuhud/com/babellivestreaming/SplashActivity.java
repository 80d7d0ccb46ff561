/*
 * Shows a splash image with a heartbeat animation, switches it to a zoom-in animation at 3.8
 * seconds, and at 4 seconds opens the onboarding screen and finishes itself. Both steps are
 * delayed posts on one shared Handler, and onDestroy clears that Handler so neither step runs
 * after the activity is gone.
 */
package elberex.elsuhud.com.babellivestreaming;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import elberex.elsuhud.com.babellivestreaming.activities.PaperOnboardingActivity;

public class SplashActivity extends AppCompatActivity {

    private final int SPLASH_DISPLAY_LENGTH = 4000;  // 4 sec
    /**
     * Must stay below SPLASH_DISPLAY_LENGTH so the zoom-in plays for 200 ms before the screen is
     * replaced.
     */
    private final int Second_Animation_DISPLAY_LENGTH = 3800;  // 3.8 sec
    private final Handler handler = new Handler();

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_splashscreen);

        ImageView splashScreenImage = findViewById(R.id.splashscreenImage);
        Animation heartbeatAnim = AnimationUtils.loadAnimation(this, R.anim.heartbeat_animation_splash);
        splashScreenImage.startAnimation(heartbeatAnim);


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                splashScreenImage.clearAnimation();
                Animation zoomInAnim = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.zoom_in_animation);
                splashScreenImage.startAnimation(zoomInAnim);

            }
        }, Second_Animation_DISPLAY_LENGTH);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(SplashActivity.this, PaperOnboardingActivity.class);

                SplashActivity.this.startActivity(mainIntent);


                // Finishing removes the splash from the back stack, so Back from onboarding does
                // not return here.
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable on this handler, so leaving early cancels
        // both the animation switch and the navigation.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
