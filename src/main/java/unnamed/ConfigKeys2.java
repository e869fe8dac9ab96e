/*
 * Groups shared constants into nested interfaces: three numeric state codes and several string
 * keys that StringDecoder produces when each interface is initialized.
 */
package unnamed;

public interface ConfigKeys2 {
    interface StateCodes {
        /**
         * Interface fields are implicitly public static final, so these codes are inlined into
         * callers. They run 0, 1 and 2 for idle, running and done.
         */
        int STATE_IDLE = 0;
        int STATE_RUNNING = 1;
        int STATE_DONE = 2;
    }

    interface UpdateKeys {
        String UPDATE_TAG = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
    }

    interface EventKeys {
        String EVENT_KEY_1 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        String EVENT_KEY_2 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        String EVENT_KEY_3 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        String EVENT_KEY_4 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        String EVENT_KEY_5 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        String EVENT_KEY_6 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        String EVENT_KEY_7 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
    }
}
