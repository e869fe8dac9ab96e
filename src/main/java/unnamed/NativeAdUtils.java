/*
 * Helpers for native ads. One decides whether a Baidu native response describes an app download
 * with all disclosure fields filled in. Two others format values for display: a count in units of
 * ten thousand, and a publish time as elapsed time. The text pieces they join come from
 * StringDecoder, and formatRelativeTime falls back to the input string whenever it cannot produce
 * a result.
 */
package unnamed;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NativeAdUtils {

    public static boolean isDownloadApp(NativeResponse adResponse) {
        // Action type 2 alone is not enough. Version, publisher, permission link and privacy link
        // must all be non-empty, or the ad is not treated as a download.
        return adResponse.getAdActionType() == 2
                && !TextUtils.isEmpty(adResponse.getAppVersion())
                && !TextUtils.isEmpty(adResponse.getPublisher())
                && !TextUtils.isEmpty(adResponse.getAppPermissionLink())
                && !TextUtils.isEmpty(adResponse.getAppPrivacyLink());
    }

    public static String formatCount(int count) {
        StringBuilder readString = new StringBuilder(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // A negative count prints as 0, and a count under 10000 prints as is.
        if (count < 0) {
            readString.append(0);
        } else if (count < 10000) {
            readString.append(count);
        } else {
            // Larger counts show the whole ten-thousands plus one truncated thousands digit:
            // 123456 gives 12, then a remainder of 3456, then the digit 3. An exact multiple such
            // as 50000 skips the separator and digit, while 120500 still adds a separator and 0.
            readString.append(count / 10000);
            count = count % 10000;
            if (count > 0) {
                readString.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                readString.append(count / 1000);
            }
            readString.append(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return readString.toString();
    }


    public static String formatRelativeTime(String publishTimeStr) {
        String defValue = publishTimeStr;
        try {
            // Any parse failure lands in the catch block and returns the input unchanged.
            SimpleDateFormat publishTime = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.US);
            Date publishDate = publishTime.parse(publishTimeStr);
            if (publishDate == null) {
                return publishTimeStr;
            }
            long publishLong = publishDate.getTime();
            long nowLong = System.currentTimeMillis();
            // A publish time in the future is returned as given rather than as a negative age.
            if (nowLong < publishLong) {
                return publishTimeStr;
            }
            // Elapsed time is counted in whole seconds and each unit truncates. For example, 5400
            // s falls between an hour and a day, and 5400/3600 gives 1 hour.
            long betweenTime = (nowLong - publishLong) / 1000;
            if (betweenTime < SECONDS_PER_MINUTE) {
                return StringDecoder.decode(new byte[]{},
                        new byte[]{});
            } else if (betweenTime < SECONDS_PER_HOUR) {
                int timeByMinute = (int) (betweenTime / SECONDS_PER_MINUTE);
                return String.valueOf(timeByMinute) + StringDecoder.decode(new byte[]{},
                        new byte[]{});
            } else if (betweenTime < SECONDS_PER_DAY) {
                int timeByHour = (int) (betweenTime / SECONDS_PER_HOUR);
                return String.valueOf(timeByHour) + StringDecoder.decode(new byte[]{},
                        new byte[]{});
            } else if (betweenTime < SECONDS_PER_MONTH) { //一个月算30天
                int timeByDay = (int) (betweenTime / SECONDS_PER_DAY);
                return String.valueOf(timeByDay) + StringDecoder.decode(new byte[]{},
                        new byte[]{});
            } else if (betweenTime < SECONDS_PER_YEAR) {
                int timeByMonth = (int) (betweenTime / SECONDS_PER_MONTH);
                return String.valueOf(timeByMonth) + StringDecoder.decode(new byte[]{},
                        new byte[]{});
            } else {
                int timeByYear = (int) (betweenTime / SECONDS_PER_YEAR);
                return String.valueOf(timeByYear) + StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }
        } catch (Throwable throwable) {
            return defValue;
        }
    }

    /**
     * These constants are in seconds and are compared with elapsed seconds, not milliseconds.
     */
    private static final long SECONDS_PER_MINUTE = 60;
    private static final long SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60;
    private static final long SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;
    private static final long SECONDS_PER_MONTH = SECONDS_PER_DAY * 30;
    private static final long SECONDS_PER_YEAR = SECONDS_PER_DAY * 365;
}
