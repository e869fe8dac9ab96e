/*
 * Decides whether the running app falls in allowed groups by comparing strings from
 * DeviceInfo.getDeviceChannel, AdConfig5.processName and Build.MANUFACTURER against constants
 * produced by StringDecoder.decode. Every check reads its source again on each call, and the only
 * shared state is the whitelist, filled once at class load. isProcessAllowed tries the whitelist
 * and then five channel sets, and shouldEnableFeature requires four conditions at once.
 * resolveChannelName and resolveChannelTag map the process name to a label, falling back to a
 * default when nothing matches.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.ArrayList;
import java.util.List;

public class ProcessUtils {

    /**
     * Compared against the device channel by isMainProcess and added as the second entry of
     * getProcessNames.
     */
    public static final String mainProcessName = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Only matchesSecondaryProcess reads this, comparing it to the device channel.
     */
    public static final String secondaryProcessName = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Only isTertiaryProcess reads this, comparing it to the device channel.
     */
    public static final String tertiaryProcessName = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Filled only by the static block below and never changed afterwards, so isProcessAllowed
     * always sees the same entries.
     */
    private static final List<String> whitelist = new ArrayList<>();

    static {
        // Runs once when the class loads, before any method here can use the list. ArrayList keeps
        // duplicate entries, but contains gives the same answer with or without them.
        whitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The call is made on the constant, so a null channel returns false instead of throwing.
     */
    public static boolean matchesSecondaryProcess(Context context) {
        return secondaryProcessName.equals(DeviceInfo.getDeviceChannel(context));
    }

    /**
     * Calls equals on the channel itself, so getDeviceChannel must not return null here. The ||
     * chain stops at the first of the eight candidates that matches.
     */
    public static boolean isWhitelistedProcessOne(Context context) {
        String deviceChannel = DeviceInfo.getDeviceChannel(context);
        if (deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String str = StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceChannel;
            return true;
        }
        return false;
    }

    /**
     * Same shape as isWhitelistedProcessOne, with its own eight candidates and the same non-null
     * requirement on the channel.
     */
    public static boolean isWhitelistedProcessTwo(Context context) {
        String deviceChannel = DeviceInfo.getDeviceChannel(context);
        if (deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String str2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceChannel;
            return true;
        }
        return false;
    }

    /**
     * Unlike matchesSecondaryProcess, this calls equals on the channel, so a null channel throws
     * instead of returning false.
     */
    public static boolean isMainProcess(Context context) {
        return DeviceInfo.getDeviceChannel(context).equals(mainProcessName);
    }

    /**
     * Returns the initialization flag of the provider held by the shared ComponentManager
     * instance, with no caching here.
     */
    public static boolean isComponentInitialized() {
        return ComponentManager.Companion.getInstance().getProvider().isInitialized();
    }

    /**
     * Tests AdConfig5.processName against seven constants in order and returns the label paired
     * with the first match. Each comparison is made on the decoded constant, so a null process
     * name just falls through to the default.
     */
    public static String resolveChannelName() {
        String processName = AdConfig5.processName;

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Reached when none of the seven names match, including when processName is null.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * String.equals is exact and case-sensitive, so a maker reported with different casing does
     * not match.
     */
    public static boolean isManufacturerMatch() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MANUFACTURER);
    }

    /**
     * Builds a new two-element list on each call: the tag from resolveChannelTag first, then
     * mainProcessName. resolveChannelTag does not read its Context, so the application is only
     * passed through.
     */
    public static List<String> getProcessNames() {
        List<String> list = new ArrayList<>();
        list.add(resolveChannelTag(AppHelper.getApplication()));
        list.add(mainProcessName);
        return list;
    }

    /**
     * Same pattern as the other numbered checks: eight candidates, short-circuit on the first
     * match, and a channel that must be non-null.
     */
    public static boolean isWhitelistedProcessThree(Context context) {
        String deviceChannel = DeviceInfo.getDeviceChannel(context);
        if (deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String str = StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceChannel;
            return true;
        }
        return false;
    }

    /**
     * Same pattern again with its own eight candidates. isProcessAllowed checks this after
     * isWhitelistedProcessTwo.
     */
    public static boolean isWhitelistedProcessFour(Context context) {
        String deviceChannel = DeviceInfo.getDeviceChannel(context);
        if (deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String str = StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceChannel;
            return true;
        }
        return false;
    }

    /**
     * True when the process name equals any of four constants. The comparisons are made on the
     * constants, so a null process name gives false.
     */
    public static boolean isChannelMatched() {
        String processName = AdConfig5.processName;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return true;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return true;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return true;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return true;
        }
        return false;
    }

    /**
     * The stored flag is read once and reused in the string below and in the return.
     */
    public static boolean shouldEnableFeature(Context context) {
        boolean enabled = UserPreferences.getInstance().isStoredEnabled();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Building this string already calls isChannelMatched, isWhitelistedProcessFive and
        // isManufacturerMatch once each, so those checks run again in the return.
        String str = StringDecoder.decode(new byte[]{}, new byte[]{}) + isChannelMatched()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + enabled
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + isWhitelistedProcessFive(context)
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + isManufacturerMatch();
        // && short-circuits: if isChannelMatched is true but enabled is false, the result is false
        // and the second calls to isWhitelistedProcessFive and isManufacturerMatch are skipped.
        return isChannelMatched() &&
                enabled &&
                isWhitelistedProcessFive(context) &&
                isManufacturerMatch();
    }

    /**
     * Same seven-branch mapping shape as resolveChannelName, with its own constants. The context
     * parameter is never read.
     */
    public static String resolveChannelTag(Context context) {
        String processName = AdConfig5.processName;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Default label when the process name matches none of the seven, including when it is
        // null.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Returns true on the first check that passes, in this order: whitelist, then Three, Five,
     * Two, Four and One. Each check fetches the channel again, so a channel found in the whitelist
     * skips all five later calls. contains compares with equals, so a null channel can pass this
     * first step but reaches isWhitelistedProcessThree only if not listed.
     */
    public static boolean isProcessAllowed(Context context) {
        if (whitelist.contains(DeviceInfo.getDeviceChannel(context))) {
            return true;
        } else if (isWhitelistedProcessThree(context)) {
            return true;
        } else if (isWhitelistedProcessFive(context)) {
            return true;
        } else if (isWhitelistedProcessTwo(context)) {
            return true;
        } else if (isWhitelistedProcessFour(context)) {
            return true;
        } else if (isWhitelistedProcessOne(context)) {
            return true;
        }
        return false;
    }

    /**
     * Called on the constant, so a null channel gives false.
     */
    public static boolean isTertiaryProcess(Context context) {
        return tertiaryProcessName.equals(DeviceInfo.getDeviceChannel(context));
    }

    /**
     * Also used by shouldEnableFeature, where it is one of four required conditions as well as one
     * alternative in isProcessAllowed.
     */
    public static boolean isWhitelistedProcessFive(Context context) {
        String deviceChannel = DeviceInfo.getDeviceChannel(context);
        if (deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                deviceChannel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String str = StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceChannel;
            return true;
        }
        return false;
    }

}
