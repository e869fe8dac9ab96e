/*
 * Integer constants whose names repeat their own values: 10129, 10102 and 10103.
 */
package unnamed;

public interface AdErrorCodes2 {
    int code10129 = 10129;
    int code10102 = 10102;
    int code10103 = 10103;
}
