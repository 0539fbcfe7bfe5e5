/*
 * When a competition filter popup closes, schedules a CompetitionDismissRunnable on the fragment's
 * handler to restore that filter's layout, label and icon.
 */
package com.valnoto.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

class CompetitionDismissListener implements PopupWindow.OnDismissListener {
    private final LinearLayout layout;
    private final TextView textView;
    private final ImageView imageView;
    final CompetitionFragment fragment;

    CompetitionDismissListener(CompetitionFragment fragment, LinearLayout layout, TextView textView, ImageView imageView) {
        this.fragment = fragment;
        this.layout = layout;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public void onDismiss() {
        // The reset runs 200 ms after dismissal on the handler's looper thread. Only the handler
        // is taken from the fragment.
        this.fragment.handler.postDelayed(new CompetitionDismissRunnable(this.layout, this.textView, this.imageView), 200);
    }
}
