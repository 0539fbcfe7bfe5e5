/*
 * Applies the option tapped in a competition filter popup. The option text becomes the tab label
 * and the chosen filter value, the list is emptied, and page 1 is requested with all three
 * filters. A loading message then shows and the popup closes.
 */
package com.valnoto.fragment;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnoto.util.AppUtils;

class CompetitionItemClickListener implements View.OnClickListener {
    final CompetitionFragment fragment;
    private final TextView label;
    private final TextView item;
    private final PopupWindow window;

    CompetitionItemClickListener(CompetitionFragment competitionFragment, TextView label, TextView item, PopupWindow window) {
        this.fragment = competitionFragment;
        this.label = label;
        this.item = item;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        this.label.setText(this.item.getText());
        this.fragment.competitions.clear();
        this.fragment.competitionAdapter.notifyDataSetChanged();
        // filterType picks the filter: "modus" and "project" set those two, and any other value
        // sets the area.
        if (this.fragment.filterType.equals("modus")) {
            this.fragment.modusId = this.item.getText().toString();
            this.fragment.resetFilterView(this.fragment.gameIcon, this.fragment.modusId, this.fragment.gameText, "比赛形式");
            // resetFilterView gets the text as tapped, "全部" included. Only afterwards is "全部"
            // replaced by an empty string, which is what the request sends.
            if (this.fragment.modusId.equals("全部")) {
                this.fragment.modusId = "";
            }
        } else if (this.fragment.filterType.equals("project")) {
            this.fragment.projectId = this.item.getText().toString();
            this.fragment.resetFilterView(this.fragment.placeIcon, this.fragment.projectId, this.fragment.placeText, "比赛项目");
            if (this.fragment.projectId.equals("全部")) {
                this.fragment.projectId = "";
            }
        } else {
            this.fragment.areaId = this.item.getText().toString();
            this.fragment.resetFilterView(this.fragment.areaIcon, this.fragment.areaId, this.fragment.areaText, "比赛地区");
            if (this.fragment.areaId.equals("全部")) {
                this.fragment.areaId = "";
            }
        }
        // A newly chosen filter restarts the list at page 1.
        this.fragment.pageNumber = 1;
        // The fields are page, a page size of 10, an empty keyword, then modus, project and area
        // joined by commas. For example, modus "X" with the other two empty gives "X,,".
        String postData = AppUtils.buildRequestData(new String[]{new StringBuilder(String.valueOf(this.fragment.pageNumber)).toString(), "10", "", new StringBuilder(String.valueOf(this.fragment.modusId)).append(",").append(this.fragment.projectId).append(",").append(this.fragment.areaId).toString()}, "ajax_projectcontent");
        this.fragment.requestManager.sendJsonRequest("http://www.site.example/ShowPage/event_center.aspx", postData, false, false, 201021);
        this.fragment.showLoading("gank中...");
        this.window.dismiss();
    }
}
