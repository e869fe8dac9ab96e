/*
 * Assigns this device one of sixteen groups, 0 to 15, from the last character of
 * DeviceInfoBuilder's id, and accepts a group key only when its trimmed text is that number in
 * decimal.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * A/B user groups: this device's group comes from the last character of its device id; a group
 * key is valid for this device when it names that group.
 */
public final class KeyValidator {
    private KeyValidator() {
    }

    // A hex digit's value, else the character's code modulo 16
    public static int encodeChar(char c) {
        int digit = Character.digit(c, 16);
        // e.g. 'a' gives 10, '7' gives 7, and 'z', code 122, gives 10.
        return digit >= 0 ? digit : c % 16;
    }

    public static int encodeString(String s) {
        // hashCode % 100 lies in -99..99, so abs gives 0..99; null gives 0.
        return s == null ? 0 : Math.abs(s.hashCode() % 100);
    }

    public static int getUserGroup() {
        Context context = AppHelper.getApplication();
        String deviceId = context == null ? null : DeviceInfoBuilder.getOaidOrFallback(context);
        if (TextUtils.isEmpty(deviceId)) {
            // -1 means there is no id; isValid then rejects every key.
            return -1;
        }
        return encodeChar(Character.toLowerCase(deviceId.charAt(deviceId.length() - 1)));
    }

    public static boolean isValid(String groupKey) {
        if (TextUtils.isEmpty(groupKey)) {
            return false;
        }
        int group = getUserGroup();
        // e.g. group 10 accepts " 10 " but not "010" or "a".
        return group >= 0 && groupKey.trim().equals(String.valueOf(group));
    }
}
