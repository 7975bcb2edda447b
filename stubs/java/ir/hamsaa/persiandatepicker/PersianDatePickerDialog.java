// Stand-in for hamsaa's Persian date picker (not served here): only the members the app calls. The app picks dates with
// its own PersianDatePicker wheels and reads only this shared typeface from here.
package ir.hamsaa.persiandatepicker;

import android.graphics.Typeface;

public class PersianDatePickerDialog {
    /** The typeface for the picker's text, or null for the default one. */
    public static Typeface typeFace;
}
