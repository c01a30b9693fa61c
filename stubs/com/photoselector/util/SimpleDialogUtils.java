/*
 * Stand-in for com.photoselector.util.SimpleDialogUtils, a library that no package registry
 * serves: just the two calls this app makes, written from those calls.
 */
package com.photoselector.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class SimpleDialogUtils {

    private static Dialog dialog;

    /**
     * Shows a dialog with the message; cancelable says whether a tap outside or back closes it.
     */
    public static void showPromptDialog(Context context, String message, boolean cancelable) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .show();
    }

    /**
     * Closes the dialog shown last, if any.
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
