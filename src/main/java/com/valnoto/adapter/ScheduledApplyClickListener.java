package com.valnoto.adapter;

import android.view.View;

/**
 * Same as ApplyClickListener; used when the row is judged by the date part of its apply end time.
 */
class ScheduledApplyClickListener implements View.OnClickListener {
    final CompetitionAdapter adapter;

    private final int position;

    ScheduledApplyClickListener(CompetitionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onApply(position);
    }
}
