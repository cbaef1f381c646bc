package dialog;

import android.content.Context;
import android.view.View;

import miuix.appcompat.app.AlertDialog;

/**
 * An alert dialog whose body is a view of the caller's (the subtitle window's language and sound
 * source dialogs), with the vendor's builder for plain confirmations.
 */
public class BaseAlertDialog extends AlertDialog {

    public BaseAlertDialog(Context context) {
        super(context);
    }

    public void setDialogView(View view) {
        setView(view);
    }

    public static class AlertDialogBuilder extends AlertDialog.Builder {
        public AlertDialogBuilder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
