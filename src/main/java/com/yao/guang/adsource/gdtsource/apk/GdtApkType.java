/*
 * Only a namespace for the Type enum; its private constructor keeps the outer class from being
 * instantiated.
 */
package com.yao.guang.adsource.gdtsource.apk;

/**
 * What the GDT open-or-install dialog offered for an ad app downloaded earlier.
 */
public final class GdtApkType {
    private GdtApkType() {
    }

    public enum Type {
        /** No downloaded ad app to offer. */
        NO_APP,
        /** A downloaded app not yet installed: offer to install it. */
        INSTALL,
        /** An installed app: offer to open it. */
        OPEN
    }
}
