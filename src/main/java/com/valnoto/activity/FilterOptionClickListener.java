/*
 * Handles a tap on one option in a filter popup of the person search screen. The tapped text
 * becomes the tab title, the shown people are cleared, and the filter chosen by the activity's
 * filterType is updated. Page one of the results is then requested again, and the popup closes.
 * All of this state lives on the activity and is read back when the request is built.
 */
package com.valnoto.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnoto.util.AppUtils;

class FilterOptionClickListener implements View.OnClickListener {
    final LookForPersonActivity activity;
    private final TextView titleView;
    private final TextView itemView;
    private final PopupWindow window;

    FilterOptionClickListener(LookForPersonActivity activity, TextView title, TextView item, PopupWindow window) {
        this.activity = activity;
        this.titleView = title;
        this.itemView = item;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        titleView.setText(itemView.getText());
        activity.persons.clear();
        activity.adapter.notifyDataSetChanged();
        // filterType "game" and "place" pick those tabs; any other value is treated as the area
        // tab.
        if (activity.filterType.equals("game")) {
            activity.gameFilter = itemView.getText().toString();
            activity.resetFilterTab(activity.gameIcon, activity.gameFilter, activity.gameText, "主玩游戏");
            // The tab is reset with the raw text first. After that, "全部" becomes the empty string,
            // which the request sends as no filter.
            if (activity.gameFilter.equals("全部")) {
                activity.gameFilter = "";
            }
            activity.placeText.setText("擅长位置");
            // A new game clears the level choice and puts back the place tab's default label.
            activity.levelFilter = "";
        } else if (activity.filterType.equals("place")) {
            // The place tab stores its pick in levelFilter; placeFilter is sent as it stands.
            activity.levelFilter = itemView.getText().toString();
            activity.resetFilterTab(activity.placeIcon, activity.levelFilter, activity.placeText, "擅长位置");
            if (activity.levelFilter.equals("全部"))
                activity.levelFilter = "";
        } else {
            activity.areaFilter = itemView.getText().toString();
            activity.resetFilterTab(activity.areaIcon, activity.areaFilter, activity.areaText, "地区");
            if (activity.areaFilter.equals("全部")) {
                activity.areaFilter = "";
            }
        }
        // The list was cleared above, so paging starts again at 1.
        activity.page = 1;

        // The parameters are the page, a page size of 10, an empty value, and the four filters
        // joined by commas. For example, game "A" with the rest empty gives "A,,,".
        String seekParams =
                AppUtils.buildRequestData(new String[]{activity.page + "", "10", "",
                        activity.gameFilter + "," + activity.levelFilter + "," + activity.placeFilter + "," + activity.areaFilter}, "ajax_userdata");

        activity.helper.sendJsonRequest("http://www.matchapp.example/ShowPage/Seek.aspx", seekParams, false, false, 2634511);
        activity.showProgressDialog("gank中...");
        window.dismiss();
    }
}
