/*
 * Fastjson model of a bid request. Each field's JSONField name gives its wire key, so the Java
 * names can change freely, but changing a name attribute changes the JSON. Nullable values use
 * boxed types or references, so they can stay unset instead of defaulting to false or 0. Primitive
 * fields such as width, height and connectionType always hold a number.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The top level holds the request id, the impressions, the app and device blocks, optional
 * currencies, and an ext block of extras.
 */
public class BidRequest {
    @JSONField(name="id")
    public String bidId;
    @JSONField(name = "imp")
    public List<Impression> impressions;
    @JSONField(name = "app")
    public App app;
    @JSONField(name = "device")
    public Device device;
    @JSONField(name = "cur")
    @Nullable
    public List<String> currencies;
    @JSONField(name="ext")
    public BidRequestExt ext;

    /**
     * Extra flags. The Boolean fields are boxed, so null is distinct from false.
     */
    public static class BidRequestExt {
        @JSONField(name="opensdk_ver")
        @Nullable
        public String openSdkVersion;
        @JSONField(name = "wx_installed")
        @Nullable
        public Boolean wxInstalled;
        @JSONField(name = "support_splash_zoomout")
        @Nullable
        public Boolean supportSplashZoomout;
        @JSONField(name = "support_h265")
        @Nullable
        public Boolean supportH265;
        @JSONField(name = "buyer_id")
        public String buyerId;
    }
    /**
     * One entry of the imp list. video stays null when the impression carries no video
     * constraints.
     */
    public static class Impression {
        @JSONField(name = "tagid")
        public String tagId;
        @JSONField(name = "id")
        public String impressionId;
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;
        @JSONField(name = "video")
        @Nullable
        public Video video;

        /**
         * minDuration and maxDuration may be null, but width and height are ints that default to 0
         * when unset.
         */
        public static class Video {
            @JSONField(name = "minduration")
            @Nullable
            public Integer minDuration;
            @JSONField(name = "maxduration")
            @Nullable
            public Integer maxDuration;
            @JSONField(name = "w")
            public int width;
            @JSONField(name = "h")
            public int height;
        }
    }

    public static class App {
        @JSONField(name = "name")
        @Nullable
        public String name;
        @JSONField(name = "bundle")
        public String bundle;
        @JSONField(name = "id")
        public String appId;
    }

    /**
     * Device description. The screen size uses int width and height, and os is preset to "Android"
     * unless overwritten.
     */
    public static class Device {
        @JSONField(name = "connectiontype")
        public int connectionType;
        @JSONField(name = "osv")
        @Nullable
        public String osVersion;
        @JSONField(name = "ipv6")
        public String ipv6;
        @JSONField(name = "ip")
        public String ip;
        @JSONField(name = "geo")
        @Nullable
        public Geo geo;
        @JSONField(name = "ext")
        public DeviceExt ext;
        @JSONField(name = "w")
        public int width;
        @JSONField(name = "make")
        @Nullable
        public String make;
        @JSONField(name = "language")
        @Nullable
        public String language;
        @JSONField(name = "didmd5")
        public String didMd5;
        @JSONField(name = "ua")
        public String userAgent;
        @JSONField(name = "model")
        @Nullable
        public String model;
        @JSONField(name = "h")
        public int height;
        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;
        @JSONField(name = "ifa")
        public String advertisingId;
        @JSONField(name = "os")
        @Nullable
        public String os = "Android";
        public static class DeviceExt {
            @JSONField(name = "oaid")
            public String oaid;
            @JSONField(name = "android_id")
            public String androidId;
            @JSONField(name = "time_zone")
            @Nullable
            public String timeZone;
        }

        /**
         * Coordinates are kept as strings, not numbers.
         */
        public static class Geo {
            @JSONField(name = "country")
            public String country;
            @JSONField(name = "long")
            public String longitude;
            @JSONField(name = "lat")
            public String latitude;
        }
    }
}
