/*
 * Integer status codes, each constant named after its own numeric value.
 */
package unnamed;

/**
 * 状态码表
 */
public interface StatusCodes {

    int STATUS_10029 = 10029;

    int STATUS_10030 = 10030;

    int STATUS_5 = 5;

    int STATUS_6 = 6;

    int STATUS_10 = 10;

    int STATUS_7 = 7;
}
