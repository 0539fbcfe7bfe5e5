/*
 * Closes the popup and restores the header of the selected tab, setting its text white and its
 * icon back to the down arrow. The activity's selectedCategory string picks the tab: "point",
 * "game", or the team header for anything else.
 */
package com.valnoto.activity;

import android.view.View;
import android.widget.PopupWindow;

class TabResetClickListener implements View.OnClickListener {
    final PublishActivity activity;
    private final PopupWindow popupWindow;

    TabResetClickListener(PublishActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        this.popupWindow.dismiss();
        if(this.activity.selectedCategory.equals("point")) {
            this.activity.pointText.setTextColor(this.activity.getResources().getColor(R.color.white));
            this.activity.pointImage.setBackgroundResource(R.drawable.down);
        } else if(this.activity.selectedCategory.equals("game")) {
            this.activity.gameText.setTextColor(this.activity.getResources().getColor(R.color.white));
            this.activity.gameImage.setBackgroundResource(R.drawable.down);
        } else {
            this.activity.teamText.setTextColor(this.activity.getResources().getColor(R.color.white));
            this.activity.teamImage.setBackgroundResource(R.drawable.down);
        }

    }
}
