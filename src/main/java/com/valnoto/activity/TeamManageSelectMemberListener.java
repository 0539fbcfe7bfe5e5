/*
 * Shows the activity's dialog and stores this row's member as memberData, which
 * TeamManageLeaderConfirmListener reads when it runs.
 */
package com.valnoto.activity;

import android.view.View;

import com.valnoto.bean.TeamPersonsBean;

class TeamManageSelectMemberListener implements View.OnClickListener {
    final TeamManageActivity activity;
    private final TeamPersonsBean.Data data;

    TeamManageSelectMemberListener(TeamManageActivity activity, TeamPersonsBean.Data data) {
        this.activity = activity;
        this.data = data;
    }

    public void onClick(View view) {
        this.activity.dialog.show();
        this.activity.memberData = this.data;
    }
}
