/*
 * Both methods return their argument unchanged, null included, so neither ever throws and
 * decrypt(encrypt(x)) is always x.
 */
package com.yao.guang.convert;

/**
 * Body coding of the SDK API requests ({@code NetRequest}). The cipher and key the server expects are
 * not in the code, so the text passes unchanged both ways: bodies go as plain JSON and answers are read
 * as they come.
 */
public final class Convert {

    private Convert() {
    }

    public static String encrypt(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }
}
