/*
 * When a match filter popup closes, queues a MatchDismissRunnable on the match fragment's handler
 * to restore that filter's layout, label and icon.
 */
package com.valnoto.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

class MatchDismissListener implements PopupWindow.OnDismissListener {
    private final LinearLayout layout;
    private final TextView textView;
    private final ImageView imageView;
    final MatchFragment fragment;

    MatchDismissListener(MatchFragment matchFragment, LinearLayout linearLayout, TextView textView, ImageView imageView) {
        this.fragment = matchFragment;
        this.layout = linearLayout;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public void onDismiss() {
        // postDelayed counts in milliseconds, so the tab is restored 200 ms after the popup goes
        // away.
        this.fragment.handler.postDelayed(new MatchDismissRunnable(this.layout, this.textView, this.imageView), 200);
    }
}
