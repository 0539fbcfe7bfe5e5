/*
 * When a popup closes, schedules a ResetViewRunnable on the activity's handler. The runnable
 * re-enables the given layout and resets its text colour and arrow icon.
 */
package com.valnoto.activity;

import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PublishActivity activity;
    private final RelativeLayout layout;
    private final TextView textView;
    private final ImageView imageView;

    PopupDismissListener(PublishActivity activity, RelativeLayout layout, TextView textView, ImageView imageView) {
        this.activity = activity;
        this.layout = layout;
        this.textView = textView;
        this.imageView = imageView;
    }

    public void onDismiss() {
        // The delay is in milliseconds, so the three views keep their popup-open look for 200 ms
        // after the popup closes.
        this.activity.handler.postDelayed(new ResetViewRunnable(this, this.layout, this.textView, this.imageView), 200L);
    }
}
