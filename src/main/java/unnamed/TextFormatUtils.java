/*
 * Formats text for display: cleans or tests strings with regular expressions decoded at runtime,
 * rounds doubles to two decimals, shortens numeric strings with unit patterns, sets size, colour
 * or strikethrough spans, and breaks text into lines by measuring each character with a TextView's
 * paint. formatPrice and formatAmount both end in formatDecimal, and wrapTextToWidth runs
 * cleanText first. No state is kept between calls.
 */
package unnamed;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtils {

    /**
     * Runs four regex replacements in order, each pattern and replacement decoded at runtime and
     * each applied to the previous result, then deletes every match of a fifth pattern and trims
     * both ends.
     */
    public static String cleanText(String text) {
        String h = text.replaceAll(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));

        Pattern p = Pattern.compile(StringDecoder.decode(new byte[]{},new byte[]{}));
        Matcher m = p.matcher(h);
        return m.replaceAll("").trim();
    }


    /**
     * The argument is the text tested, not a regex; matches() succeeds only when the decoded
     * pattern covers the whole string.
     */
    public static boolean matchesPattern(String pattern) {
        Pattern patt = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Matcher mat = patt.matcher(pattern);
        return mat.matches();
    }

    public static CharSequence formatPrice(double price) {
        // 非正数和 NaN 都按 0 处理
        if (!(price > 0)) {
            price = 0;
        }
        // The guard above matters because new BigDecimal throws NumberFormatException on NaN.
        // Example: 3.456 rounds half-up to 3.46, while -2 becomes 0.
        BigDecimal bigDecimal = new BigDecimal(price);
        return formatDecimal(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /**
     * If the string form ends with a runtime-decoded suffix, the value is cast to int, dropping
     * any fraction, and printed as a whole number; otherwise the double's own string form is
     * returned.
     */
    public static String formatDecimal(double targetStr) {
        String doubleString = String.valueOf(targetStr);
        if (doubleString.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return String.valueOf((int) targetStr);
        } else {
            return doubleString;
        }
    }

    public static SpannableStringBuilder concatWithSizes(CharSequence text1, int size1, CharSequence text2,
                                                         int size2) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(SpannableString.valueOf(text1))
                .append(SpannableString.valueOf(text2));
        // Spans are set only when the joined text exceeds one character; size1 covers text1 and
        // size2 the rest, both in pixels.
        if (ssb.length() > 1) {
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(size1);
            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(size2);

            ssb.setSpan(absoluteSizeSpan1, 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(absoluteSizeSpan2, text1.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;

    }

    public static CharSequence concatStrikethrough(CharSequence text1, CharSequence text2) {
        String str = "" + text1 + text2;
        // The strikethrough covers only text2, starting at text1's length; a joined result of one
        // character or less comes back as a plain String.
        if (str.length() > 1) {
            SpannableString spannableString = new SpannableString(str);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            spannableString.setSpan(strikethroughSpan, text1.length(), str.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            return str;
        }
    }

    /**
     * Values of 1,000,000 and up are divided by a million, those of 10,000 and up by ten thousand,
     * and the quotient is formatted with a runtime-decoded pattern; for example "25000" passes
     * 2.5. Smaller or negative numbers return unchanged, and null or non-int input prints a stack
     * trace and returns "".
     */
    public static String formatNumberUnits(String amount) {
        String result = "";
        try {
            int number = Integer.parseInt(amount);
            if (number >= 1000000) {
                result = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), (double) number / 1000000);
            } else if (number >= 10000) {
                result = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), (double) number / 10000);
            } else {
                result = amount;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Works like formatNumberUnits with only the ten-thousand tier.
     */
    public static String formatWan(String amount) {
        String result = "";
        try {
            int number = Integer.parseInt(amount);
            if (number >= 10000) {
                result = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), (double) number / 10000);
            } else {
                result = amount;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void wrapTextToWidth(TextView textView, String srcText, int maxWidth) {
        String text = cleanText(srcText);
        Paint paint = textView.getPaint();
        // A width of 0 means measure: the raw text is set and measured unconstrained, giving its
        // single-line width less the horizontal padding.
        if (maxWidth == 0) {
            textView.setText(srcText);

            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(w, w);
            maxWidth = textView.getMeasuredWidth();
            maxWidth -= textView.getPaddingLeft();
            maxWidth -= textView.getPaddingRight();
        }

        // A non-positive width, whether given or measured, shows the raw text unwrapped.
        if (maxWidth <= 0) {
            textView.setText(srcText);
            return;
        }

        // Each paragraph is wrapped on its own and followed by a newline; the last newline is
        // removed below unless the cleaned text itself ends with one.
        String[] paraStr = text.replaceAll("\r", "").split("\n");
        StringBuilder wp = new StringBuilder();
        for (String para : paraStr) {

            if (paint.measureText(para) <= maxWidth) {
                wp.append(para);
            } else {
                String ch;
                float textCent = 0.0f;
                for (int strIndex = 0; strIndex != para.length(); strIndex++) {
                    ch = para.charAt(strIndex) + "";
                    float chWidth = paint.measureText(ch);
                    textCent += chWidth;
                    // Example: width 100, characters 30 px wide: the fourth character brings the
                    // total to 120, so a newline is written, the total reset and strIndex stepped
                    // back so that character is measured again. Requiring textCent > chWidth
                    // places a character wider than the line alone instead of looping on it
                    // forever.
                    if (textCent > maxWidth && textCent > chWidth) {
                        wp.append("\n");
                        textCent = 0.0f;
                        strIndex--;
                    } else {
                        wp.append(ch);
                    }
                }
            }
            wp.append("\n");
        }
        if (!text.endsWith("\n")) {
            wp.deleteCharAt(wp.length() - 1);
        }

        textView.setText(wp.toString());
    }

    /**
     * Unlike formatPrice there is no guard, so negatives keep their sign and NaN makes new
     * BigDecimal throw NumberFormatException.
     */
    public static CharSequence formatAmount(double amount) {
        BigDecimal bigDecimal = new BigDecimal(amount);
        return formatDecimal(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    public static SpannableStringBuilder withAbsoluteSize(CharSequence text, int size) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(SpannableString.valueOf(text));
        if (ssb.length() > 1) {
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size);
            ssb.setSpan(absoluteSizeSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * @param text 文本
     * @param position 两种颜色的分界位置
     * @param frontColor 分界前的颜色值
     * @param backColor 分界后的颜色值
     */
    public static SpannableStringBuilder withTwoColors(CharSequence text, int position, int frontColor,
                                                       int backColor) {
        // position must lie between 0 and the text length for setSpan; texts of one character or
        // fewer come back without spans.
        SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(text);
        if (text.length() > 1) {
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(frontColor);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(backColor);
            ssb.setSpan(foregroundColorSpan1, 0, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(foregroundColorSpan2, position, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public static void setWrappedText(TextView textView, String srcText) {
        wrapTextToWidth(textView, srcText, 0);
    }
}
