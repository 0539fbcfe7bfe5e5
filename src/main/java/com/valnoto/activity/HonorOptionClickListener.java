/*
 * Click listener on one honor row item. It asks the activity to turn the row's group and item
 * positions into a list index, then opens the honor dialog with button labels chosen by the
 * action.
 */
package com.valnoto.activity;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

class HonorOptionClickListener implements View.OnClickListener {
    final CreateTeamActivity activity;

    private final int groupIndex;
    private final int itemIndex;
    private final String action;
    private final LinearLayout container;
    private final ArrayList honors;

    HonorOptionClickListener(CreateTeamActivity activity, int groupIndex, int itemIndex, String action,
                             LinearLayout container, ArrayList honors) {
        this.activity = activity;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
        this.action = action;
        this.container = container;
        this.honors = honors;
    }

    @Override
    public void onClick(View view) {
        int honorIndex = activity.calcHonorIndex(groupIndex, itemIndex);

        // "添加荣誉" gets "确定"/"取消", the label HonorEditListener treats as an insert. Any other action
        // gets "修改"/"删除", the labels for replacing the entry or for HonorDeleteListener's removal
        // at honorIndex.
        if (action.equals("添加荣誉"))
            activity.showHonorDialog(container, honors, "确定", "取消", honorIndex);
        else
            activity.showHonorDialog(container, honors, "修改", "删除", honorIndex);
    }
}
