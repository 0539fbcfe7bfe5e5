/*
 * Dialog-button listener for an existing honor entry. When its button label is "删除", it removes
 * the entry at index from the shared list and has the activity rebuild the honor rows in the
 * container.
 */
package com.valnoto.activity;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import java.util.ArrayList;

class HonorDeleteListener implements DialogInterface.OnClickListener {
    final CreateTeamActivity activity;

    private final String action;
    private final ArrayList honors;
    private final int index;
    private final LinearLayout container;

    HonorDeleteListener(CreateTeamActivity activity, String action, ArrayList honors, int index, LinearLayout container) {
        this.activity = activity;
        this.action = action;
        this.honors = honors;
        this.index = index;
        this.container = container;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With any other label the click changes neither the list nor the rows.
        if (action.equals("删除")) {
            honors.remove(index);
            activity.fillHonorRows(container, honors);
        }
    }
}
