/*
 * Confirm-button listener for the area picker: it closes the bottom dialog and writes the chosen
 * area into the activity's area view.
 */
package com.valnoto.activity;

import android.view.View;

import com.valnoto.view.dialog.BottomDialog;

class ConfirmAreaClickListener implements View.OnClickListener {
    final CreateTeamActivity activity;

    private final BottomDialog dialog;

    ConfirmAreaClickListener(CreateTeamActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Reads the names the wheel listeners stored on the activity, shown as "province-city",
        // e.g. A and B give "A-B".
        activity.areaView.setText(activity.provinceName + "-" + activity.cityName);
    }
}
