// Stand-in for samanzamani's PersianDate (not served here): only the members the app calls. One moment held both as a
// Gregorian and as a Jalali (Persian) date, converted for real by day count with the 33-year leap rule. Months count
// from 1 on both sides. Setting one side's fields recomputes the other side and keeps the set values as given, so a
// date may pass through an impossible day (1403/12/31) while its fields are set one by one.
package saman.zamani.persiandate;

import java.util.Calendar;
import java.util.Date;

public class PersianDate {
    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /** Saturday first, as the Persian week starts. */
    private static final String[] DAY_ENGLISH_NAMES = {"Saturday", "Sunday", "Monday", "Tuesday", "Wednesday",
            "Thursday", "Friday"};
    /** Days from 1970-01-01 to 1 Farvardin of year 1: 1400/1/1 is 2021-03-21. */
    private static final long JALALI_EPOCH = epochDayOfGregorian(2021, 3, 21) - daysBeforeJalaliYear(1400);

    private int grgYear;
    private int grgMonth;
    private int grgDay;
    private int shYear;
    private int shMonth;
    private int shDay;
    private int hour;
    private int minute;
    private int second;

    /** Now. */
    public PersianDate() {
        this(new Date());
    }

    public PersianDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        initGrgDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public PersianDate initGrgDate(int year, int month, int day) {
        grgYear = year;
        grgMonth = month;
        grgDay = day;
        int[] jalali = jalaliOfEpochDay(epochDayOfGregorian(year, month, day));
        shYear = jalali[0];
        shMonth = jalali[1];
        shDay = jalali[2];
        return this;
    }

    public PersianDate initJalaliDate(int year, int month, int day) {
        shYear = year;
        shMonth = month;
        shDay = day;
        int[] gregorian = gregorianOfEpochDay(epochDayOfJalali(year, month, day));
        grgYear = gregorian[0];
        grgMonth = gregorian[1];
        grgDay = gregorian[2];
        return this;
    }

    /** @return {year, month, day} */
    public int[] jalali_to_gregorian(int year, int month, int day) {
        return gregorianOfEpochDay(epochDayOfJalali(year, month, day));
    }

    /** @return {year, month, day} */
    public int[] gregorian_to_jalali(int year, int month, int day) {
        return jalaliOfEpochDay(epochDayOfGregorian(year, month, day));
    }

    /** Days in a Jalali month; month 0 is the Esfand before the year, 13 the Farvardin after it. */
    public int getMonthDays(int year, int month) {
        int y = year + Math.floorDiv(month - 1, 12);
        int m = Math.floorMod(month - 1, 12) + 1;
        if (m <= 6) return 31;
        if (m <= 11) return 30;
        return isJalaliLeapYear(y) ? 30 : 29;
    }

    public int getMonthDays() {
        return getMonthDays(shYear, shMonth);
    }

    public String monthName() {
        return MONTH_NAMES[Math.floorMod(shMonth - 1, 12)];
    }

    /** 0 for Saturday up to 6 for Friday. */
    public int dayOfWeek() {
        // 1970-01-01 was a Thursday, day 5 of a week that starts on Saturday.
        return (int) Math.floorMod(epochDayOfGregorian(grgYear, grgMonth, grgDay) + 5, 7L);
    }

    public String dayEnglishName() {
        return DAY_ENGLISH_NAMES[dayOfWeek()];
    }

