/*
 * Click listener that closes the competition screen by finishing the activity it was given.
 */
package com.valnoto.activity;

import android.view.View;

class MyCompetitionCloseListener implements View.OnClickListener {
    final MyCompetitionActivity activity;

    MyCompetitionCloseListener(MyCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
