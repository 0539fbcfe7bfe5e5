/*
 * Handles a tap on one option in MatchFragment's filter popup. It copies the option's text to the
 * tab label and empties the match list. It then updates the tab named by filterType and stores the
 * choice in score, corpsType or state. Finally it resets page to 1, sends the search request
 * through the socket helper, shows the loading dialog and closes the popup. Every step reads and
 * writes the fragment's package-private fields directly.
 */
package com.valnoto.fragment;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Applies a chosen match filter option and reloads page 1 of the list.
 */
class FilterOptionListener implements View.OnClickListener {
    final MatchFragment fragment;
    private final TextView label;
    private final TextView item;
    private final PopupWindow window;

    FilterOptionListener(MatchFragment matchFragment, TextView label, TextView item, PopupWindow window) {
        this.fragment = matchFragment;
        this.label = label;
        this.item = item;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        this.label.setText(this.item.getText());
        // The reply is appended, so the list is cleared first.
        this.fragment.matches.clear();
        this.fragment.matchAdapter.notifyDataSetChanged();
        String text = this.item.getText().toString();
        // Any filterType other than "point" or "game" is treated as the status tab.
        if (this.fragment.filterType.equals("point")) {
            this.fragment.setFilterText(this.fragment.pointImage, text, this.fragment.pointText, "积分");
            // "全部" becomes an empty string; any other option text is stored as it is.
            this.fragment.score = text.equals("全部") ? "" : text;
        } else if (this.fragment.filterType.equals("game")) {
            this.fragment.setFilterText(this.fragment.gameImage, text, this.fragment.gameText, "游戏");
            this.fragment.corpsType = text.equals("全部") ? "" : text;
        } else {
            this.fragment.setFilterText(this.fragment.statusImage, text, this.fragment.statusText, "状态");
            // 0 是等待，1是进行中，2已完成
            if (text.equals("进行中")) {
                this.fragment.state = "1";
            } else if (text.equals("约战结束")) {
                this.fragment.state = "2";
            } else {
                // Every remaining option, including "全部", gives "0", so the status filter never
                // becomes empty. For example, "进行中" gives "1" and "约战结束" gives "2".
                this.fragment.state = "0";
            }
        }
        // Set before buildSearchRequest is called on the next line, so the request is built after
        // the new filter and page are in place.
        this.fragment.page = 1;
        this.fragment.socketHelper.requestAsync(this.fragment.buildSearchRequest(), 12456111);
        this.fragment.showLoading("请稍候...");
        // The popup is closed last, after the request and the loading dialog.
        this.window.dismiss();
    }
}
