/*
 * Click listener that closes the other person's details screen by finishing the activity it was
 * given.
 */
package com.valnoto.activity;

import android.view.View;

class OtherPersonCloseListener implements View.OnClickListener {
    final OtherParsonDtlsActivity activity;

    OtherPersonCloseListener(OtherParsonDtlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
