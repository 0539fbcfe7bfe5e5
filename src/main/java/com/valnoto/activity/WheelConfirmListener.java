package com.valnoto.activity;

import android.view.View;

import com.valnoto.view.dialog.BottomDialog;

class WheelConfirmListener implements View.OnClickListener {
    final PersonDetailsActibity activity;
    private final BottomDialog dialog;

    WheelConfirmListener(PersonDetailsActibity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Applies the wheel's value: set when the wheel is filled and on each move.
        dialog.dismiss();
        activity.areaText.setText(activity.tempText);
    }
}
