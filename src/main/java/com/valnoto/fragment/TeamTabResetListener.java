/*
 * Closes TeamFragment's filter popup and returns the tab named by filterType to white text with a
 * down arrow. The filters, team list and page are left untouched.
 */
package com.valnoto.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.valnoto.activity.R;

/**
 * Closes the team popup when its bottom area is tapped and resets whichever tab filterType names.
 */
class TeamTabResetListener implements View.OnClickListener {
    final TeamFragment fragment;
    private final PopupWindow window;

    TeamTabResetListener(TeamFragment teamFragment, PopupWindow popupWindow) {
        this.fragment = teamFragment;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.window.dismiss();
        // "point" resets the place widgets, matching TeamItemClickListener, which updates
        // placeText and placeIcon for the points filter.
        if (this.fragment.filterType.equals("project")) {
            this.fragment.gameText.setTextColor(this.fragment.getResources().getColor(R.color.white));
            this.fragment.gameIcon.setBackgroundResource(R.drawable.down);
        } else if (this.fragment.filterType.equals("point")) {
            this.fragment.placeText.setTextColor(this.fragment.getResources().getColor(R.color.white));
            this.fragment.placeIcon.setBackgroundResource(R.drawable.down);
        } else {
            this.fragment.areaText.setTextColor(this.fragment.getResources().getColor(R.color.white));
            this.fragment.areaIcon.setBackgroundResource(R.drawable.down);
        }
    }
}
