/*
 * Dialog click handler with an empty body, so a click runs no code of its own.
 */
package com.valnoto.activity;

import android.content.DialogInterface;

class TeamManageEmptyDialogListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
    }
}
