/*
 * Click listener whose handler is empty, so a click on its view is ignored.
 */
package com.valnoto.activity;

import android.view.View;

class MatchDetailsSecondEmptyListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
