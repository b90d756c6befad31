/*
 * Converts between date strings, Date, Calendar and epoch milliseconds, and formats dates for
 * display. Parsing relies on fixed US-locale patterns: the two shared formats below, plus patterns
 * built inside single methods, while display output follows the device's default locale. Most
 * parsing methods catch ParseException and fall back to a default (the input, null, 0, 1 or the
 * current time) instead of throwing. The server-date formatDate overloads are the exception and
 * throw IllegalArgumentException. Some methods chain: convertStringToDate goes through
 * convertStringDateToMilliseconds, and the string formatDate overloads end in formatDate(Date,
 * int) or formatDateAndTime.
 */
package edu.evsanix.selfcare.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class DateUtils {

    /**
     * Date-only pattern, read in the default time zone, so a parsed value is local midnight of
     * that day.
     */
    public static final SimpleDateFormat LOCAL_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    // e.g. "2018-04-02 16:33:16.445 -0700"
    public static final SimpleDateFormat LOCAL_TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.US);

    /**
     * Parses the given string with {@link #LOCAL_TIMESTAMP_FORMAT} and returns the parsed date as text,
     * or null if it can't be parsed.
     */
    public static String parseDate(String date) {
        // A year-first string such as "2018-04-02" has its first dash at index 4, so it and the
        // empty string are returned unchanged. The input must not be null, since indexOf is called
        // on it.
        if (date.indexOf("-") > 2 || date.equals("")) { // If they already are local dates no need to re create
            return date;
        }
        String localDate;

        try {
            // Gives Date.toString() of the parsed instant, not text in the timestamp pattern.
            localDate = LOCAL_TIMESTAMP_FORMAT.parse(date).toString();
        } catch (ParseException e) {
            e.printStackTrace();
            localDate = null;
        }
        return localDate;
    }

    /**
     * Tries three patterns from most to least detailed: full timestamp, then "yyyy-MM-dd HH:mm",
     * then date only. The order matters, because parse accepts a matching prefix, so a shorter
     * pattern would swallow a longer string and lose its seconds and zone. For example "2018-04-02
     * 16:33" fails the first pattern and succeeds on the second. If all three fail, the result is
     * 0, the epoch.
     */
    public static long convertStringDateToMilliseconds(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(LOCAL_TIMESTAMP_FORMAT.parse(date));
            return calendar.getTimeInMillis();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        try {
            SimpleDateFormat secondDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            calendar.setTime(secondDateFormat.parse(date));
            return calendar.getTimeInMillis();
        } catch (ParseException ex) {
            try {
                calendar.setTime(LOCAL_DATE_FORMAT.parse(date));
                return calendar.getTimeInMillis();
            } catch (ParseException exe) {
                Log.e("DateUtils", "convertStringDateToMilliseconds: " + exe.getMessage());
            }
        }
        return 0;
    }

    /**
     * An unparseable string becomes the epoch, because the millisecond conversion returns 0.
     */
    public static Date convertStringToDate(String date) {
        Date myDate = new Date();
        myDate.setTime(convertStringDateToMilliseconds(date));
        return myDate;
    }

    public static Calendar convertMillisecondsToCalendar(long milliseconds) {
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.setTimeInMillis(milliseconds);
        return myCalendar;
    }

    public static String getTodayDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return df.format(c.getTime());
    }

    public static String getTodayDateLong() {
        Calendar c = Calendar.getInstance();
        return LOCAL_TIMESTAMP_FORMAT.format(c.getTime());
    }

    /**
     * Both strings are parsed as UTC midnights, and the absolute difference is truncated to whole
     * days, so the argument order does not matter. For example "2024-03-01" and "2024-03-10" give
     * 9. A parse failure gives 0.
     */
    public static int getTotalNumberOfDays(String from, String to) {
        try {
            Calendar startDay = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Read in UTC, both dates are whole days apart, with no daylight-saving hour.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            startDay.setTime(sdf.parse(to));
            Calendar endDay = Calendar.getInstance();
            endDay.setTime(sdf.parse(from));
            long start = startDay.getTimeInMillis();
            long end = endDay.getTimeInMillis();
            long result = Math.abs(start - end);
            return (int) TimeUnit.MILLISECONDS.toDays(result);
        } catch (ParseException ex) {
            Log.e("DateUtils", "getTotalNumberOfDays: " + ex.getMessage());
            Log.e("DateUtils", ex.getMessage());
            return 0;
        }
    }

    /**
     * Signed result: a future date is positive and a past date negative. For example tomorrow
     * gives 1 and yesterday gives -1. Empty input or a parse failure gives 0.
     */
    public static double getNumberOfDaysAwayFromToday(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            Calendar startDay = Calendar.getInstance();
            SimpleDateFormat sdf = LOCAL_DATE_FORMAT;
            startDay.setTime(sdf.parse(date));
            Calendar endDay = Calendar.getInstance();
            // Formatting today and parsing it back drops the time of day, so both ends are local
            // midnights and the difference is a whole number of days.
            endDay.setTime(sdf.parse(sdf.format(endDay.getTime())));
            long start = startDay.getTimeInMillis();
            long end = endDay.getTimeInMillis();
            long result = start - end;
            // toDays truncates toward zero, so an hour short of a full day, as across a
            // daylight-saving change, counts as one day less.
            return TimeUnit.MILLISECONDS.toDays(result);
        } catch (ParseException e) {
            Log.e("DateUtils", e.getMessage());
            return 0;
        }
    }

    /**
     * Returns the absolute gap in whole days, truncated. For example 36 hours gives 1. Returns 0
     * if either date is null.
     */
    public static long getNumberOfDaysAwayFromStartDate(Date startDate, Date endDate) {
        if (startDate != null && endDate != null) {
            Calendar endDay = Calendar.getInstance();
            endDay.setTime(endDate);
            Calendar startDay = Calendar.getInstance();
            startDay.setTime(startDate);
            long end = endDay.getTimeInMillis();
            long start = startDay.getTimeInMillis();
            long result = Math.abs(end - start);
            return TimeUnit.MILLISECONDS.toDays(result);
        }
        return 0;
    }

    /**
     * Turns a "yyyy-MM-dd" string into the locale's short date style. Empty input, or input that
     * fails to parse, is returned as given.
     */
    public static String convertToDisplayDate(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return dateString;
        }
        try {
            Calendar startDay = Calendar.getInstance();
            SimpleDateFormat sdf = LOCAL_DATE_FORMAT;
            startDay.setTime(sdf.parse(dateString));
            return DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(startDay.getTime());
        } catch (ParseException ex) {
            Log.e("DateUtils", ex.getMessage());
        }
        return dateString;
    }

    /**
     * Produces the same timestamp text as getLongUserResponseDate.
     */
    public static String getUserResponseDate(Date date) {
        SimpleDateFormat df = LOCAL_TIMESTAMP_FORMAT;
        return df.format(date);
    }

    public static String getLongUserResponseDate(Date date) {
        SimpleDateFormat df = LOCAL_TIMESTAMP_FORMAT;
        return df.format(date);
    }

    /**
     * Tries "yyyy-MM-dd HH:mm" first, then date only. Empty input, or input neither pattern
     * accepts, yields a calendar set to the current time.
     */
    public static Calendar convertStringToCalendar(String date) {
        if (TextUtils.isEmpty(date)) {
            return Calendar.getInstance();
        }
        try {
            return convertStringToCalendar("yyyy-MM-dd HH:mm", date);
        } catch (ParseException ex) {
            try {
                return convertStringToCalendar("yyyy-MM-dd", date);
            } catch (ParseException exe) {
                return Calendar.getInstance();
            }
        }
    }

    /**
     * Unlike the one-argument overload, this passes ParseException to the caller.
     */
    public static Calendar convertStringToCalendar(String format, String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sdf.parse(date));
        return calendar;
    }

    public static String getMonth(Calendar selectedDate) {
        SimpleDateFormat outFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
        return outFormat.format(selectedDate.getTime());
    }

    /**
     * Takes a 1-based month (1 = January) and returns its full name in the default locale. Values
     * below 1 throw, but values above 12 are not rejected: the default lenient calendar rolls them
     * forward, so 13 gives January.
     */
    public static String parseMonthNameFromInteger(int month) {
        if (month < 1) {
            throw new IllegalArgumentException("Unsupported month: " + month);
        }
        Calendar cal = Calendar.getInstance();
        // The 1st exists in every month, so setting the month does not roll over into the next.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month - 1);
        SimpleDateFormat outFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
        return outFormat.format(cal.getTime());
    }

    /**
     * Parses an abbreviated month name in the default locale and returns it 1-based, so "Mar" in
     * an English locale gives 3. Text that does not parse gives 1.
     */
    public static int convertStringMonthToInt(String string) {
        try {
            DateFormat format = new SimpleDateFormat("MMM", Locale.getDefault());
            Date date = format.parse(string);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal.get(Calendar.MONTH) + 1;
        } catch (ParseException ex) {
            return 1;
        }
    }

    public static String getDay(Calendar selectedDate) {
        SimpleDateFormat outFormat = new SimpleDateFormat("dd", Locale.getDefault());
        return outFormat.format(selectedDate.getTime());
    }

    public static String getYear(Calendar selectedDate) {
        SimpleDateFormat outFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        return outFormat.format(selectedDate.getTime());
    }

    public static String formatDate(Date date) {
        return DateFormat.getDateInstance().format(date);
    }

    /**
     * Format provided date with default locale.
     */
    public static String formatDate(String dateFromServer, int DATE_STYLE, int TIME_STYLE) {
        try {
            // Server strings use a 12-hour clock ("hh") with no AM/PM marker. Any parse failure
            // becomes an IllegalArgumentException with no message.
            SimpleDateFormat inFormat = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss", Locale.US);
            Date date = inFormat.parse(dateFromServer);

            return formatDateAndTime(date, DATE_STYLE, TIME_STYLE);
        } catch (ParseException e) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Format provided date with default locale.
     */
    public static String formatDate(String dateFromServer, int DATE_STYLE) {
        // Empty input is replaced by today's date in the same pattern, so that case always parses.
        if (TextUtils.isEmpty(dateFromServer)) {
            dateFromServer = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date());
        }
        try {
            SimpleDateFormat inFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            Date date = inFormat.parse(dateFromServer);

            return formatDate(date, DATE_STYLE);
        } catch (ParseException e) {
            throw new IllegalArgumentException();
        }
    }

    public static String formatDate(Date date, int DATE_STYLE) {
        // The style is checked before use, so an unknown value fails with a descriptive message
        // here.
        if (!isValidDateFormat(DATE_STYLE)) {
            throw new IllegalArgumentException("Unsupported date style, should be " +
                    "DateFormat.DEFAULT, DateFormat.FULL, DateFormat.SHORT, DateFormat.MEDIUM or DateFormat.LONG");
        }
        DateFormat outFormat = DateFormat.getDateInstance(DATE_STYLE);
        return outFormat.format(date);
    }

    public static String formatDateAndTime(Date date, int DATE_STYLE, int TIME_STYLE) {
        return DateFormat.getDateTimeInstance(DATE_STYLE, TIME_STYLE, Locale.getDefault()).format(date);
    }

    @Deprecated
    public static String formatDate(Date date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Treats the birth date as February 1 of the given year, and subtracts one year while today is
     * still earlier in the year than that date. For example, with 1990 and today on January 15,
     * 2024, the result is 33.
     */
    public static int getUserAge(int registrationYear, int birthday) {
        Calendar birthCalendar = Calendar.getInstance();
        Calendar todayCalendar = Calendar.getInstance();

        birthCalendar.set(registrationYear, Calendar.FEBRUARY, 1);
        int age = todayCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);

        if (todayCalendar.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    /**
     * Clamps any value outside 1..12 to 1.
     */
    public static int getUserBirthMonth(int month) {
        if (month < 1 || month > 12) {
            return 1;
        }
        return month;
    }

    /**
     * DateFormat.DEFAULT has the same value as MEDIUM, so five names cover four distinct styles.
     */
    private static boolean isValidDateFormat(int style) {
        return style == DateFormat.FULL
                || style == DateFormat.DEFAULT
                || style == DateFormat.SHORT
                || style == DateFormat.LONG
                || style == DateFormat.MEDIUM;
    }
}
