/*
 * Passes a tapped view to the main activity's selectTab as a Button, so any view attached here
 * that is not a Button throws ClassCastException.
 */
package com.valnoto.fragment;

import android.view.View;
import android.widget.Button;

class MainActivityClickListener implements View.OnClickListener {
    final MainFragmentActivity activity;

    MainActivityClickListener(MainFragmentActivity mainFragmentActivity) {
        this.activity = mainFragmentActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.selectTab((Button) view);
    }
}
