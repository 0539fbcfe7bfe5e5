package com.valnoto.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valnoto.util.AppUtils;

import java.util.ArrayList;

/**
 * Dialog-button listener that applies the text typed into the honor dialog. It either inserts a
 * new entry or replaces the one at index, then has the activity rebuild the rows from the shared
 * list.
 */
class HonorEditListener implements DialogInterface.OnClickListener {
    final CreateTeamActivity activity;

    private final EditText input;
    private final String action;
    private final ArrayList honors;
    private final LinearLayout container;
    private final int index;

    HonorEditListener(CreateTeamActivity activity, EditText input, String action, ArrayList honors,
                      LinearLayout container, int index) {
        this.activity = activity;
        this.input = input;
        this.action = action;
        this.honors = honors;
        this.container = container;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty input only shows a toast; the list and the rows stay as they were.
        if (input.getText().toString().equals(""))
            AppUtils.showToast("请输入添加或修改内容");
        else {
            if (action.equals("确定")) {
                // "确定" inserts before the last element, so the current last element stays last;
                // e.g. [a, b] with x gives [a, x, b]. The list must hold at least one element, or
                // size()-1 is -1 and add throws.
                honors.add(honors.size() - 1, input.getText().toString());
                activity.fillHonorRows(container, honors);
            } else {
                // Any other label replaces in place: removing and then adding at the same index
                // keeps the list length and the order of the other entries.
                honors.remove(index);
                honors.add(index, input.getText().toString());
                activity.fillHonorRows(container, honors);
            }
        }
    }
}
