/*
 * Groups shared constants into nested interfaces, whose fields are implicitly public, static and
 * final and, as compile-time constants, are inlined into each class that reads them, so edits take
 * effect only after those classes are recompiled. Numeric groups are named by their values rather
 * than by meaning, and many groups repeat the same small integers, so the compiler cannot catch a
 * value from one group used where another group's is expected. The string groups hold platform
 * identifiers, relative API and page paths, debug and storage keys, and clearing mode names.
 */
package unnamed;

import java.io.File;

public interface Constants {
    String rsaPublicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALyxMfPpNma9/uJRo0vWI1wrKIa7Gb5pTwqt5A9DPKGPGHP67iD4Vhde1Vx7ltuiBpjdj/ZT79bU5ut1lSGnSj0CAwEAAQ==";
    /**
     * Most SpKeys values begin with this same text, but they are written out as literals rather
     * than built from this field, so editing it does not change them.
     */
    String sdkName = "ygsdk";
    /**
     * The host file system's name-separator character as a string.
     */
    String fileSeparator = File.separator;

    interface AdActions {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int eight = 8;
        int nine = 9;
        int ten = 10;
    }

    interface AdFormats {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int eight = 8;
        int twelve = 12;
    }

    interface AdSlotKinds {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int five = 5;
        int six = 6;
        int twelve = 12;
    }

    interface AdPlatformKeys {
        String adPlatformKey = "adPlatform";
        String adPlatformIdKey = "adPlatformId";
        String avgKey = "avg";
    }

    interface SwitchValues {
        int one = 1;
        int zero = 0;
    }

    /**
     * EnableFlags and DisableFlags each hold only the value 1, so the group a caller names is the
     * only thing that tells them apart.
     */
    interface EnableFlags {
        int one = 1;
    }

    interface DisableFlags {
        int one = 1;
    }

    interface PositionKinds {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
    }

    interface ChannelKinds {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int five = 5;
    }

    interface ShowStates {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
    }

    interface ClickKinds {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int five = 5;
        int six = 6;
    }

    interface ResultCodes {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
    }

    interface EventCodes {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int five = 5;
        int six = 6;
        int seven = 7;
        int nine = 9;
        int ten = 10;
        int eleven = 11;
    }

    interface ScreenKinds {
        int one = 1;
        int two = 2;
        int three = 3;
    }

    interface LifecycleCodes {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int five = 5;
        int six = 6;
        int seven = 7;
    }

    interface FetchStates {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int five = 5;
        int six = 6;
    }

    interface PreloadStates {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int five = 5;
        int six = 6;
    }

    interface ReportFlags {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int five = 5;
        int six = 6;
    }

    /**
     * Distinct from SwitchValues, which holds 0 and 1; this group runs 1 to 4.
     */
    interface SwitchValues2 {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
    }

    interface SplashModes {
        int one = 1;
        int two = 2;
        int three = 3;
    }

    interface BooleanFlags {
        int one = 1;
        int two = 2;
    }

    interface RewardKinds {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int five = 5;
    }

    /**
     * Three entries are deprecated; fiveCurrent repeats the value 5 of the deprecated five, so
     * code moving off five keeps the same number.
     */
    interface ExtraFlags {
        int one = 1;
        int two = 2;
        @Deprecated
        int three = 3;
        int four = 4;
        @Deprecated
        int five = 5;
        int fiveCurrent = 5;
        int six = 6;
        @Deprecated
        int seven = 7;
        int eight = 8;
        int nine = 9;
        int ten = 10;
        int eleven = 11;
    }

    /**
     * Starts at 2 with no entry for 1; seven and nine are deprecated but keep their values, so 2
     * to 15 has no gap.
     */
    interface ExtraCodes {
        int two = 2;
        int three = 3;
        int four = 4;
        int five = 5;
        int six = 6;
        @Deprecated
        int seven = 7;
        int eight = 8;
        @Deprecated
        int nine = 9;
        int ten = 10;
        int eleven = 11;
        int twelve = 12;
        int thirteen = 13;
        int fourteen = 14;
        int fifteen = 15;
    }

    /**
     * The values skip 3, 9 to 11, 13, 14, 18, 19 and 24, so those numbers have no named entry
     * here.
     */
    interface FeatureCodes {
        int one = 1;
        int two = 2;
        int four = 4;
        int five = 5;
        int six = 6;
        int seven = 7;
        int eight = 8;
        int twelve = 12;
        int fifteen = 15;
        int sixteen = 16;
        int seventeen = 17;
        int twenty = 20;
        int twentyOne = 21;
        int twentyTwo = 22;
        int twentyThree = 23;
        int twentyFive = 25;
        int twentySix = 26;
        int twentySeven = 27;
    }


    interface MediaTypes {
        int three = 3;
        int five = 5;
        int six = 6;
        int seven = 7;
        int eight = 8;
        int nine = 9;
        int ten = 10;
        int eleven = 11;
        int twelve = 12;
        int thirteen = 13;
        int twentyTwo = 22;
        int twentyThree = 23;
    }

