package com.valnoto.view.picview;

import com.valnoto.bean.ChinaAreaBean;

import java.util.List;

/** The labels of a WheelView: provinces for kind "country", the cities of a province for "city". */
public class WheelAdapter<T> {
    private final List<T> items;
    private final String kind;

    public WheelAdapter(List<T> items, String kind) {
        this.items = items;
        this.kind = kind;
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItem(int index) {
        Object item = items.get(index);
        // Items must be ChinaAreaBean.Citys for "city" and ChinaAreaBean for any other kind, or
        // the cast fails.
        return "city".equals(kind) ? ((ChinaAreaBean.Citys) item).getCity() : ((ChinaAreaBean) item).getState();
    }
}
