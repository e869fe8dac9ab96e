/*
 * Groups integer ad status codes as interface constants; each value equals the number in its name.
 */
package unnamed;

/**
 * 广告状态码
 */
public interface  AdStatusCodes {
    int STATUS_CODE_1 = 1;

    int STATUS_CODE_2 = 2;

    int STATUS_CODE_3 = 3;

    int STATUS_CODE_4 = 4;

    int STATUS_CODE_5 = 5;

    int STATUS_CODE_6 = 6;

    int STATUS_CODE_7 = 7;

    int STATUS_CODE_8 = 8;

    int STATUS_CODE_9 = 9;

    int STATUS_CODE_10 = 10;

    int STATUS_CODE_14 = 14;

    int STATUS_CODE_17 = 17;

}
