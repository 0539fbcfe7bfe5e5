package com.valnoto.view.picview;

/** Told when a WheelView's current item changes; oldValue is -1 for the first choice of a list. */
public interface OnWheelChangedListener {
    /**
     * Called after the new item is current.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
