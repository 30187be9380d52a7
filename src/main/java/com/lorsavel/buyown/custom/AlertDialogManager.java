package com.lorsavel.buyown.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lorsavel.buyown.R;

public class AlertDialogManager {
    /**
     * Function to display simple Alert Dialog
     *
     * @param context - application context
     * @param title   - alert dialog title
     * @param message - alert message
     * @param status  - success/failure (used to set icon)
     *                - pass null if you don't want icon
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        // Builds the dialog without showing it, so the title, message, icon and button can all be
        // set before show().
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // Null leaves the dialog without an icon; true picks the success drawable, false the
        // failure one.
        if (status != null)
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // The listener does nothing, but the button still closes the dialog after the click.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }
}
