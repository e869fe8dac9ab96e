/*
 * Stand-in for the Tongdun risk SDK (cn.tongdun.mobrisk.TDRisk). The real SDK collects a device
 * fingerprint and exchanges it with Tongdun's servers for a "black box" token. This plain
 * stand-in collects nothing: after initWithOptions it makes one local token (a random UUID) and
 * hands it out; before that it answers an empty string. Only the members the app calls are here.
 */
package cn.tongdun.mobrisk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class TDRisk {
    public static final String COUNTRY_CN = "cn";

    private static volatile String blackBox = "";

    private TDRisk() {
    }

    public static void initWithOptions(Context context, Builder builder) {
        if (builder == null || context == null) {
            throw new IllegalArgumentException("context and options are required");
        }
        blackBox = UUID.randomUUID().toString().replace("-", "");
    }

    public static String getBlackBox() {
        return blackBox;
    }

    public static void getBlackBox(final TDRiskCallback callback) {
        if (callback == null) {
            return;
        }
        final String token = blackBox;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onEvent(token);
            }
        });
    }

    /** Options of the real SDK; this stand-in collects nothing, so it needs none of them. */
    public static final class Builder {
        public Builder partnerCode(String partnerCode) {
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder country(String country) {
            return this;
        }

        public Builder disableInstallPackageList() {
            return this;
        }

        public Builder disableSensor() {
            return this;
        }
    }
}
