/*
 * Respond-button listener for a match row. At click time it looks up the match's tour id and the
 * clan id of the chosen main-info entry, then hands both to the adapter's apply listener.
 */
package com.valnoto.adapter;

import android.view.View;

class RespondClickListener implements View.OnClickListener {
    final MatchAdapter adapter;

    private final int position;
    private final int infoIndex;

    RespondClickListener(MatchAdapter adapter, int position, int infoIndex) {
        this.adapter = adapter;
        this.position = position;
        this.infoIndex = infoIndex;
    }

    @Override
    public void onClick(View view) {
        adapter.applyListener.onApply(adapter.matches.get(position).getTourid(),
                adapter.matches.get(position).getMaininfo().get(infoIndex).getClan().getId());
    }
}
