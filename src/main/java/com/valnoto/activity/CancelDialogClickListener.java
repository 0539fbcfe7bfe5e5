package com.valnoto.activity;

import android.view.View;

import com.valnoto.view.dialog.BottomDialog;

/**
 * Closes the dialog without changing any field.
 */
class CancelDialogClickListener implements View.OnClickListener {
    final CreateTeamActivity activity;

    private final BottomDialog dialog;

    CancelDialogClickListener(CreateTeamActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
