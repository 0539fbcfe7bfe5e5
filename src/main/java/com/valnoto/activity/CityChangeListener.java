package com.valnoto.activity;

import android.util.Log;

import com.valnoto.view.picview.OnWheelChangedListener;
import com.valnoto.view.picview.WheelView;

/**
 * Keeps the selected city label in cityName for the area text.
 */
class CityChangeListener implements OnWheelChangedListener {
    final CreateTeamActivity activity;

    private final WheelView cityWheel;

    CityChangeListener(CreateTeamActivity activity, WheelView cityWheel) {
        this.activity = activity;
        this.cityWheel = cityWheel;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        Log.e("---city---", activity.provinceName + "-" + cityWheel.getAdapter().getItem(newValue));
        // Set when the city wheel is filled and on each move.
        activity.cityName = cityWheel.getAdapter().getItem(newValue);
    }
}
