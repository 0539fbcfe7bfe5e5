/*
 * List-dialog listener that puts the chosen string into the activity's game view; which is the
 * tapped row index and must fall within items.
 */
package com.valnoto.activity;

import android.content.DialogInterface;

class ItemSelectListener implements DialogInterface.OnClickListener {
    final CreateTeamActivity activity;

    private final String[] items;

    ItemSelectListener(CreateTeamActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.gameView.setText(items[which]);
    }
}
