package ir.talneto.gajino.util;

/**
 * Holds one Gregorian date and its Iranian (Jalali) equivalent. Months are one-based on both
 * sides, so new CalendarTool(2021, 3, 21) is Iranian 1400/1/1.
 */
public class CalendarTool {

    private static final String[] IRANIAN_MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private final int iranianYear;
    private final int iranianMonth;
    private final int iranianDay;

    public CalendarTool(int gregorianYear, int gregorianMonth, int gregorianDay) {
        int[] jalali = PersianCalendar.gregorianToJalali(gregorianYear, gregorianMonth - 1, gregorianDay);
        iranianYear = jalali[0];
        iranianMonth = jalali[1] + 1;
        iranianDay = jalali[2];
    }

    public int getIranianYear() {
        return iranianYear;
    }

    public int getIranianMonth() {
        return iranianMonth;
    }

    public int getIranianDay() {
        return iranianDay;
    }

    public String getIranianMonthStr() {
        return IRANIAN_MONTH_NAMES[iranianMonth - 1];
    }

    /**
     * Year/month/day without padding, for example "1400/1/1".
     */
    public String getIranianDate() {
        return iranianYear + "/" + iranianMonth + "/" + iranianDay;
    }

    /**
     * Day, month name and year, for example "1 فروردین 1400".
     */
    public String getIranianDateWithMonthName() {
        return iranianDay + " " + getIranianMonthStr() + " " + iranianYear;
    }
}
