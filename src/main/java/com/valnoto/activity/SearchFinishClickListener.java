/*
 * Closes SearchActivity by calling finish when the view it listens to is clicked.
 */
package com.valnoto.activity;

import android.view.View;

class SearchFinishClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchFinishClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
