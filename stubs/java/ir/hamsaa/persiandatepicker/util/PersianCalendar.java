// Stand-in for hamsaa's Persian date picker (not served here): only the members the app calls. A GregorianCalendar that
// also reads and sets its date as a Jalali (Persian) date, months from 1; the conversion is the PersianDate stand-in's.
package ir.hamsaa.persiandatepicker.util;

import java.util.GregorianCalendar;
import java.util.Locale;

import saman.zamani.persiandate.PersianDate;

public class PersianCalendar extends GregorianCalendar {

    /** Now. */
    public PersianCalendar() {
        super();
    }

    /** Moves to the Jalali date and keeps the time of day. */
    public void setPersianDate(int year, int month, int day) {
        int[] gregorian = new PersianDate().jalali_to_gregorian(year, month, day);
        set(gregorian[0], gregorian[1] - 1, gregorian[2]);
    }

    public int getPersianYear() {
        return persianDate()[0];
    }

    public int getPersianMonth() {
        return persianDate()[1];
    }

    public int getPersianDay() {
        return persianDate()[2];
    }

    /** The Jalali date and time, for example "1403/01/05 14:30". */
    public String getPersianShortDateTime() {
        int[] date = persianDate();
        return String.format(Locale.US, "%04d/%02d/%02d %02d:%02d", date[0], date[1], date[2],
                get(HOUR_OF_DAY), get(MINUTE));
    }

    private int[] persianDate() {
        return new PersianDate().gregorian_to_jalali(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH));
    }
}
