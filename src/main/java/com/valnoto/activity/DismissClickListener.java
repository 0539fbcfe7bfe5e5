/*
 * Dialog button handler whose only action is to dismiss the dialog it was clicked in.
 */
package com.valnoto.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
