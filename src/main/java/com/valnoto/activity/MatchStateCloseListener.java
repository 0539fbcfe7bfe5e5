/*
 * Click listener that closes the match state screen by finishing the activity it was given.
 */
package com.valnoto.activity;

import android.view.View;

class MatchStateCloseListener implements View.OnClickListener {
    final MatchStateActivity activity;

    MatchStateCloseListener(MatchStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
