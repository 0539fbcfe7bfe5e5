package com.valnoto.activity;

import android.widget.LinearLayout;

/**
 * Delayed step that turns the filter layout back on.
 */
class EnableLayoutRunnable implements Runnable {
    final LookForPersonDismissListener owner;
    private final LinearLayout layout;

    EnableLayoutRunnable(LookForPersonDismissListener parent, LinearLayout view) {
        owner = parent;
        layout = view;
    }

    @Override
    public void run() {
        layout.setEnabled(true);
    }
}
