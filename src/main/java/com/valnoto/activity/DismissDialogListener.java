/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package com.valnoto.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
