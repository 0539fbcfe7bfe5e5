/*
 * Puts a competition filter tab back to its closed look: the layout is enabled, the label turns
 * white and the icon shows the down arrow.
 */
package com.valnoto.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnoto.activity.R;

class CompetitionDismissRunnable implements Runnable {
    private final LinearLayout layout;
    private final TextView textView;
    private final ImageView imageView;

    CompetitionDismissRunnable(LinearLayout layout, TextView textView, ImageView imageView) {
        this.layout = layout;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        this.layout.setEnabled(true);
        // The colour is read through the label's own resources, so no fragment reference is
        // needed.
        this.textView.setTextColor(this.textView.getResources().getColor(R.color.white));
        this.imageView.setBackgroundResource(R.drawable.down);
    }
}
