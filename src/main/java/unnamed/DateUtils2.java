/*
 * Static date helpers that format, parse and compare times. Each formatting call builds a new
 * SimpleDateFormat whose pattern comes from StringDecoder. The day arithmetic works on raw epoch
 * milliseconds or Calendar fields.
 */
package unnamed;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */

public class DateUtils2 {


    public static String nowDateTimeString() {
        Date now = new Date();
        return new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(now);
    }

    public static String formatTimestamp(long timestamp) {
        return new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date(timestamp));
    }


    public static boolean isSameDay(long timeA, long timeB) {
        // The result depends on what the pattern includes: equal formatted text for both instants
        // counts as the same day.
        SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return df.format(timeA).equals(df.format(timeB));
    }



    public static Date parseDate(String timestampDay){
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Parsing with a ParsePosition returns null instead of throwing when the text does not
        // match.
        return sdf.parse(timestampDay,new ParsePosition(0));
    }


    public static String minuteOfHour(long timestamp) {
        // Strips whole days, then whole hours, and leaves the milliseconds into the current UTC
        // hour. For example, 3,723,000 (1h 2m 3s) becomes 123,000, then "2". Because division
        // truncates toward zero, a negative input gives a negative or zero value.
        long tz = 24 * 60 * 60 * 1000;
        timestamp -= (timestamp / tz) * tz;
        tz = 60 * 60 * 1000;
        timestamp -= (timestamp / tz) * tz;
        return timestamp / (60 * 1000) + "";
    }

    public static String currentDate(){
        Date date = new Date();
       return  new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(date);
    }

    /**
     * Both times are cut to local midnight before subtracting. The difference is divided as a
     * double and rounded, so a 23- or 25-hour daylight-saving day still counts as 1. The absolute
     * value makes argument order irrelevant, so 23:00 one day and 01:00 the next give 1.
     */
    public static long daysBetween(long timeA, long timeB) {
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTime(new Date(timeA));
        calendarA.set(Calendar.HOUR_OF_DAY, 0);
        calendarA.set(Calendar.MINUTE, 0);
        calendarA.set(Calendar.SECOND, 0);
        calendarA.set(Calendar.MILLISECOND, 0);

        Calendar calendarB = Calendar.getInstance();
        calendarB.setTime(new Date(timeB));
        calendarB.set(Calendar.HOUR_OF_DAY, 0);
        calendarB.set(Calendar.MINUTE, 0);
        calendarB.set(Calendar.SECOND, 0);
        calendarB.set(Calendar.MILLISECOND, 0);
        long timeDiff = calendarB.getTime().getTime() - calendarA.getTime().getTime();
        return Math.abs(Math.round(timeDiff / (24 * 60 * 60 * 1000.0)));
    }

    public static String nowTimestamp(){
        Date now = new Date();
        return new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(now);
    }

    public static String formatMillis(long millis){
        return new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date(millis));
    }

    public static String formatDate(Date date){
        return new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(date);
    }

    public static  long parseMillis(String dataStr){
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Date date = sdf.parse(dataStr,new ParsePosition(0));
        // Text that does not match the pattern yields 0 rather than an exception.
        return date == null ? 0 : date.getTime();
    }


    public static int daysBetweenDates(Date startDate, Date endDate){
        long from = startDate.getTime();
        long to = endDate.getTime();
        // Uses the raw millisecond difference, truncated toward zero, with no midnight alignment.
        // For example, 47 hours gives 1, and an earlier endDate gives a negative count.
        return (int) ((to - from) / (1000 * 60 * 60 * 24));
    }

    public static String formatDateTime(Date date){
        return new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(date);
    }

    public static String currentTimeString() {
        // Formats the time from TimeProvider rather than the system clock; format accepts the Long
        // as milliseconds.
        return new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(TimeProvider.getInstance().currentTimeMillis());
    }

    public static String currentTimeText(){
        return new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(TimeProvider.getInstance().currentTimeMillis());
    }
}
