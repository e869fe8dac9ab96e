/*
 * Serves one shared Config whose getters return fixed build settings. Nothing here reads files or
 * the network. Only the package and process names are read at run time, from the Application held
 * by AppHelper.
 */
package unnamed;

/**
 * Holds the app build's configuration constants that AdConfig5 publishes.
 * The build's own values are hidden in the app (as its hidden strings are) and are not in this tree:
 * each value stands empty (or 0), except the package and process names, which are the running app's.
 */
public final class AppHolder {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final AppHolder INSTANCE = new AppHolder();
    /**
     * One Config per process, and getConfig always hands out this same instance.
     */
    private final Config config = new Config();

    private AppHolder() {
    }

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        public String getPackageName() {
            // Read fresh on every call, and "" before AppHelper.init.
            return AppHelper.getApplication() != null ? AppHelper.getApplication().getPackageName() : "";
        }

        public String getProcessName() {
            // Returns the package name, so callers in any process of the app get the same value.
            return getPackageName();
        }

        /**
         * Returns an int; most neighbouring getters return String, and changing a return type
         * breaks every caller.
         */
        public int getCfg01() {
            return 0;
        }

        /**
         * Each numbered getter returns a fixed literal without any lookup, so every call gives the
         * same value; find its callers before changing one.
         */
        public String getCfg02() {
            return "";
        }

        public String getCfg03() {
            return "";
        }

        public String getCfg04() {
            return "";
        }

        public String getCfg05() {
            return "";
        }

        public String getCfg06() {
            return "";
        }

        public String getCfg07() {
            return "";
        }

        public String getCfg08() {
            return "";
        }

        public String getCfg09() {
            return "";
        }

        public String getCfg10() {
            return "";
        }

        public String getCfg11() {
            return "";
        }

        public String getCfg12() {
            return "";
        }

        public String getCfg13() {
            return "";
        }

        public String getCfg14() {
            return "";
        }

        public String getCfg15() {
            return "";
        }

        public String getCfg16() {
            return "";
        }

        public String getCfg17() {
            return "";
        }

        public String getCfg18() {
            return "";
        }

        public String getCfg19() {
            return "";
        }

        public String getCfg20() {
            return "";
        }

        public String getCfg21() {
            return "";
        }

        public String getCfg22() {
            return "";
        }

        public String getCfg23() {
            return "";
        }

        public String getCfg24() {
            return "";
        }

        public String getCfg25() {
            return "";
        }

        public String getCfg26() {
            return "";
        }

        public String getCfg27() {
            return "";
        }

        /**
         * Returns a long, unlike the String and int getters around it.
         */
        public long getCfg28() {
            return 0L;
        }

        public String getCfg29() {
            return "";
        }

        public String getCfg30() {
            return "";
        }

        public String getCfg31() {
            return "";
        }

        public String getCfg32() {
            return "";
        }

        public String getCfg33() {
            return "";
        }

        public String getCfg34() {
            return "";
        }

        public String getCfg35() {
            return "";
        }

        /**
         * Returns an int, unlike the String getters around it.
         */
        public int getCfg36() {
            return 0;
        }

        public String getCfg37() {
            return "";
        }

        public String getCfg38() {
            return "";
        }

        public String getCfg39() {
            return "";
        }

        public String getCfg40() {
            return "";
        }

        public String getCfg41() {
            return "";
        }

        public String getCfg42() {
            return "";
        }

        public String getCfg43() {
            return "";
        }

        public String getCfg44() {
            return "";
        }

        public String getCfg45() {
            return "";
        }

        public String getCfg46() {
            return "";
        }

        public String getCfg47() {
            return "";
        }

        public String getCfg48() {
            return "";
        }

        public String getCfg49() {
            return "";
        }

        public String getCfg50() {
            return "";
        }

        public String getCfg51() {
            return "";
        }

        public String getCfg52() {
            return "";
        }

        public String getCfg53() {
            return "";
        }

        public String getCfg54() {
            return "";
        }

        public String getCfg55() {
            return "";
        }

        public String getCfg56() {
            return "";
        }

        public String getCfg57() {
            return "";
        }

        public String getCfg58() {
            return "";
        }

        public String getCfg59() {
            return "";
        }

        /**
         * Returns an int, unlike the String getters around it.
         */
        public int getCfg60() {
            return 0;
        }

        public String getCfg61() {
            return "";
        }

        /**
         * Separate from AppContextHolder2.getAppId, which reads InitConfig, so the two can return
         * different ids.
         */
        public String getAppId() {
            return "";
        }

        public String getChannelId() {
            return "";
        }

        public String getDefaultSource() {
            return "";
        }

        public String getDefaultSourceType() {
            return "";
        }

        /**
         * getDefaultVersionCode and getDefaultVersionValue are separate int getters; callers may
         * read either one.
         */
        public int getDefaultVersionCode() {
            return 0;
        }

        public int getDefaultVersionValue() {
            return 0;
        }

        public String getIdentityPrefix() {
            return "";
        }

        public String getPushSecret() {
            return "";
        }

        public String getUnknownValue() {
            return "";
        }

        public String getVersionSeparator() {
            return "";
        }

        public String getAppDirName() {
            return "";
        }

        public String getLogDirName() {
            return "";
        }

        public String getSdkDirName() {
            return "";
        }

        /**
         * Returns a long, unlike the String getters near it.
         */
        public long getDefaultLockIntervalMillis() {
            return 0L;
        }

        public String getExternalActivityMarker() {
            return "";
        }

        public String getIgnoreCheckerClassName() {
            return "";
        }

        /**
         * getDefaultValue and getDefaultVersion both return int, while the neighbouring name
         * getters return String.
         */
        public int getDefaultValue() {
            return 0;
        }

        public String getDefaultName() {
            return "";
        }

        public int getDefaultVersion() {
            return 0;
        }

        public String getDirName() {
            return "";
        }
    }
}
