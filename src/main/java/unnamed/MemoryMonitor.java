/*
 * Reports memory use for the current process and works around a soft-keyboard reference on an
 * activity. The constructor resolves the activity manager, an array holding this process's pid
 * and, through reflection, a memory-info method that takes an int array. Any failure there is
 * swallowed and leaves the fields null. readMemoryInfo depends on those fields and returns null
 * when they are missing, and describeMemory then returns null as well.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryMonitor {
    private Method getMemoryInfoMethod = null;
    private ActivityManager activityManager = null;
    private int[] processIds = null;

    public MemoryMonitor(Context context) {
        try {
            activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
            // A single-element array, so the reflective call returns memory info for this process
            // only.
            processIds = new int[]{android.os.Process.myPid()};
            Class<?> activityManagerClass = Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
            getMemoryInfoMethod = activityManagerClass.getDeclaredMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), new Class[]{int[].class});
        } catch (Exception ignore) {

        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) return;

        // The counter is incremented before the check, so the loop makes at most four attempts. A
        // null manager or any exception moves on to the next attempt.
        int retryCount = 0;

        while (true) {
            retryCount++;
            if (retryCount == 5) break;

            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));

                if (imm == null) continue;

                Method method = InputMethodManager.class.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}),
                        IBinder.class);

                if (method != null) {
                    // Passes the decor view's window token to the reflectively found method that
                    // takes an IBinder.
                    method.invoke(imm, activity.getWindow().getDecorView().getWindowToken());
                }

                // Clears a field of the input method manager through reflection
                Field field = InputMethodManager.class.getDeclaredField(StringDecoder.decode(new byte[] {}, new byte[] {}));

                if (field != null) {
                    field.setAccessible(true);
                    field.set(imm, null);
                    // Returns as soon as the field has been cleared, so later attempts happen only
                    // after a failure.
                    return;
                }

            } catch (Exception ignore) {

            }
        }
    }

    private android.os.Debug.MemoryInfo readMemoryInfo() {
        if (getMemoryInfoMethod != null) {
            try {
                // Index 0 matches the single pid passed in, and any reflection failure gives null.
                return ((android.os.Debug.MemoryInfo[]) getMemoryInfoMethod.invoke(activityManager, processIds))[0];
            } catch (Exception ignore) {

            }
        }

        return null;
    }

    public String describeMemory() {
        String memoryInfo = null;

        android.os.Debug.MemoryInfo memInfo = readMemoryInfo();

        if (memInfo != null) {
            // Appends the Dalvik, native and other PSS and dirty-page figures in that order, each
            // preceded by its decoded label.
            memoryInfo = StringDecoder.decode(new byte[] {}, new byte[] {}) + memInfo.dalvikPss +
                    StringDecoder.decode(new byte[] {}, new byte[] {}) + memInfo.dalvikSharedDirty +
                    StringDecoder.decode(new byte[] {}, new byte[] {}) + memInfo.dalvikPrivateDirty;

            memoryInfo += StringDecoder.decode(new byte[] {}, new byte[] {}) + memInfo.nativePss +
                    StringDecoder.decode(new byte[] {}, new byte[] {}) + memInfo.nativeSharedDirty +
                    StringDecoder.decode(new byte[] {}, new byte[] {}) + memInfo.nativePrivateDirty;

            memoryInfo += StringDecoder.decode(new byte[] {}, new byte[] {}) + memInfo.otherPss +
                    StringDecoder.decode(new byte[] {}, new byte[] {}) + memInfo.otherSharedDirty +
                    StringDecoder.decode(new byte[] {}, new byte[] {}) + memInfo.otherPrivateDirty +
                    StringDecoder.decode(new byte[] {}, new byte[] {});

            // Despite its name, max holds Runtime.totalMemory(), the heap currently reserved, not
            // maxMemory().
            long max = Runtime.getRuntime().totalMemory();
            long free = Runtime.getRuntime().freeMemory();

            // Reserved and used heap are shown in megabytes as floats; for example, 52428800 bytes
            // becomes 50.0. Free heap is divided by 1024 only, so it is in kilobytes: 1048576
            // bytes gives 1024.0.
            memoryInfo += StringDecoder.decode(new byte[] {}, new byte[] {}) +
                    max / 1024.f / 1024.f + StringDecoder.decode(new byte[] {}, new byte[] {});

            memoryInfo += StringDecoder.decode(new byte[] {}, new byte[] {}) +
                    (max - free) / 1024.f / 1024.f + StringDecoder.decode(new byte[] {}, new byte[] {});

            memoryInfo += StringDecoder.decode(new byte[] {}, new byte[] {}) +
                    free / 1024.f + StringDecoder.decode(new byte[] {}, new byte[] {});

            // Shifting right by 10 turns bytes into kibibytes, so 8388608 becomes 8192; these
            // three values are kibibytes, not bytes.
            long totalHeapBytes = Debug.getNativeHeapSize() >> 10;
            long allocHeapBytes = Debug.getNativeHeapAllocatedSize() >> 10;
            long freeHeapBytes = Debug.getNativeHeapFreeSize() >> 10;

            memoryInfo += StringDecoder.decode(new byte[] {}, new byte[] {}) + totalHeapBytes +
                    StringDecoder.decode(new byte[] {}, new byte[] {}) + allocHeapBytes +
                    StringDecoder.decode(new byte[] {}, new byte[] {}) + freeHeapBytes +
                    StringDecoder.decode(new byte[] {}, new byte[] {});
        }

        return memoryInfo;
    }
}
