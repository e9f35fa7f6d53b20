package com.dortavik.main.Utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppUtilsTest {

    @Test
    public void checkDateOrderAcceptsSameOrLaterOnly() {
        assertTrue(AppUtils.checkDateOrder("2024-03-05 09:05:00", "2024-03-05 09:05:00"));
        assertTrue(AppUtils.checkDateOrder("2024-03-05 09:05:00", "2024-3-5 09:05:59"));
        assertFalse(AppUtils.checkDateOrder("2024-03-05 09:05:00", "2024-3-4 23:00:00"));
        assertFalse(AppUtils.checkDateOrder("2024-03-05 09:05:00", "5 March"));
    }

    @Test
    public void checkHistoryDateOrderNeedsEarlierStrictlyBefore() {
        assertTrue(AppUtils.checkHistoryDateOrder("2024-03-05 10:00:00", "2024-3-5 09:00:00"));
        assertFalse(AppUtils.checkHistoryDateOrder("2024-03-05 10:00:00", "2024-03-05 10:00:00"));
        assertFalse(AppUtils.checkHistoryDateOrder("2024-03-05 10:00:00", "2024-03-05 11:00:00"));
    }

    @Test
    public void getMonthsBetweenCountsWholeMonths() {
        assertEquals(6, AppUtils.getMonthsBetween(date(2024, Calendar.JANUARY, 15), date(2024, Calendar.JULY, 15)));
        assertEquals(5, AppUtils.getMonthsBetween(date(2024, Calendar.JANUARY, 15), date(2024, Calendar.JULY, 14)));
        assertEquals(3, AppUtils.getMonthsBetween(date(2023, Calendar.NOVEMBER, 1), date(2024, Calendar.FEBRUARY, 1)));
    }

    @Test
    public void getElapsedTimeUsesTheLargestWholeUnit() {
        String then = "2024-03-05 10:00:00";
        assertEquals("30 sec ago", AppUtils.getElapsedTime(then, "2024-03-05 10:00:30"));
        assertEquals("5 min ago", AppUtils.getElapsedTime(then, "2024-03-05 10:05:59"));
        assertEquals("2 hours ago", AppUtils.getElapsedTime(then, "2024-03-05 12:30:00"));
        assertEquals("3 days ago", AppUtils.getElapsedTime(then, "2024-03-08 11:00:00"));
        assertEquals("", AppUtils.getElapsedTime("never", "2024-03-05 10:00:00"));
    }

    @Test
    public void serverAndNowTimesComeInTheFormTheHelpersRead() {
        assertEquals("2024-03-05 09:05:00", AppUtils.formatDateTime("2024-3-5 9:05:00"));
        assertEquals("n/a", AppUtils.formatDateTime("n/a"));
        Date now = AppUtils.parseTime(AppUtils.getCurrentDateTime());
        assertNotNull(now);
        assertTrue(Math.abs(System.currentTimeMillis() - now.getTime()) < 2000);
    }

    @Test
    public void hourFormatsConvertBothWays() {
        assertEquals("02:05 pm", AppUtils.to12HourFormat("14:5"));
        assertEquals("12:00 am", AppUtils.to12HourFormat("0:0"));
        assertEquals("14:30", AppUtils.to24HourFormat("02:30 pm"));
        assertEquals("00:15", AppUtils.to24HourFormat("12:15 am"));
    }

    @Test
    public void isTodayReadsTheReminderDateField() {
        SimpleDateFormat field = new SimpleDateFormat("d-M-yyyy", Locale.US);
        assertTrue(AppUtils.isToday(field.format(new Date())));
        assertFalse(AppUtils.isToday(field.format(new Date(System.currentTimeMillis() - 86400000L))));
    }

    @Test
    public void getHoursDifferenceKeepsFractions() {
        assertEquals(1.5, AppUtils.getHoursDifference("2024-3-5 09:00:00", "2024-3-5 10:30:00", null), 0.0001);
        assertEquals(24.0, AppUtils.getHoursDifference("2024-3-5 09:00:00", "2024-3-6 09:00:00", null), 0.0001);
    }

    @Test
    public void splitMessageGivesThePasswordFirst() {
        assertEquals("4821", AppUtils.splitMessage("4821 is your Trakker password")[0]);
        assertArrayEquals(new String[]{"4821", "is", "it"}, AppUtils.splitMessage(" 4821\nis  it "));
    }

    private static Date date(int year, int month, int day) {
        return new GregorianCalendar(year, month, day).getTime();
    }
}
