/*
 * Wheel listener that sets activity.tempText to the item at the new index on each move. It reads
 * the wheel it was built with, not the view argument, and the confirm button later copies tempText
 * to the area text.
 */
package com.valnoto.activity;

import com.valnoto.view.picview.OnWheelChangedListener;
import com.valnoto.view.picview.WheelView;

class WheelAreaChangeListener implements OnWheelChangedListener {
    final PersonDetailsActibity activity;
    private final WheelView wheel;

    WheelAreaChangeListener(PersonDetailsActibity activity, WheelView wheel) {
        this.activity = activity;
        this.wheel = wheel;
    }

    @Override
    public void onChanged(WheelView view, int oldValue, int newValue) {
        activity.tempText = wheel.getAdapter().getItem(newValue);
    }
}
