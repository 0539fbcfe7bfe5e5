/*
 * Runs when TeamFragment's filter popup is dismissed. It posts a TeamDismissRunnable on the
 * fragment's handler, which re-enables the tab and resets its look. It works on the layout, text
 * and icon it was built with, not on filterType.
 */
package com.valnoto.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Restores the team filter tab after its popup closes.
 */
class TeamDismissListener implements PopupWindow.OnDismissListener {
    private final LinearLayout layout;
    private final TextView textView;
    private final ImageView imageView;
    final TeamFragment fragment;

    TeamDismissListener(TeamFragment fragment, LinearLayout layout, TextView textView, ImageView imageView) {
        this.fragment = fragment;
        this.layout = layout;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public void onDismiss() {
        // The tab stays disabled and highlighted for the 200 ms delay before the runnable restores
        // it.
        this.fragment.handler.postDelayed(new TeamDismissRunnable(this.layout, this.textView, this.imageView), 200);
    }
}
