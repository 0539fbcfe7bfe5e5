/*
 * Closes ClauseActivity by calling finish when the view it listens to is clicked.
 */
package com.valnoto.activity;

import android.view.View;

class ClauseFinishClickListener implements View.OnClickListener {
    final ClauseActivity activity;

    ClauseFinishClickListener(ClauseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
