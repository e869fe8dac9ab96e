/*
 * Integer result constants: 1 marks success and -999 marks an error.
 */
package unnamed;

public class ResultCodes {

    public static final int successCode = 1;
    public static final int errorCode = -999;



}
