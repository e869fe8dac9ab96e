// Stand-in for the GDT ad SDK's ad size (com.qq.e.ads.nativ.ADSize), in dp.
// The stand-in's ad view takes the size its container gives it.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
