/*
 * Agree-button listener for one applicant row; it reports the row position with action "agree" to
 * the adapter's listener and ignores the tap while none is set.
 */
package com.valnoto.adapter;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {
    final PersonAdapter adapter;

    private final int position;

    AgreeClickListener(PersonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onAction(position, "agree");
    }
}
