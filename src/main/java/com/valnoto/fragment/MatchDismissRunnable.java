/*
 * Returns a match filter tab to its closed state by enabling its layout, colouring its label white
 * and setting the down arrow as the icon background.
 */
package com.valnoto.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnoto.activity.R;

class MatchDismissRunnable implements Runnable {
    private final LinearLayout layout;
    private final TextView textView;
    private final ImageView imageView;

    MatchDismissRunnable(LinearLayout linearLayout, TextView textView, ImageView imageView) {
        this.layout = linearLayout;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        this.layout.setEnabled(true);
        // The label's own resources resolve the colour, so the runnable needs no fragment.
        this.textView.setTextColor(this.textView.getResources().getColor(R.color.white));
        this.imageView.setBackgroundResource(R.drawable.down);
    }
}
