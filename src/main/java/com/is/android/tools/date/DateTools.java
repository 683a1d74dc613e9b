/*
 * Converts between Dates and strings, taking each pattern from the caller's DateFormatInterface or
 * HourFormatInterface. Every parse goes through parse, which gives null for a null or unreadable
 * string, and the string-taking helpers turn that null into "" or false. Formats use the default
 * locale and time zone.
 */
package com.is.android.tools.date;

import android.content.Context;
import android.text.format.DateUtils;

import com.is.android.tools.HourFormatInterface;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting helpers. Dates travel as strings in the pattern their holder names.
 */
public class DateTools {

    /**
     * 24-hour hours and minutes, e.g. 14:05.
     */
    private static final String HOURS = "HH:mm";

    public static String getHours(Date date) {
        return new SimpleDateFormat(HOURS, Locale.getDefault()).format(date);
    }

    public static String getHours(String date, DateFormatInterface format) {
        Date d = getDate(date, format);
        // An unreadable date gives "" instead of a time.
        return d == null ? "" : getHours(d);
    }

    public static String getDateAsString(Date date, DateFormatInterface format) {
        return new SimpleDateFormat(format.getDateFormat(), Locale.getDefault()).format(date);
    }

    public static String getDateAsString(Date date, HourFormatInterface format) {
        return new SimpleDateFormat(format.getHourFormat(), Locale.getDefault()).format(date);
    }

    public static Date getDate(String date, HourFormatInterface format) {
        return parse(date, format.getHourFormat());
    }

    public static Date getDate(String date, DateFormatInterface format) {
        return parse(date, format.getDateFormat());
    }

    /**
     * Now, cut to the precision of the given pattern.
     */
    public static Date getNowDate(DateFormatInterface format) {
        // Formatting then reparsing drops what the pattern lacks: with "yyyy-MM-dd" the result is
        // midnight at the start of today.
        return getDate(getNowDateAsString(format), format);
    }

    public static String getNowDateAsString(DateFormatInterface format) {
        return getDateAsString(new Date(), format);
    }

    public static Date addMin(Date date, int minutes) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add carries over into hours and days, so 23:50 plus 15 gives 00:05 the next
        // day; negative minutes go back.
        c.add(Calendar.MINUTE, minutes);
        return c.getTime();
    }

    /**
     * The time of day of a date, on 1 January 1970; null for null.
     */
    public static Date getHoursPartOfDate(Date date) {
        if (date == null) return null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Calendar h = Calendar.getInstance();
        // clear() resets every field, so only hour and minute survive and seconds and milliseconds
        // drop: 14:05:30 becomes 14:05.
        h.clear();
        h.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
        h.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
        return h.getTime();
    }

    public static Date parseISO8601Date(String date) {
        if (date == null) return null;
        // Tried in order, first success wins: a value with milliseconds and an offset fails the
        // first pattern at the dot and matches the second, and one without seconds falls through
        // to the last.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm"};
        for (String p : patterns) {
            Date d = parse(date, p);
            if (d != null) return d;
        }
        return null;
    }

    public static String readableDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(date);
    }

    public static String getReadableDateAsString(Context context, String date, DateFormatInterface format, boolean withTime) {
        Date d = getDate(date, format);
        if (d == null) return "";
        // Weekday and date are always shown, the time only when withTime.
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY;
        if (withTime) flags |= DateUtils.FORMAT_SHOW_TIME;
        return DateUtils.formatDateTime(context, d.getTime(), flags);
    }

    public static boolean beforeToday(String date, DateFormatInterface format) {
        Date d = getDate(date, format);
        // Compared with midnight at the start of today, so any moment today counts as not before;
        // an unreadable date gives false.
        return d != null && d.before(startOfToday());
    }

    public static boolean isToday(String date, DateFormatInterface format) {
        Date d = getDate(date, format);
        return d != null && DateUtils.isToday(d.getTime());
    }

    /**
     * Seconds elapsed since the given date, as text.
     */
    public static String secondsFromNow(String date, DateFormatInterface format) {
        Date d = getDate(date, format);
        if (d == null) return "";
        // Positive for past dates, negative for future ones; long division truncates, so 1.9 s
        // gives "1".
        return String.valueOf((System.currentTimeMillis() - d.getTime()) / 1000);
    }

    private static Date startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static Date parse(String date, String pattern) {
        if (date == null) return null;
        try {
            // parse reads only as much of the string as the pattern needs and ignores any text
            // after it.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
