package com.valnoto.activity;

import android.view.View;

import com.valnoto.view.dialog.BottomDialog;

/**
 * Closes the bottom dialog without applying the choice.
 */
class PersonDetailsDismissListener implements View.OnClickListener {
    final PersonDetailsActibity activity;
    private final BottomDialog dialog;

    PersonDetailsDismissListener(PersonDetailsActibity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
