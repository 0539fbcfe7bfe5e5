/*
 * Click listener that closes the given bottom dialog and does nothing else.
 */
package com.valnoto.activity;

import android.view.View;

import com.valnoto.view.dialog.BottomDialog;

class PersonDetailsDismissListener implements View.OnClickListener {
    private final BottomDialog dialog;

    PersonDetailsDismissListener(BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
