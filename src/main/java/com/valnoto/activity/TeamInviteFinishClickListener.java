/*
 * Closes TeamInviteActivity by calling finish when the view it listens to is clicked.
 */
package com.valnoto.activity;

import android.view.View;

class TeamInviteFinishClickListener implements View.OnClickListener {
    final TeamInviteActivity activity;

    TeamInviteFinishClickListener(TeamInviteActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
