// Stand-in for SingleDateAndTimePicker (florent37; the library is not served): three wheels
// (month, day, year) built on NumberPicker. It keeps the selected date and tells each
// OnDateChangedListener the displayed text and the date whenever a wheel moves or a date is selected.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SingleDateAndTimePicker extends LinearLayout {
    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker year;

    public SingleDateAndTimePicker(Context context) { this(context, null); }

    /**
     * This stub reads none of the picker's XML attributes and builds only month, day and year
     * wheels from platform NumberPickers, unlike the library, whose picker by default shows day,
     * hour and minute wheels, so no time of day can be picked here.
     */
    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        month = new NumberPicker(context);
        month.setMinValue(0);
        month.setMaxValue(11);
        month.setDisplayedValues(DateFormatSymbols.getInstance().getShortMonths());
        day = new NumberPicker(context);
        day.setMinValue(1);
        year = new NumberPicker(context);
        year.setMinValue(1900);
        year.setMaxValue(2100);
        for (NumberPicker p : new NumberPicker[] {month, day, year}) {
            addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            p.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged());
        }
        showCalendar();
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) { listeners.add(listener); }
    public void removeOnDateChangedListener(OnDateChangedListener listener) { listeners.remove(listener); }

    public Date getDate() { return calendar.getTime(); }

    public void selectDate(Calendar selected) {
        calendar.setTimeInMillis(selected.getTimeInMillis());
        showCalendar();
        notifyListeners();
    }

    private void onWheelChanged() {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year.getValue());
        calendar.set(Calendar.MONTH, month.getValue());
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        showCalendar();
        notifyListeners();
    }

    private void showCalendar() {
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH));
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void notifyListeners() {
        Date date = calendar.getTime();
        String displayed = DateFormat.getDateInstance().format(date);
        for (OnDateChangedListener l : new ArrayList<>(listeners)) l.onDateChanged(displayed, date);
    }
}
