/*
 * Dismiss listener for the person search popup. It posts an EnableLayoutRunnable to the activity's
 * UI handler, so the given layout is enabled again 200 ms after the popup closes rather than at
 * once.
 */
package com.valnoto.activity;

import android.widget.LinearLayout;
import android.widget.PopupWindow;

class LookForPersonDismissListener implements PopupWindow.OnDismissListener {
    final LookForPersonActivity activity;
    private final LinearLayout layout;

    LookForPersonDismissListener(LookForPersonActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onDismiss() {
        activity.uiHandler.postDelayed(new EnableLayoutRunnable(layout), 200L);
    }
}
