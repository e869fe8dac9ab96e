/*
 * Static numeric helpers: the largest element of an int array, half-up rounding to one decimal,
 * readable sizes from a byte count, and a digits-only check for strings.
 */
package unnamed;

import java.math.BigDecimal;

public class NumberUtils {


    public static String formatPlainOne(double value) {
        return String.format("", value);
    }

    public static String formatPlainTwo(double value){
        return String.format("", value);
    }

    /**
     * 获取多个数中的最大值
     */
    public static int maxOf(int[] value) {
        // Starts from the first element, so an empty array throws ArrayIndexOutOfBoundsException
        // and a null array throws NullPointerException.
        int max = value[0];
        for (int i : value) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }

    public static String formatPlainThree(double value){
        return String.format("", value);
    }

    /**
     * 四舍五入保留1位小数
     */
    public static double roundToOneDecimal(double value) {
        // new BigDecimal(double) keeps the exact binary value. An input like 0.15, which is stored
        // slightly below 0.15, therefore rounds to 0.1, not 0.2.
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * @param size     要格式化的字节大小
     * @param decimals 保留的小数点位数
     */
    public static String formatFileSize(double size, int decimals) {
        // Divides by 1024 at each step and returns the value in the first unit that is below 1024,
        // rounded half-up (mode 4) to the given number of decimals. For example, 1536 with
        // decimals 1 takes the KB branch, where kb is 1.5. Sizes under 1024 return the raw double
        // followed by Byte, such as "512.0Byte".
        double kb = size / 1024;// K
        if (kb < 1) {
            return size + "Byte";
        } else {
            double mb = kb / 1024;// MB
            if (mb < 1) {
                return new BigDecimal(Double.toString(kb))
                        .setScale(decimals, 4).toPlainString() + "";
            } else {
                double gb = mb / 1024;// GB
                if (gb < 1) {
                    return new BigDecimal(Double.toString(mb))
                            .setScale(decimals, 4).toPlainString() + "";
                } else {
                    double tb = gb / 1024;// TB
                    if (tb < 1) {
                        return new BigDecimal(Double.toString(gb))
                                .setScale(decimals, 4).toPlainString() + "";
                    } else {
                        return new BigDecimal(tb).setScale(decimals, 4).toPlainString() + "";
                    }
                }
            }
        }
    }

    /**
     * 判断字符串是否是数字
     */
    public static boolean isDigitsOnly(String str) {
        // null gives false, but an empty string skips the loop and gives true. Character.isDigit
        // also accepts non-ASCII digits such as full-width ones.
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
