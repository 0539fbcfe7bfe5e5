/*
 * Stores the picked date on the publish screen, then opens a 24-hour time picker that starts at
 * the screen's hour and minute and reports to its timeSetListener.
 */
package com.valnoto.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

class PublishDateSetListener implements DatePickerDialog.OnDateSetListener {
    final PublishActivity activity;

    PublishDateSetListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.year = year;
        // DatePicker months start at 0, so March arrives as 2 and is stored as 3.
        activity.month = month + 1;
        activity.day = dayOfMonth;
        activity.timePickerDialog = new TimePickerDialog(activity, activity.timeSetListener, activity.hour, activity.minute,
                true);
        activity.timePickerDialog.show();
    }
}
