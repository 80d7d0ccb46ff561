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

    static String dialogMessage, dialogTitle;
    static Runnable buttonOKCallback;
    static int dialogbuttonOKTitle;

    public InfoDialogFragment() {
    }

    public static InfoDialogFragment newInstance(String message, String title) {
        InfoDialogFragment frag = new InfoDialogFragment();
        dialogMessage = message;
        dialogTitle = title;

        return frag;
    }

    public static InfoDialogFragment newInstance(String message, String title, int btnOkTitle, Runnable callback) {
        InfoDialogFragment frag = new InfoDialogFragment();
        dialogMessage = message;
        dialogTitle = title;
        buttonOKCallback = callback;
        dialogbuttonOKTitle = btnOkTitle;
        return frag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_info, container, true);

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
