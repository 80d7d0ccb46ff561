/*
 * A themed two-button dialog that shows a plain-text title and an HTML message, labels its buttons
 * according to a ButtonsType value and reports which one was pressed. The constructor stores the
 * texts, activity and callback; onCreate applies them to the dialog_prompt layout. The yes button
 * passes true and the no button false to the callback, then both dismiss the dialog.
 */
package elberex.elsuhud.com.babellivestreaming.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.enums.ButtonsOptions;
import elberex.elsuhud.com.babellivestreaming.interfaces.IPromptCallback;

public class PromptDialog extends BaseDialog {
    String dialogMessage, dialogTitle;
    IPromptCallback buttonListener = null;
    /**
     * Chooses the button labels; a value other than the three handled ones, or null, leaves the
     * layout's labels.
     */
    ButtonsOptions.ButtonsType oButtonsType;
    /**
     * Source of the string resources for the button labels, so it must be set whenever a handled
     * ButtonsType is given.
     */
    Activity activity;

    public PromptDialog(Context context, int theme){
        super(context);
    }

    public PromptDialog(Activity activity, String title, String message, ButtonsOptions.ButtonsType oButtonsType,IPromptCallback callback){
        super(activity);
        dialogMessage = message;
        dialogTitle = title;
        buttonListener = callback;
        this.activity = activity;
        this.oButtonsType = oButtonsType;
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);

        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button yesButton = findViewById(R.id.yesButton);
        Button noButton = findViewById(R.id.noButton);

        // E.g. UpdateCancel puts the update_now text on the yes button and cancel on the no
        // button; the yes button always reports true, whatever its label.
        if (oButtonsType == ButtonsOptions.ButtonsType.OKCancel)
        {
            yesButton.setText(activity.getResources().getString(R.string.ok));
            noButton.setText(activity.getResources().getString(R.string.cancel));
        }
        else if (oButtonsType == ButtonsOptions.ButtonsType.UpdateCancel)
        {
            yesButton.setText(activity.getResources().getString(R.string.update_now));
            noButton.setText(activity.getResources().getString(R.string.cancel));
        }
        else if (oButtonsType == ButtonsOptions.ButtonsType.ReturnContinue)
        {
            yesButton.setText(activity.getResources().getString(R.string.confirm_btn_return));
            noButton.setText(activity.getResources().getString(R.string.confirm_btn_continue));
        }

        TextView titleTextView = findViewById(R.id.dialogPrompt_title);
        TextView txtInfo = findViewById(R.id.dialogPrompt_text);

        // The title is set as plain text, while the message below is parsed as HTML.
        titleTextView.setText(dialogTitle);

        // The Html.fromHtml overload with a mode flag exists from API 24 (N); older devices use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txtInfo.setText(Html.fromHtml(dialogMessage,Html.FROM_HTML_MODE_LEGACY));
        else
            txtInfo.setText(Html.fromHtml(dialogMessage));

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the button only closes the dialog; with one, the result is
                // reported before dismissing.
                if (buttonListener != null)
                    buttonListener.onButtonPressedResponse(true);
                dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null)
                    buttonListener.onButtonPressedResponse(false);
                dismiss();
            }
        });
    }

}
