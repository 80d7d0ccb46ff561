/*
 * Static helpers for an activity's window. A progress indicator is added to and removed from the
 * activity's root content view and found again by a fixed tag, so show and hide need no stored
 * reference. The soft keyboard is hidden through the input method service.
 */
package elberex.elsuhud.com.babellivestreaming.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class ActivityHelper {

    private static final String PROGRESS_BAR_TAG = "ActivityHelper.progressBar";

    // an indeterminate progress indicator over the activity while a request runs
    public static void showProgressBar(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Returns early when a bar is already there, so repeated calls before a hide still leave
        // only one indicator.
        if (content.findViewWithTag(PROGRESS_BAR_TAG) != null)
            return;
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        progressBar.setTag(PROGRESS_BAR_TAG);
        // Centered FrameLayout params put the bar in the middle of the content view, drawn over
        // the children added before it.
        content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void hideProgressBar(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View progressBar = content.findViewWithTag(PROGRESS_BAR_TAG);
        // The lookup gives null when no bar is shown, so hiding twice, or without showing first,
        // does nothing.
        if (progressBar != null)
            content.removeView(progressBar);
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token names the activity's window, and flag 0 hides the keyboard
        // without extra conditions.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
