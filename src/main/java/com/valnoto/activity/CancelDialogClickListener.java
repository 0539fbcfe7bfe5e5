/*
 * Click listener that closes the bottom dialog it was built with whenever its view is tapped; it
 * keeps no other state.
 */
package com.valnoto.activity;

import android.view.View;

import com.valnoto.view.dialog.BottomDialog;

class CancelDialogClickListener implements View.OnClickListener {
    private final BottomDialog dialog;

    CancelDialogClickListener(BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
