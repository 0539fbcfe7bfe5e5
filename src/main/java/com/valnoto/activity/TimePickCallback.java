/*
 * Handles the publish screen's time picker. It stores the chosen hour and minute, builds a
 * "year-MM-dd HH:mm" string from the activity's saved year, month and day plus the new time, and
 * writes that string to the start or end field. pickerTarget decides which field; an end time
 * earlier than the start text is refused with a toast.
 */
package com.valnoto.activity;

import android.app.TimePickerDialog;
import android.util.Log;
import android.widget.TimePicker;

import com.valnoto.util.AppUtils;

class TimePickCallback implements TimePickerDialog.OnTimeSetListener {
    final PublishActivity activity;

    TimePickCallback(PublishActivity activity) {
        this.activity = activity;
    }

    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        this.activity.hour = hourOfDay;
        this.activity.minute = minute;
        String monthText;
        // Each part is padded to two digits, so month 3, day 7, hour 9 and minute 5 become "03",
        // "07", "09" and "05"; values of 10 and up are used as they are.
        if(this.activity.month < 10) {
            monthText = "0" + this.activity.month;
        } else {
            monthText = this.activity.month + "";
        }

        String dayText;
        if(this.activity.day < 10) {
            dayText = "0" + this.activity.day;
        } else {
            dayText = this.activity.day + "";
        }

        String hourText;
        if(this.activity.hour < 10) {
            hourText = "0" + this.activity.hour;
        } else {
            hourText = this.activity.hour + "";
        }

        String minuteText;
        if(minute < 10) {
            minuteText = "0" + minute;
        } else {
            minuteText = minute + "";
        }

        // Any target other than "star_time" is treated as the end time.
        if(this.activity.pickerTarget.equals("star_time")) {
            this.activity.startTimeText.setText(this.activity.year + "-" + monthText + "-" + dayText + " " + hourText + ":" + minuteText);
        } else {
            // Both times are parsed with AppUtils.parseTime so they can be compared as numbers,
            // with the start read back from its text field.
            long endMillis = AppUtils.parseTime(this.activity.year + "-" + monthText + "-" + dayText + " " + hourText + ":" + minuteText);
            long startMillis = AppUtils.parseTime(this.activity.startTimeText.getText().toString());
            // Equal times are accepted; only a strictly earlier end is refused, and the end field
            // then keeps its old text.
            if(endMillis < startMillis) {
                Log.e("endTime", AppUtils.parseTime(this.activity.endTimeText.getText().toString()) + "");
                Log.e("startTime", AppUtils.parseTime(this.activity.startTimeText.getText().toString()) + "");
                AppUtils.showToast("结束时间不能小于开始时间");
            } else {
                this.activity.endTimeText.setText(this.activity.year + "-" + monthText + "-" + dayText + " " + hourText + ":" + minuteText);
            }
        }

    }
}
