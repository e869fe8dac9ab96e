/*
 * Holds string constants whose text comes from passing a pair of byte arrays to
 * StringDecoder.decode. None of these are compile-time constants, because each is the result of a
 * method call. So the text is read from these fields at run time rather than copied into the code
 * that uses them. Class initialization runs every decode in declaration order the first time any
 * member of this class is used. If any decode throws, that first use fails with
 * ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
 */
package unnamed;

public class StringConstants {
    /**
     * STRING_01 to STRING_51 are final, so the 51 values are fixed once class initialization
     * finishes and cannot be reassigned.
     */
    public static  final String STRING_01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_08 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_09 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_12 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_14 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_15 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_16 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_17 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_18 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_19 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_20 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_21 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_22 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_23 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_24 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_25 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_26 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_27 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_28 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_29 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_30 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_31 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_32 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_33 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_34 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_35 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_36 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_37 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_38 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_39 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_40 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_41 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_42 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_43 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_44 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_45 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_46 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_47 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_48 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_49 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_50 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static  final String STRING_51 = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Fields of a nested interface are implicitly public, static and final. They are initialized
     * when Keys itself is first used, not when StringConstants is, so these two decodes run
     * separately from the rest. Their names repeat STRING_01 and STRING_02 of the outer class, but
     * they are distinct fields reached as Keys.STRING_01 and Keys.STRING_02.
     */
    public interface Keys {
        String STRING_01 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String STRING_02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Unlike the STRING_ fields, VALUE_01 to VALUE_11 are not final. Any code can reassign them
     * after initialization, and readers see whatever was stored last, with no synchronization
     * guarding those writes.
     */
    public static String VALUE_01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String VALUE_02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String VALUE_03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String VALUE_04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String VALUE_05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String VALUE_06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String VALUE_07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String VALUE_08 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String VALUE_09 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String VALUE_10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String VALUE_11 = StringDecoder.decode(new byte[]{}, new byte[]{});

}
