/*
 * Restores a tab header after its popup has closed: it re-enables the layout, sets the text white
 * and puts back the down arrow. PopupDismissListener builds it, and it reaches the activity's
 * resources through that listener's activity field.
 */
package com.valnoto.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ResetViewRunnable implements Runnable {
    final PopupDismissListener parent;
    private final RelativeLayout layout;
    private final TextView textView;
    private final ImageView imageView;

    ResetViewRunnable(PopupDismissListener parent, RelativeLayout layout, TextView textView, ImageView imageView) {
        this.parent = parent;
        this.layout = layout;
        this.textView = textView;
        this.imageView = imageView;
    }

    public void run() {
        this.layout.setEnabled(true);
        this.textView.setTextColor(this.parent.activity.getResources().getColor(R.color.white));
        this.imageView.setBackgroundResource(R.drawable.down);
    }
}
