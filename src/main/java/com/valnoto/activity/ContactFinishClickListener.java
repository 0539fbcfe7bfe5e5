/*
 * Closes ContacActivity by calling finish when the view it listens to is clicked.
 */
package com.valnoto.activity;

import android.view.View;

class ContactFinishClickListener implements View.OnClickListener {
    final ContacActivity activity;

    ContactFinishClickListener(ContacActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
