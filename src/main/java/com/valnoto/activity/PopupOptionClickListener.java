/*
 * Handles a tap that closes the filter popup without picking an option. The popup is dismissed,
 * and the tab named by the activity's filterType gets white text and the down arrow again. As in
 * the option listener, any value other than "game" or "place" means the area tab. No filter
 * changes and no request is sent.
 */
package com.valnoto.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupOptionClickListener implements View.OnClickListener {
    final LookForPersonActivity activity;
    private final PopupWindow window;

    PopupOptionClickListener(LookForPersonActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
        if (activity.filterType.equals("game")) {
            activity.gameText.setTextColor(activity.getResources().getColor(R.color.white));
            activity.gameIcon.setBackgroundResource(R.drawable.down);
        } else if (activity.filterType.equals("place")) {
            activity.placeText.setTextColor(activity.getResources().getColor(R.color.white));
            activity.placeIcon.setBackgroundResource(R.drawable.down);
        } else {
            activity.areaText.setTextColor(activity.getResources().getColor(R.color.white));
            activity.areaIcon.setBackgroundResource(R.drawable.down);
        }
    }
}
