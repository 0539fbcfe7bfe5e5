/*
 * Dialog button listener that saves the typed honor text into the list and redraws the honor rows.
 * Empty input only shows a toast and changes nothing.
 */
package com.valnoto.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valnoto.util.AppUtils;

import java.util.ArrayList;

class PersonDetailsSaveItemListener implements DialogInterface.OnClickListener {
    final PersonDetailsActibity activity;
    private final EditText input;
    private final String title;
    private final ArrayList list;
    private final LinearLayout layout;
    private final int position;

    PersonDetailsSaveItemListener(PersonDetailsActibity activity, EditText input, String title, ArrayList list, LinearLayout layout, int position) {
        this.activity = activity;
        this.input = input;
        this.title = title;
        this.list = list;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (input.getText().toString().equals(""))
            AppUtils.showToast("请输入添加或修改内容");
        else if (title.equals("确定")) {
            // Inserts just before the last element, so the last entry stays at the end: [a, b,
            // add] becomes [a, b, new, add]. The list must hold at least one element, or the index
            // is -1.
            list.add(list.size() - 1, input.getText().toString());
            activity.layoutHonorRows(layout, list);
        } else {
            // Removing and then adding at the same index replaces the entry in place, keeping
            // every other entry's position.
            list.remove(position);
            list.add(position, input.getText().toString());
            activity.layoutHonorRows(layout, list);
        }
    }
}
