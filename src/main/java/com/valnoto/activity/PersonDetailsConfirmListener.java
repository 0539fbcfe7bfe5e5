/*
 * Click listener that opens the honor dialog for the activity's honor layout and list, with
 * buttons "确定" and "取消" and position 0.
 */
package com.valnoto.activity;

import android.view.View;

class PersonDetailsConfirmListener implements View.OnClickListener {
    final PersonDetailsActibity activity;

    PersonDetailsConfirmListener(PersonDetailsActibity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showHonorDialog(activity.honorLayout, activity.honors, "确定", "取消", 0);
    }
}
