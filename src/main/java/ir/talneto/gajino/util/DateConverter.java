package ir.talneto.gajino.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateConverter {

    /**
     * Local time in the pattern the server's dates use. The US locale keeps the digits ASCII.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * @param month one-based Gregorian month
     * @return {year, one-based month, day} of the Iranian date
     */
    public int[] gregorianToPersian(int year, int month, int day) {
        int[] jalali = PersianCalendar.gregorianToJalali(year, month - 1, day);
        return new int[]{jalali[0], jalali[1] + 1, jalali[2]};
    }
}
