/*
 * Splits a millisecond duration into days, hours, minutes and whole seconds, joining them with
 * separators from StringDecoder.decode; formatInterval applies the same formatting to the gap
 * between two dates.
 */
package unnamed;

import java.util.Date;

public class DurationFormatter {
    
    private DurationFormatter() {
        
    }
    
    public static String formatDuration(long durationInMilliseconds) {
        // Each unit is taken from the remainder left by the larger unit, and leftover milliseconds
        // are dropped. For example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
        long days = durationInMilliseconds / (1000 * 60 * 60 * 24);
        long hours = (durationInMilliseconds % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (durationInMilliseconds % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (durationInMilliseconds % (1000 * 60)) / 1000;

        return days + StringDecoder.decode(new byte[]{}, new byte[]{}) 
            + hours + StringDecoder.decode(new byte[]{}, new byte[]{}) 
            + minutes + StringDecoder.decode(new byte[]{}, new byte[]{}) 
            + seconds + StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    
    public static String formatInterval(Date startDate, Date endDate) {
        // If endDate is before startDate, the duration is negative and every part comes out
        // negative; a null date throws NullPointerException.
        long duration = endDate.getTime() - startDate.getTime();
        return formatDuration(duration);
    }
}
