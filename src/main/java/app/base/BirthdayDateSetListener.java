/*
 * Handles the birthday picker's result for ProfileActivity, writing the picked date into the
 * activity's fields and starting a birthday update when the age check passes. The raw year, month
 * and day are stored first, so a rejected pick still becomes the picker's starting date the next
 * time it opens.
 */
package app.base;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.elbetix.R;
import com.elbetix.ui.activity.ProfileActivity;
import com.showself.utils.Utils;

import java.util.Calendar;
import java.util.Date;

public final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ProfileActivity activity;

    public BirthdayDateSetListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        this.activity.birthYear = year;
        this.activity.birthMonth = monthOfYear;
        this.activity.birthDay = dayOfMonth;
        // Month values are zero-based in both DatePicker and Calendar, so they pass through
        // unchanged.
        Calendar instance = Calendar.getInstance();
        instance.set(year, monthOfYear, dayOfMonth);
        Date time = instance.getTime();
        int intValue = Utils.getAge(time);
        Utils.formatDate(this.activity.pageInfo.getBirthday());
        // Ages under 12 show a toast and stop here: editType, age and the stored birthday keep
        // their old values.
        if (intValue < 12) {
            this.activity.getApplicationContext();
            Utils.showToast(this.activity.getString(R.string.string_0137));
            return;
        }
        this.activity.editType = 16;
        this.activity.age = intValue;
        // A pick in January 1899 is moved to February 1899 before saving, so 1899-01-15 is stored
        // as 1899-02-15.
        if (year == 1899 && monthOfYear == 0) {
            monthOfYear = 1;
        }
        this.activity.birthdayCalendar.set(year, monthOfYear, dayOfMonth);
        this.activity.editPageInfo.setBirthday(this.activity.birthdayCalendar.getTime());
        // The field is sent as whole seconds since the epoch; a time of 1000000000000 ms becomes
        // "1000000000".
        this.activity.updateField("birthday", String.valueOf(this.activity.birthdayCalendar.getTime().getTime() / 1000));
    }
}