    interface CacheStates {
        int one = 1;
        int six = 6;
        int eight = 8;
    }

    interface CallbackTypes {
        int one = 1;
        int two = 2;
        int four = 4;
        int five = 5;
        int eight = 8;
        int nine = 9;
        int twelve = 12;
    }

    /**
     * negativeOne is the only negative value in the file and is deprecated.
     */
    interface ErrorCodes {
        @Deprecated
        int negativeOne = -1;
        int one = 1;
        int two = 2;
        int five = 5;
    }

    interface AdRequestModes {
        int one = 1;
        int two = 2;
        int four = 4;
        int eight = 8;
        int nine = 9;
        int twelve = 12;
    }

    interface StatusCodes {
        int one = 1;
        int two = 2;
        int four = 4;
    }

    interface SourceTypes {
        int one = 1;
        int two = 2;
        int three = 3;
    }

    interface DisplayTypes {
        int one = 1;
    }

    interface LoadStrategies {
        int one = 1;
        int two = 2;
        int three = 3;
    }

    interface ShowModes {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int five = 5;
        int six = 6;
        int seven = 7;
    }

    interface NetworkTypes {
        int one = 1;
        int two = 2;
        int four = 4;
    }

    interface AdStyles {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int five = 5;
        int six = 6;
        int nine = 9;
    }

    interface TypeFlags {
        int one = 1;
        int two = 2;
    }

    /**
     * Values keep their exact mixed case, so a case-sensitive comparison must use them verbatim;
     * one entry is deprecated.
     */
    interface AdPlatforms {
        String bingomobi = "bingomobi";
        String qtt = "QTT";
        String empty = "EMPTY";
        String huDong = "HuDong";
        String tanx = "tanx";
        String gdt = "GDT";
        String baidu = "baidu";
        String csj = "CSJ";
        String zhongJian = "ZhongJian";
        String huawei = "HUAWEI";
        String csjMediation = "CSJMediation";
        @Deprecated
        String xiaomi = "xiaomi";
        String umeng = "Umeng";
        String kuaiShou = "KuaiShou";
        String oppo = "OPPO";
        String sigmob = "Sigmob";
        String topOn = "TopOn";
        String vloveplay = "Vloveplay";
        String vivo = "VIVO";
        String mustang = "Mustang";
        String commonAd = "commonad";
        String mobvista = "mobvista";
        String beiZi = "BeiZi";
        String all = "ALL";
    }

    /**
     * Three of the four values repeat text found in AdPlatforms; they are separate constants, so
     * editing one group does not update the other.
     */
    interface CommonValues {
        String xmiles = "Xmiles";
        String mustang = "Mustang";
        String topOn = "TopOn";
        String csjMediation = "CSJMediation";
    }

    interface ApiPaths {
        /**
         * These begin with a slash; the AgreementPaths entries do not.
         */
        String apiConfig = "/api/adPlugin/config/sdk";
        String apiDesktopSwitch = "/api/common/desktopPendant/switch";
    }

    interface AgreementPaths {
        /**
         * The two paths differ only in the type query value, 1 and 2, and already carry a query
         * string, so further parameters must be joined with an ampersand rather than a question
         * mark.
         */
        String userAgreementPath = "scenead-frontend/agreement?type=1";
        String privacyPolicyPath = "scenead-frontend/agreement?type=2";
    }

    interface DebugKeys {
        String debugAdSource = "Debug_Ad_Source";
        String debugUser = "USER";
    }

    /**
     * Every key but ygMts starts with the sdkName text and an underscore, so code that picks keys
     * by that prefix would miss ygMts.
     */
    interface SpKeys {
        String adLoaderIntercept = "ygsdk_AD_LOADER_INTERCEPT";
        String adCacheNotify = "ygsdk_AD_CACHE_NOTIFY";
        String adCachePool = "ygsdk_AD_CACHE_POOL";
        String adStatist = "ygsdk_AD_STATIST";
        String behavior = "ygsdk_BEHAVIOR";
        String autoStg = "ygsdk_AUTO_STG";
        String netRequest = "ygsdk_NET_REQUEST";
        String push = "ygsdk_PUSH";
        String adHighEcpm = "ygsdk_AD_HIGH_ECPM";
        String adSource = "ygsdk_AD_SOURCE";
        String adLoad = "ygsdk_AD_LOAD";
        String innerSensorsData = "ygsdk_INNER_SENSORS_DATA";
        String windControl = "ygsdk_WIND_CONTROL";
        String statUpload = "ygsdk_STAT_UPLOAD";
        String debugging = "ygsdk_DEBUGGING";
        String user = "ygsdk_USER";
        String ygMts = "YG_MTS";
        String recordAdShowCount = "ygsdk_RECORD_AD_SHOW_COUNT";
    }

    interface ClearModes {
        String infoClearMode = "InfoClear";
        String defaultMode = "Default";
    }
}
