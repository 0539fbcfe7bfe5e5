/*
 * Date-picker callback that formats the chosen day as year-month-day text and shows it in the
 * activity's time view, unless the day lies after now.
 */
package com.valnoto.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.valnoto.util.AppUtils;

import java.util.Date;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final CreateTeamActivity activity;

    DateSetListener(CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Month 0 becomes "01" and month 9 becomes "10"; the day is not padded, so day 5 stays
        // "5".
        String date;
        // monthOfYear is zero-based; pad single-digit months
        if (monthOfYear < 9)
            date = year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth;
        else
            date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

        Date today = new Date();
        long now = today.getTime();
        long picTime = AppUtils.parseDateMillis(date);

        // A picked day whose parsed milliseconds exceed the current instant only shows a toast and
        // leaves the time view unchanged.
        if (picTime > now)
            AppUtils.showToast("超出当天时间");
        else
            activity.timeView.setText(date);
    }
}
