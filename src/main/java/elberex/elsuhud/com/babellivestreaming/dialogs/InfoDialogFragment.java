/*
 * A DialogFragment version of the info dialog: newInstance puts message and title, and optionally
 * an OK label resource, into the fragment arguments, and onCreateView reads them back to fill the
 * dialog_info layout. Texts are shown as plain text, not HTML. Pressing OK runs the optional
 * callback, then dismisses.
 */
package elberex.elsuhud.com.babellivestreaming.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import elberex.elsuhud.com.babellivestreaming.R;

public class InfoDialogFragment extends DialogFragment {

    String dialogMessage, dialogTitle;
    Runnable buttonOKCallback;
    int dialogbuttonOKTitle;

    /**
     * No-argument constructor the fragment framework needs when it re-creates the fragment; all
     * state then comes from the arguments.
     */
    public InfoDialogFragment() {
    }

    public static InfoDialogFragment newInstance(String message, String title) {
        InfoDialogFragment frag = new InfoDialogFragment();
        // texts go in the arguments, which the fragment keeps when it is made anew
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("title", title);
        frag.setArguments(args);

        return frag;
    }

    public static InfoDialogFragment newInstance(String message, String title, int btnOkTitle, Runnable callback) {
        InfoDialogFragment frag = newInstance(message, title);
        // requireArguments() succeeds here because the two-argument newInstance has just set them.
        frag.requireArguments().putInt("buttonOKTitle", btnOkTitle);
        // The callback lives in a field, not in the arguments, so a fragment re-created from its
        // arguments has none and OK then only dismisses.
        frag.buttonOKCallback = callback;
        return frag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_info, container, true);
        dialogMessage = requireArguments().getString("message");
        dialogTitle = requireArguments().getString("title");
        // Bundle.getInt returns 0 when the key is absent, as after the two-argument newInstance,
        // and 0 keeps the layout's label.
        dialogbuttonOKTitle = requireArguments().getInt("buttonOKTitle");

        Button okButton = rootView.findViewById(R.id.ok);

        if (dialogbuttonOKTitle != 0)
            okButton.setText(dialogbuttonOKTitle);

        TextView txtInfo = rootView.findViewById(R.id.dialog_info_text);
        TextView txtTitle = rootView.findViewById(R.id.dialog_info_title);

            txtInfo.setText(dialogMessage);
            txtTitle.setText(dialogTitle);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonOKCallback != null)
                    buttonOKCallback.run();
                dismiss();
            }
        });

        return rootView;
    }
}
