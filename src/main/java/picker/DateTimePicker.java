/*
 * The Builder collects the context, the listener, optional min and max dates, and which fields are
 * shown. show opens a date dialog seeded from selected and writes the chosen day into selected. It
 * then either opens a 24-hour time dialog or reports at once. selected is one Calendar kept across
 * calls, so a later show starts from the last choice.
 */
package picker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date, and then a time when hours or minutes are shown, within a range, over the
 * platform's date and time dialogs. The chosen moment goes to the listener.
 */
public class DateTimePicker {

    public interface OnDateSelectedListener {
        void onDateSelected(Date date, View v);
    }

    private final Builder builder;
    /**
     * This starts at the current moment, so without setSelectedDate the dialogs open on now.
     */
    private final Calendar selected = Calendar.getInstance();

    private DateTimePicker(Builder builder) {
        this.builder = builder;
    }

    public void setSelectedDate(Calendar date) {
        // Copies the moment instead of keeping the Calendar, so later changes to the argument
        // don't reach the picker.
        selected.setTime(date.getTime());
    }

    public void show() {
        final DatePickerDialog dialog = new DatePickerDialog(builder.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only year, month and day are set here. Hour, minute and seconds keep what
                // selected held, so a date-only pick keeps that time of day.
                selected.set(year, month, dayOfMonth);
                // fields: year, month, day, hours, minutes, seconds
                if (builder.visibleFields[3] || builder.visibleFields[4]) {
                    new TimePickerDialog(builder.context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            selected.set(Calendar.MINUTE, minute);
                            // Here the listener gets the TimePicker; in the date-only branch it
                            // gets the DatePicker.
                            builder.listener.onDateSelected(selected.getTime(), view);
                        }
                    }, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE), true).show();
                } else {
                    builder.listener.onDateSelected(selected.getTime(), view);
                }
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        // The bounds are optional and set separately; a null start or end leaves that side open.
        if (builder.start != null) {
            dialog.getDatePicker().setMinDate(builder.start.getTimeInMillis());
        }
        if (builder.end != null) {
            dialog.getDatePicker().setMaxDate(builder.end.getTimeInMillis());
        }
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnDateSelectedListener listener;
        private Calendar start;
        private Calendar end;
        /**
         * By default only the date fields are on, so the time dialog stays off unless index 3 or 4
         * is true.
         */
        private boolean[] visibleFields = {true, true, true, false, false, false};

        public Builder(Context context, OnDateSelectedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setRange(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setVisibleFields(boolean[] visibleFields) {
            this.visibleFields = visibleFields;
            return this;
        }

        public DateTimePicker build() {
            return new DateTimePicker(this);
        }
    }
}
