/*
 * Click listener for one cell of the honor grid. It turns the cell's row and column into a list
 * position and opens the honor dialog for the given layout and list.
 */
package com.valnoto.activity;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

class PersonDetailsEditItemListener implements View.OnClickListener {
    final PersonDetailsActibity activity;
    private final int row;
    private final int column;
    private final String title;
    private final LinearLayout layout;
    private final ArrayList list;

    PersonDetailsEditItemListener(PersonDetailsActibity activity, int row, int column, String title, LinearLayout layout, ArrayList list) {
        this.activity = activity;
        this.row = row;
        this.column = column;
        this.title = title;
        this.layout = layout;
        this.list = list;
    }

    @Override
    public void onClick(View view) {

        int position = activity.combineCode(row, column);
        // The "添加荣誉" cell gets "确定"/"取消" buttons. Every other cell is an existing entry and gets
        // "修改"/"删除".
        if (title.equals("添加荣誉")) {
            activity.showHonorDialog(layout, list, "确定", "取消", position);

        } else {
            activity.showHonorDialog(layout, list, "修改", "删除", position);
        }

    }
}
