/*
 * Reject-button listener for one applicant row; it reports the position with action "reject" to
 * the adapter's listener and ignores taps while none is set.
 */
package com.valnoto.adapter;

import android.view.View;

class RejectClickListener implements View.OnClickListener {
    final PersonAdapter adapter;

    private final int position;

    RejectClickListener(PersonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onAction(position, "reject");
    }
}
