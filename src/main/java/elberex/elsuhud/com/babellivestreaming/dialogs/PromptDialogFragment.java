/*
 * A DialogFragment form of the two-button prompt: newInstance stores message, title and the
 * ButtonsType in the fragment arguments and keeps the listener in a field. onCreateView reads the
 * arguments back, labels the yes and no buttons for the type and sets the plain title and the HTML
 * message in the dialog_prompt layout. It then wires the buttons to report true or false to the
 * listener before dismissing.
 */
package elberex.elsuhud.com.babellivestreaming.dialogs;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.enums.ButtonsOptions;
import elberex.elsuhud.com.babellivestreaming.interfaces.IPromptCallback;

public class PromptDialogFragment extends DialogFragment {
    String dialogMessage, dialogTitle;
    ButtonsOptions.ButtonsType oButtonsType;
    IPromptCallback buttonListener = null;

    /**
     * No-argument constructor the fragment framework needs when it re-creates the fragment; all
     * state then comes from the arguments.
     */
    public PromptDialogFragment() {
    }

    public static PromptDialogFragment newInstance(String message, String title, ButtonsOptions.ButtonsType oButtonsType, IPromptCallback listener) {
        PromptDialogFragment frag = new PromptDialogFragment();
        // texts and buttons go in the arguments, which the fragment keeps when it is made anew
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("title", title);
        // The enum goes in as a Serializable and is cast back to ButtonsType in onCreateView.
        args.putSerializable("buttonsType", oButtonsType);
        frag.setArguments(args);
        // The listener lives in a field, not in the arguments, so a fragment re-created from its
        // arguments has none and the buttons then only dismiss.
        frag.buttonListener = listener;

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_prompt, container, true);
        dialogMessage = requireArguments().getString("message");
        dialogTitle = requireArguments().getString("title");
        // A missing key yields null, which matches none of the branches below and keeps the
        // layout's labels.
        oButtonsType = (ButtonsOptions.ButtonsType) requireArguments().getSerializable("buttonsType");

        AppCompatButton yesButton = rootView.findViewById(R.id.yesButton);
        AppCompatButton noButton = rootView.findViewById(R.id.noButton);

        // E.g. ReturnContinue puts the return text on the yes button and the continue text on the
        // no button; the yes button always reports true.
        if (oButtonsType == ButtonsOptions.ButtonsType.OKCancel)
        {
            yesButton.setText(getResources().getString(R.string.ok));
            noButton.setText(getResources().getString(R.string.cancel));
        }
        else if (oButtonsType == ButtonsOptions.ButtonsType.UpdateCancel)
        {
            yesButton.setText(getResources().getString(R.string.update_now));
            noButton.setText(getResources().getString(R.string.cancel));
        }
        else if (oButtonsType == ButtonsOptions.ButtonsType.ReturnContinue)
        {
            yesButton.setText(getResources().getString(R.string.confirm_btn_return));
            noButton.setText(getResources().getString(R.string.confirm_btn_continue));
        }

        AppCompatTextView titleTextView = rootView.findViewById(R.id.dialogPrompt_title);
        AppCompatTextView txtInfo = rootView.findViewById(R.id.dialogPrompt_text);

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
                // Without a listener the button only closes the dialog; with one, the result is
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

        return rootView;
    }
}
