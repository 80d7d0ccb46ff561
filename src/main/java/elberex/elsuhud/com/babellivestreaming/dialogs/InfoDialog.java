/*
 * A themed dialog that shows an HTML-formatted title and message with one OK button, which runs an
 * optional callback and then closes the dialog. The constructor stores the values and onCreate
 * applies them to the dialog_info layout.
 */
package elberex.elsuhud.com.babellivestreaming.dialogs;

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

public class InfoDialog extends BaseDialog {
    String dialogMessage;
    String dialogTitle;
    /**
     * String resource id for the OK label; 0 keeps the layout's own label.
     */
    int dialogbuttonOKTitle=0;
    Runnable buttonOKCallback = null;
    Context context;

    /**
     * Leaves message, title and context unset; context is read only when a nonzero button title
     * was given, which only the other constructor can set.
     */
    public InfoDialog(Context context){
        super(context);
    }

    public InfoDialog(Context context, String dialogMessage, String dialogTitle, int btnOkTitle, Runnable callback){
        super(context);
        this.dialogMessage = dialogMessage;
        this.dialogTitle = dialogTitle;
        this.context = context;
        dialogbuttonOKTitle = btnOkTitle;
        buttonOKCallback = callback;
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info);

        // Sizes the window to its content and clears the window background, so only what the
        // layout draws is visible.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button okButton = findViewById(R.id.ok);

        if (dialogbuttonOKTitle != 0)
            okButton.setText(context.getResources().getString(dialogbuttonOKTitle));

        TextView txtInfo = findViewById(R.id.dialog_info_text);
        TextView txtTitle = findViewById(R.id.dialog_info_title);

        // The Html.fromHtml overload with a mode flag exists from API 24 (N); older devices use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtInfo.setText(Html.fromHtml(dialogMessage, Html.FROM_HTML_MODE_LEGACY));
            txtTitle.setText(Html.fromHtml(dialogTitle, Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtInfo.setText(Html.fromHtml(dialogMessage));
            txtTitle.setText(Html.fromHtml(dialogTitle));
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, and the dialog closes whether or not one was given.
                if (buttonOKCallback != null)
                    buttonOKCallback.run();
                dismiss();
            }
        });
    }

}
