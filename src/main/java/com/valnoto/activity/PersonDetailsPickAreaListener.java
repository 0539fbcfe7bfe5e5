/*
 * Dialog list listener that puts the picked game into the main game text. If that game has roles
 * in the activity's game data, it also puts the first of those roles into the role text.
 */
package com.valnoto.activity;

import android.content.DialogInterface;

import com.valnoto.util.AppUtils;

class PersonDetailsPickAreaListener implements DialogInterface.OnClickListener {
    final PersonDetailsActibity activity;
    private final String[] items;

    PersonDetailsPickAreaListener(PersonDetailsActibity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mainGameText.setText(items[which]);
        // The role string is fetched again for the split, and element 0 of the split becomes the
        // shown role.
        if (!AppUtils.isEmpty(AppUtils.getRolesByGame(items[which], activity.gameBean.getData())))
            activity.goodRoleText.setText(AppUtils.splitToArray(AppUtils.getRolesByGame(items[which], activity.gameBean.getData()))[0]);
    }
}
