package ir.talneto.gajino.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The Jalali dates the app shows for server times (CommonUtils → CalendarTool → PersianCalendar). */
public class JalaliDateTest {

    @Test
    public void convertsAcrossNowruzAndLeapDays() {
        assertEquals("1400/1/1", CommonUtils.convertTime("2021-03-21T10:00:00.000"));
        assertEquals("1399/12/30", CommonUtils.convertTime("2021-03-20T10:00:00.000"));
        // 1403 is a leap year: Esfand has 30 days, and 1404 starts the day after.
        assertEquals("1403/12/30", CommonUtils.convertTime("2025-03-20T10:00:00.000"));
        assertEquals("1404/1/1", CommonUtils.convertTime("2025-03-21T10:00:00.000"));
        // The Gregorian leap day.
        assertEquals("1402/12/10", CommonUtils.convertTime("2024-02-29T10:00:00.000"));
        assertEquals("1402/12/11", CommonUtils.convertTime("2024-03-01T10:00:00.000"));
    }

    @Test
    public void namesTheMonth() {
        assertEquals("10 اسفند 1402", CommonUtils.getPersianDate("2024-02-29T10:00:00"));
        assertEquals("1 مهر", CommonUtils.convertTimeToDayAndMonth("2023-09-23T08:30:00.000"));
    }
}
