package com.valnoto.adapter;

import android.view.View;

/**
 * Reports a join tap with this row's team id; does nothing if no listener is set.
 */
class JoinTeamClickListener implements View.OnClickListener {
    final TeamAdapter adapter;

    private final int position;

    JoinTeamClickListener(TeamAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.joinTeam(adapter.teams.get(position).getId());
    }
}
