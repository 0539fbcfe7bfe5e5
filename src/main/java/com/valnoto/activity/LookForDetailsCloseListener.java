/*
 * Click listener that closes the details screen by finishing the activity it was given.
 */
package com.valnoto.activity;

import android.view.View;

class LookForDetailsCloseListener implements View.OnClickListener {
    final LookForDetailsActivity activity;

    LookForDetailsCloseListener(LookForDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