    /** Milliseconds since 1970 of this date and time of day, in the default time zone. */
    public long getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(grgYear, grgMonth - 1, grgDay, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    public int getShYear() {
        return shYear;
    }

    public void setShYear(int shYear) {
        initJalaliDate(shYear, shMonth, shDay);
    }

    public int getShMonth() {
        return shMonth;
    }

    public void setShMonth(int shMonth) {
        initJalaliDate(shYear, shMonth, shDay);
    }

    public int getShDay() {
        return shDay;
    }

    public void setShDay(int shDay) {
        initJalaliDate(shYear, shMonth, shDay);
    }

    public int getGrgYear() {
        return grgYear;
    }

    public void setGrgYear(int grgYear) {
        initGrgDate(grgYear, grgMonth, grgDay);
    }

    public int getGrgMonth() {
        return grgMonth;
    }

    public void setGrgMonth(int grgMonth) {
        initGrgDate(grgYear, grgMonth, grgDay);
    }

    public int getGrgDay() {
        return grgDay;
    }

    public void setGrgDay(int grgDay) {
        initGrgDate(grgYear, grgMonth, grgDay);
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    /** A Jalali year is leap when (25 * year + 11) mod 33 is below 8: eight years in every 33. */
    private static boolean isJalaliLeapYear(int year) {
        return Math.floorMod(25L * year + 11, 33L) < 8;
    }

    /** Days from 1 Farvardin of year 1 to 1 Farvardin of the year. */
    private static long daysBeforeJalaliYear(int year) {
        long years = year - 1L;
        long leapYears = 8 * Math.floorDiv(years, 33L);
        for (long y = years - Math.floorMod(years, 33L) + 1; y <= years; y++) {
            if (isJalaliLeapYear((int) y)) leapYears++;
        }
        return 365 * years + leapYears;
    }

    private static long epochDayOfJalali(int year, int month, int day) {
        long y = year + Math.floorDiv(month - 1, 12);
        int m = Math.floorMod(month - 1, 12) + 1;
        // Six months of 31 days, then five of 30 and Esfand.
        int daysBeforeMonth = m <= 7 ? 31 * (m - 1) : 186 + 30 * (m - 7);
        return JALALI_EPOCH + daysBeforeJalaliYear((int) y) + daysBeforeMonth + day - 1;
    }

    private static int[] jalaliOfEpochDay(long epochDay) {
        long days = epochDay - JALALI_EPOCH;
        // 12053 days in 33 years gives a first guess that is at most a year off.
        int year = (int) Math.floorDiv(days * 33, 12053L) + 1;
        while (daysBeforeJalaliYear(year + 1) <= days) year++;
        while (daysBeforeJalaliYear(year) > days) year--;
        int dayOfYear = (int) (days - daysBeforeJalaliYear(year));
        if (dayOfYear < 186) return new int[]{year, dayOfYear / 31 + 1, dayOfYear % 31 + 1};
        return new int[]{year, (dayOfYear - 186) / 30 + 7, (dayOfYear - 186) % 30 + 1};
    }

    /** Days since 1970-01-01 in the proleptic Gregorian calendar; months and days past their end roll over. */
    private static long epochDayOfGregorian(int year, int month, int day) {
        long y = year + Math.floorDiv(month - 1, 12);
        int m = Math.floorMod(month - 1, 12) + 1;
        // Years counted from March, so that the leap day comes last.
        if (m <= 2) y--;
        long era = Math.floorDiv(y, 400L);
        long yearOfEra = y - era * 400;
        int monthFromMarch = m > 2 ? m - 3 : m + 9;
        long dayOfYear = (153L * monthFromMarch + 2) / 5;
        long dayOfEra = yearOfEra * 365 + yearOfEra / 4 - yearOfEra / 100 + dayOfYear;
        return era * 146097 + dayOfEra - 719468 + day - 1;
    }

    private static int[] gregorianOfEpochDay(long epochDay) {
        long z = epochDay + 719468;
        long era = Math.floorDiv(z, 146097L);
        long dayOfEra = z - era * 146097;
        long yearOfEra = (dayOfEra - dayOfEra / 1460 + dayOfEra / 36524 - dayOfEra / 146096) / 365;
        long dayOfYear = dayOfEra - (365 * yearOfEra + yearOfEra / 4 - yearOfEra / 100);
        long monthFromMarch = (5 * dayOfYear + 2) / 153;
        int day = (int) (dayOfYear - (153 * monthFromMarch + 2) / 5 + 1);
        int month = (int) (monthFromMarch < 10 ? monthFromMarch + 3 : monthFromMarch - 9);
        long year = yearOfEra + era * 400 + (month <= 2 ? 1 : 0);
        return new int[]{(int) year, month, day};
    }
}
