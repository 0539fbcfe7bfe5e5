package com.valnoto.activity;

import android.view.View;

/**
 * Second click handler with no action, same as the first.
 */
class MatchDetailsSecondEmptyListener implements View.OnClickListener {
    final MatchDetailsActivity activity;

    MatchDetailsSecondEmptyListener(MatchDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
