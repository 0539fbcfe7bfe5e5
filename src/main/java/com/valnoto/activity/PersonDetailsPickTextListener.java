/*
 * Dialog list listener that puts the picked entry, items[which], into the activity's role text;
 * which is the index of the tapped entry.
 */
package com.valnoto.activity;

import android.content.DialogInterface;

class PersonDetailsPickTextListener implements DialogInterface.OnClickListener {
    final PersonDetailsActibity activity;
    private final String[] items;

    PersonDetailsPickTextListener(PersonDetailsActibity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.goodRoleText.setText(items[which]);
    }
}
