/*
 * Each call yields a new random UUID as 32 hex characters. Nothing is stored here.
 */
package unnamed;

import java.util.UUID;

/**
 * Makes a virtual device id: a random id kept by the caller in place of hardware ids.
 */
public final class DeviceIdProvider {
    private DeviceIdProvider() {
    }

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
