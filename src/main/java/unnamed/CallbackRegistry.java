/*
 * Keeps one AdTimings per task id in a static map that is shared by all callers. registerTask must
 * run first for an id. Each hook looks the id up and forwards to the matching AdTimings method. A
 * hook called with an unregistered id does nothing and raises no error, so events for unknown ids
 * are dropped.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class CallbackRegistry {

    /**
     * Keyed by the full task id string as passed to registerTask, so hooks must use the identical
     * string.
     */
    private static Map<String, AdTimings> tasks = new HashMap<>();

    public static void requestStart(String taskId) {
        // Silently skipped when registerTask has not run for this id.
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.markRequestStart();
        }
    }

    public static void requestEnd(String taskId) {
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.requestEnd();
        }
    }

    public static void sdkInitStart(String taskId) {
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.sdkInitStart();
        }
    }

    public static void sdkInitEnd(String taskId) {
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.sdkInitEnd();
        }
    }

    public static void exposureStart(String taskId) {
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.markExposureStart();
        }
    }

    public static void modifyCount(String taskId) {
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.modifyCount();
        }
    }

    public static void clickReport(String taskId) {
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.clickReport();
        }
    }

    public static void sdkCreatedTime(String taskId) {
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.sdkCreatedTime();
        }
    }

    public static void fetchAdTime(String taskId) {
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.fetchAdTime();
        }
    }

    public static void sdkLoadEnd(String taskId) {
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.sdkLoadEnd();
        }
    }

    public static void failTime(String taskId) {
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.failTime();
        }
    }

    /**
     * Forwards to markAdReady, so this hook's name differs from the AdTimings method it drives.
     */
    public static void adLoaded(String taskId) {
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.markAdReady();
        }
    }

    public static void imageLoadStart(String taskId) {
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.imageLoadStart();
        }
    }

    public static void imageLoadEnd(String taskId) {
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.imageLoadEnd();
        }
    }

    public static void requestSuccess(String taskId) {
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.requestSuccess();
        }
    }

    /**
     * Forwards to markLoadStart on the registered AdTimings.
     */
    public static void loadStart(String taskId) {
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.markLoadStart();
        }
    }

    public static void makeDelayMs(String taskId) {
        AdTimings timings = tasks.get(taskId);
        if (timings != null) {
            timings.makeDelayMs();
        }
    }

    // The delay is read from the first tagged token of the id; 0 if it does not parse
    public static void registerTask(String taskId) {
        // A new AdTimings replaces any earlier entry for the same id, discarding its recorded
        // times.
        AdTimings adTiming = new AdTimings();
        long configDelay = 0;
        // Splits the id on '?' and '&', dropping the delimiters, so each query-style segment is
        // examined on its own.
        StringTokenizer st = new StringTokenizer(taskId, "?&", false);
        while (st.hasMoreTokens()) {
            String sal = st.nextToken();
            if (sal != null && sal.startsWith("")) {
                try {
                    // Both success and a parse failure end the loop, so only the first matching
                    // token is ever tried; a failure leaves configDelay at 0.
                    configDelay = Long.parseLong(sal.replace("", ""));
                    break;
                } catch (Exception e) {
                    break;
                }
            }
        }
        adTiming.setDelayMs(configDelay);
        tasks.put(taskId, adTiming);
    }

    /**
     * Returns null for an id that was never registered.
     */
    public static AdTimings getTask(String taskId) {
        return tasks.get(taskId);
    }

}
