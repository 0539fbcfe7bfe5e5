/*
 * Dialog button listener for an existing honor entry. When the action is "删除", it removes the
 * entry at the stored position and redraws the honor rows from the changed list.
 */
package com.valnoto.activity;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import java.util.ArrayList;

class PersonDetailsDeleteItemListener implements DialogInterface.OnClickListener {
    final PersonDetailsActibity activity;
    private final String action;
    private final ArrayList list;
    private final int position;
    private final LinearLayout layout;

    PersonDetailsDeleteItemListener(PersonDetailsActibity activity, String action, ArrayList list, int position, LinearLayout layout) {
        this.activity = activity;
        this.action = action;
        this.list = list;
        this.position = position;
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Any other action does nothing here, so the dialog only closes.
        if (action.equals("删除")) {
            list.remove(position);
            activity.layoutHonorRows(layout, list);
        }

    }
}
