/*
 * Apply-button listener for an open competition row; it passes the row position to the adapter's
 * listener and does nothing while none is set.
 */
package com.valnoto.adapter;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    final CompetitionAdapter adapter;

    private final int position;

    ApplyClickListener(CompetitionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onApply(position);
    }
}
