/*
 * Runnable that enables the given LinearLayout again when run, for posting to a handler with a
 * delay.
 */
package com.valnoto.activity;

import android.widget.LinearLayout;

class EnableLayoutRunnable implements Runnable {
    private final LinearLayout layout;

    EnableLayoutRunnable(LinearLayout view) {
        layout = view;
    }

    @Override
    public void run() {
        layout.setEnabled(true);
    }
}
