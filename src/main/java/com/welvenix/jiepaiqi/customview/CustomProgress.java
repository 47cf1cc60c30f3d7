/*
 * Modal progress dialog in R.style.dialog that shows a message. Only the static show makes one; it
 * returns the dialog already shown so the caller can dismiss it later.
 */
package com.welvenix.jiepaiqi.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.welvenix.jiepaiqi.R;

public class CustomProgress extends Dialog {
    private CustomProgress(Context context) {
        super(context, R.style.dialog);
    }

    public static CustomProgress show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        dialog.setContentView(R.layout.progress_style);
        ((TextView) dialog.findViewById(R.id.progress_style_message)).setText(message);
        dialog.setCancelable(cancelable);
        // The listener runs when the dialog is cancelled, not when it is dismissed; null is
        // allowed.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
