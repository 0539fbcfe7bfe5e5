/*
 * Handles a tap on one option in TeamFragment's filter popup. It copies the option's text to the
 * label, empties the team list and stores the option in the project, points or area filter. It
 * then resets page to 1 and posts the "ajax_Show" request for the first ten teams under the three
 * filters. Last it shows the loading dialog and closes the popup.
 */
package com.valnoto.fragment;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnoto.util.AppUtils;

/**
 * Applies a chosen team filter option and reloads page 1 of the list.
 */
class TeamItemClickListener implements View.OnClickListener {
    final TeamFragment fragment;
    private final TextView label;
    private final TextView item;
    private final PopupWindow window;

    TeamItemClickListener(TeamFragment teamFragment, TextView label, TextView item, PopupWindow window) {
        this.fragment = teamFragment;
        this.label = label;
        this.item = item;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        this.label.setText(this.item.getText());
        // The reply is appended, so the list is cleared first.
        this.fragment.teamList.clear();
        this.fragment.teamAdapter.notifyDataSetChanged();
        // Any filterType other than "project" or "point" is treated as the area tab.
        if (this.fragment.filterType.equals("project")) {
            this.fragment.projectFilter = this.item.getText().toString();
            // updateFilterLabel receives the raw option text, including "全部", before the filter
            // field is blanked just below.
            this.fragment.updateFilterLabel(this.fragment.gameIcon, this.fragment.projectFilter, this.fragment.gameText, "战队项目");
            if (this.fragment.projectFilter.equals("全部")) {
                this.fragment.projectFilter = "";
            }
        } else if (this.fragment.filterType.equals("point")) {
            // Points go in the second slot of the filter.
            this.fragment.modeFilter = this.item.getText().toString();
            this.fragment.updateFilterLabel(this.fragment.placeIcon, this.fragment.modeFilter, this.fragment.placeText, "战队积分");
            if (this.fragment.modeFilter.equals("全部")) {
                this.fragment.modeFilter = "";
            }
        } else {
            this.fragment.areaFilter = this.item.getText().toString();
            this.fragment.updateFilterLabel(this.fragment.areaIcon, this.fragment.areaFilter, this.fragment.areaText, "战队地区");
            if (this.fragment.areaFilter.equals("全部")) {
                this.fragment.areaFilter = "";
            }
        }
        this.fragment.page = 1;
        // ajax_Show,{页数},{数量},{关键字},{项目分类,比赛形式,区域}
        String postData = AppUtils.buildRequestData(new String[]{this.fragment.page + "", "10", "", this.fragment.projectFilter + "," + this.fragment.modeFilter + "," + this.fragment.areaFilter}, "ajax_Show");
        this.fragment.requestManager.sendJsonRequest("http://www.site.example/ShowPage/TeamCenter.aspx", postData, false, false, 201021);
        // The loading dialog appears only after the request has been handed to requestManager.
        this.fragment.showLoading("gank中...");
        this.window.dismiss();
    }
}
