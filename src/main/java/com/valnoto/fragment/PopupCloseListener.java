/*
 * Closes MatchFragment's filter popup and returns the tab named by filterType to white text with a
 * down arrow. The filters, match list and page are left untouched.
 */
package com.valnoto.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.valnoto.activity.R;

/**
 * Closes the match popup when its bottom area is tapped and resets whichever tab filterType
 * names.
 */
class PopupCloseListener implements View.OnClickListener {
    final MatchFragment fragment;
    private final PopupWindow window;

    PopupCloseListener(MatchFragment matchFragment, PopupWindow popupWindow) {
        this.fragment = matchFragment;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.window.dismiss();
        // Uses the same three-way split as FilterOptionListener: "point", then "game", and
        // anything else resets the status tab.
        if (this.fragment.filterType.equals("point")) {
            this.fragment.pointText.setTextColor(this.fragment.getResources().getColor(R.color.white));
            this.fragment.pointImage.setBackgroundResource(R.drawable.down);
        } else if (this.fragment.filterType.equals("game")) {
            this.fragment.gameText.setTextColor(this.fragment.getResources().getColor(R.color.white));
            this.fragment.gameImage.setBackgroundResource(R.drawable.down);
        } else {
            this.fragment.statusText.setTextColor(this.fragment.getResources().getColor(R.color.white));
            this.fragment.statusImage.setBackgroundResource(R.drawable.down);
        }
    }
}
