/*
 * On click, opens the activity's honor dialog over its honor layout and honors data, with confirm
 * and cancel labels and a final argument of 0.
 */
package com.valnoto.activity;

import android.view.View;

class CreateTeamConfirmClickListener implements View.OnClickListener {
    final CreateTeamActivity activity;

    CreateTeamConfirmClickListener(CreateTeamActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showHonorDialog(this.activity.honorLayout, this.activity.honors, "确定", "取消", 0);
    }
}
