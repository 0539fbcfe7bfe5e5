/*
 * Click listener that closes the given ApplyTeamActivity whenever its view is tapped, by calling
 * finish on it.
 */
package com.valnoto.activity;

import android.view.View;

class ApplyTeamFinishListener implements View.OnClickListener {
    final ApplyTeamActivity teamActivity;

    ApplyTeamFinishListener(ApplyTeamActivity teamActivity) {
        this.teamActivity = teamActivity;
    }

    @Override
    public void onClick(View v) {
        teamActivity.finish();
    }
}
