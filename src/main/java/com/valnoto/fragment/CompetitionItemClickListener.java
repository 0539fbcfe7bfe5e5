package com.valnoto.fragment;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnoto.util.AppUtils;

/**
 * Applies a chosen competition filter option and reloads page 1 of the list.
 */
class CompetitionItemClickListener implements View.OnClickListener {
    final CompetitionFragment fragment;
    private final TextView label;
    private final TextView item;
    private final PopupWindow window;

    CompetitionItemClickListener(CompetitionFragment competitionFragment, TextView textView, TextView textView2, PopupWindow popupWindow) {
        this.fragment = competitionFragment;
        this.label = textView;
        this.item = textView2;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.label.setText(this.item.getText());
        // The list is cleared before the request, so the response replaces the list rather than
        // appending to it.
        this.fragment.dataList.clear();
        if (this.fragment.filterType.equals("modus")) {
            this.fragment.modeFilter = this.item.getText().toString();
            this.fragment.updateFilterLabel(this.fragment.modusfilterImage, this.fragment.modeFilter, this.fragment.modusfilterText, "比赛形式");
            // The label is updated while the value is still "全部"; only after that is it blanked to
            // mean no filter.
            if (this.fragment.modeFilter.equals("全部")) {
                this.fragment.modeFilter = "";
            }
        } else if (this.fragment.filterType.equals("project")) {
            this.fragment.projectFilter = this.item.getText().toString();
            this.fragment.updateFilterLabel(this.fragment.projectfilterImage, this.fragment.projectFilter, this.fragment.projectfilterText, "比赛项目");
            if (this.fragment.projectFilter.equals("全部")) {
                this.fragment.projectFilter = "";
            }
        } else {
            this.fragment.areaFilter = this.item.getText().toString();
            this.fragment.updateFilterLabel(this.fragment.areafilterImage, this.fragment.areaFilter, this.fragment.areafilterText, "比赛地区");
            if (this.fragment.areaFilter.equals("全部")) {
                this.fragment.areaFilter = "";
            }
        }
        this.fragment.page = 1;
        // Order here is mode, project, area, unlike the team screen. An empty keyword is sent and
        // the action is ajax_projectcontent.
        String postData = AppUtils.buildPostData(new String[]{new StringBuilder(String.valueOf(this.fragment.page)).toString(), "10", "", new StringBuilder(String.valueOf(this.fragment.modeFilter)).append(",").append(this.fragment.projectFilter).append(",").append(this.fragment.areaFilter).toString()}, "ajax_projectcontent");
        this.fragment.requestManager.sendRequest("http://www.site.example/ShowPage/event_center.aspx", postData, false, false, 201021);
        this.fragment.showLoading("gank中...");
        this.window.dismiss();
    }
}
