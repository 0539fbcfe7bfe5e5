/*
 * Province-wheel listener for the area picker: on each move it records the province label and
 * refills the city wheel with that province's cities.
 */
package com.valnoto.activity;

import com.valnoto.bean.ChinaAreaBean;
import com.valnoto.view.picview.OnWheelChangedListener;
import com.valnoto.view.picview.WheelAdapter;
import com.valnoto.view.picview.WheelView;

import java.util.ArrayList;

class ProvinceChangeListener implements OnWheelChangedListener {
    final CreateTeamActivity activity;

    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final ArrayList provinces;

    ProvinceChangeListener(CreateTeamActivity activity, WheelView provinceWheel, WheelView cityWheel, ArrayList provinces) {
        this.activity = activity;
        this.provinceWheel = provinceWheel;
        this.cityWheel = cityWheel;
        this.provinces = provinces;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The province label goes into provinceName, which ConfirmAreaClickListener later shows.
        activity.provinceName = provinceWheel.getAdapter().getItem(newValue);
        // The provinces list must share the province wheel's order, since newValue indexes both;
        // the cast expects each element to be a ChinaAreaBean.
        cityWheel.setAdapter(new WheelAdapter<>(((ChinaAreaBean) provinces.get(newValue)).getCities(), "city"));
        // Resetting to the first city keeps the city wheel inside the new, possibly shorter, list.
        cityWheel.setCurrentItem(0);
    }
}
