package ir.talneto.gajino.util;

/**
 * Gregorian to Jalali (Iranian) date conversion by day count, with the 33-year leap cycle.
 * Months are zero-based here, as in java.util.Calendar: Farvardin is 0 and Esfand is 11.
 */
public class PersianCalendar {

    /**
     * @param month zero-based Gregorian month
     * @return {year, zero-based month, day}; for example 2021, 2, 21 gives {1400, 0, 1}
     */
    public static int[] gregorianToJalali(int year, int month, int day) {
        int yearForLeap = month > 1 ? year + 1 : year;
        // Days in the months before this one, February taken as 28 days (its leap day is counted
        // through yearForLeap).
        int daysBeforeMonth = (367 * (month + 1) - 362) / 12 - (month > 1 ? 2 : 0);
        // Days counted from a fixed start that lies at the beginning of a 33-year Jalali cycle.
        long days = 355666L + 365L * year + (yearForLeap + 3) / 4 - (yearForLeap + 99) / 100
                + (yearForLeap + 399) / 400 + day + daysBeforeMonth;
        long jalaliYear = -1595 + 33 * (days / 12053);
        days %= 12053;
        jalaliYear += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jalaliYear += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days (186 in all), the next five 30 and Esfand 29 or 30.
        int jalaliMonth = days < 186 ? (int) (days / 31) : (int) (6 + (days - 186) / 30);
        int jalaliDay = days < 186 ? (int) (days % 31) + 1 : (int) ((days - 186) % 30) + 1;
        return new int[]{(int) jalaliYear, jalaliMonth, jalaliDay};
    }

    /**
     * @param month zero-based Jalali month
     */
    public static int getMonthLength(int year, int month) {
        if (month < 6) return 31;
        if (month < 11) return 30;
        return isLeapYear(year) ? 30 : 29;
    }

    /**
     * A year is leap when one more leap day is counted before the next year than before it.
     */
    private static boolean isLeapYear(int year) {
        return leapDaysBefore(year + 1596) - leapDaysBefore(year + 1595) == 1;
    }

    private static int leapDaysBefore(int shiftedYear) {
        return (shiftedYear / 33) * 8 + (shiftedYear % 33 + 3) / 4;
    }
}
