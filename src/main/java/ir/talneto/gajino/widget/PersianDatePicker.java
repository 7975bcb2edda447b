package ir.talneto.gajino.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

/**
 * Three wheels for an Iranian date: year, month (by name) and day, from left to right. The day
 * wheel follows the length of the chosen month, leap years included. Years are limited by
 * setMinYear and setMaxYear. PersianDatePickerDialog.typeFace, when set before the picker is
 * built, is used for the wheels' text.
 */
public class PersianDatePicker extends LinearLayout {
    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public PersianDatePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        yearPicker = addWheel(context);
        monthPicker = addWheel(context);
        dayPicker = addWheel(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(MONTH_NAMES);
        dayPicker.setMinValue(1);

        // Opens on today, with a hundred years to choose from until told otherwise.
        PersianCalendar today = new PersianCalendar();
        yearPicker.setMinValue(today.getPersianYear() - 100);
        yearPicker.setMaxValue(today.getPersianYear());
        setDisplayPersianDate(today);

        NumberPicker.OnValueChangeListener listener = (picker, oldValue, newValue) -> updateDayRange();
        yearPicker.setOnValueChangedListener(listener);
        monthPicker.setOnValueChangedListener(listener);
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        Typeface typeface = PersianDatePickerDialog.typeFace;
        if (typeface != null) {
            for (int i = 0; i < picker.getChildCount(); i++) {
                View child = picker.getChildAt(i);
                if (child instanceof EditText)
                    ((EditText) child).setTypeface(typeface);
            }
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = Math.round(8 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, 0, margin, 0);
        addView(picker, params);
        return picker;
    }

    /**
     * Shows the date, widening the allowed years to take in its year when needed.
     */
    public void setDisplayPersianDate(PersianCalendar date) {
        int year = date.getPersianYear();
        if (year < yearPicker.getMinValue()) yearPicker.setMinValue(year);
        if (year > yearPicker.getMaxValue()) yearPicker.setMaxValue(year);
        yearPicker.setValue(year);
        monthPicker.setValue(date.getPersianMonth());
        updateDayRange();
        dayPicker.setValue(date.getPersianDay());
    }

    /**
     * The picked date (months from 1), at the current time of day.
     */
    public PersianCalendar getDisplayPersianDate() {
        PersianCalendar date = new PersianCalendar();
        date.setPersianDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
        return date;
    }

    /**
     * A shown year below minYear moves up to it; setMaxYear does the same the other way.
     */
    public void setMinYear(int minYear) {
        yearPicker.setMinValue(minYear);
        updateDayRange();
    }

    public void setMaxYear(int maxYear) {
        yearPicker.setMaxValue(maxYear);
        updateDayRange();
    }

    private void updateDayRange() {
        dayPicker.setMaxValue(ir.talneto.gajino.util.PersianCalendar.getMonthLength(yearPicker.getValue(), monthPicker.getValue() - 1));
    }
}
