/*
 * Ends the RecentlyActivity screen by calling finish when the view it listens to is clicked.
 */
package com.valnoto.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final RecentlyActivity activity;

    FinishClickListener(RecentlyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
