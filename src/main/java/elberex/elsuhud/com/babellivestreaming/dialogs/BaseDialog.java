/*
 * Base for the plain dialogs: each subclass gets the custom dialog theme through this constructor.
 */
package elberex.elsuhud.com.babellivestreaming.dialogs;

import android.app.Dialog;
import android.content.Context;

import elberex.elsuhud.com.babellivestreaming.R;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context){
        super(context, R.style.CustomDialogTheme);
    }
}
