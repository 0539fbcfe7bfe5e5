/*
 * On click, shows the activity's dialog and sets memberData to this row's member for
 * TeamManageLeaderConfirmListener to read.
 */
package com.valnoto.activity;

import android.view.View;

import com.valnoto.bean.TeamPersonsBean;

class TeamManageShowDialogListener implements View.OnClickListener {
    final TeamManageActivity activity;
    private final TeamPersonsBean.Data data;

    TeamManageShowDialogListener(TeamManageActivity activity, TeamPersonsBean.Data data) {
        this.activity = activity;
        this.data = data;
    }

    public void onClick(View view) {
        this.activity.dialog.show();
        this.activity.memberData = this.data;
    }
}
