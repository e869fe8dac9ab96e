/*
 * Keeps one boolean flag in the preferences from SharedPrefs.openQuaternaryPrefs, under a key from
 * StringDecoder, through a single shared instance.
 */
package unnamed;

public class SharedBoolStorage implements BoolStorage {

    public static class Holder {
        /**
         * Created when Holder is first initialized, on the first access through getInstance.
         */
        private static final SharedBoolStorage instance = new SharedBoolStorage();

        private Holder() { }

        public static SharedBoolStorage getInstance() {
            return instance;
        }
    }

    public static SharedBoolStorage getInstance() {
        return Holder.getInstance();
    }

    @Override
    public boolean setFlag(boolean flag) {
        SharedPrefs sharedPrefs = SharedPrefs.openQuaternaryPrefs(AppHelper.getApplication());
        String key = StringDecoder.decode(new byte[] {}, new byte[] {});
        sharedPrefs.putBoolean(key, flag);
        // Returns commitNow's result rather than a fixed value.
        return sharedPrefs.commitNow();
    }

    @Override
    public boolean getFlag() {
        SharedPrefs sharedPrefs = SharedPrefs.openQuaternaryPrefs(AppHelper.getApplication());
        String key = StringDecoder.decode(new byte[] {}, new byte[] {});
        // A flag that was never set reads as false.
        return sharedPrefs.getBoolean(key, false);
    }
}
