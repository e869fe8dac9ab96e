/*
 * Installs itself as the process-wide default uncaught exception handler and turns each reported
 * throwable into a saved report file. For each report it gathers package, build, storage, memory
 * and display details, caller-supplied custom parameters and the full stack trace into one shared
 * Properties object. It then writes that object as key=value lines to a timestamped file in a
 * directory on external storage. Markers found in the trace set flags that decide whether
 * onReportSent runs. install must run first so appContext and the previous handler are known.
 * After a crash, the previous handler either receives the throwable in SILENT mode, or the process
 * is restarted through ProcessPhoenix.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import com.syvetor.basis.crashreport.ReportingInteractionMode;
import com.syvetor.basis.utils.ProcessPhoenix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Each key and marker below is built by StringDecoder.decode when the class loads. The keys
     * name entries of reportProperties, and MARKER_FIRST, MARKER_SECOND and MARKER_THIRD are
     * substrings looked for in the stack trace text.
     */
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_VERSION_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_VERSION_CODE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_CRASH_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_PACKAGE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_FILES_DIR = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_MODEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_OS_VERSION = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_BOARD = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_BRAND = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_DEVICE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_DISPLAY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_FINGERPRINT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_HOST = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_BUILD_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_DEVICE_MODEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_PRODUCT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_TAGS = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_BUILD_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_BUILD_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_BUILD_USER = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_TOTAL_STORAGE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_AVAILABLE_STORAGE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_CUSTOM_PARAMS = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_STACK_TRACE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String MARKER_FIRST = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String MARKER_SECOND = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String MARKER_THIRD = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_SERIAL = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_SCREEN_DENSITY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_MAX_MEMORY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_USER_COMMENT = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * When reportSilently stores this key, saveCrashInfoToFile adds REPORT_PREFIX to the file
     * name; nothing in this class removes it, so every later report from this instance carries the
     * prefix too.
     */
    public static final String KEY_SESSION_FLAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String REPORT_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String REPORT_SUFFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_EXTRA_INFO = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final int MAX_REPORT_FILES = 5;

    /**
     * Static, so one URI is shared by all instances; setReportUri writes it and sendReport reads
     * it.
     */
    private static Uri reportUri;
    private static CrashHandler instance;
    private Context appContext;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Reused across reports: entries are overwritten per report rather than cleared, so a key set
     * once stays until replaced.
     */
    private Properties reportProperties = new Properties();
    public Map<String, String> customParameters = new HashMap<>();
    private ReportingInteractionMode interactionMode = ReportingInteractionMode.SILENT;
    private Bundle extras = new Bundle();
    /**
     * Filled lazily by getReportDir and then reused, so the directory is computed at most once per
     * instance.
     */
    private String crashDir = null;
    /**
     * Both flags are reset by reportException before each save and may be set by
     * saveCrashInfoToFile; if either is true, onReportSent is skipped.
     */
    private boolean restartRequested = false;
    private boolean isNativeCrash = false;

    /**
     * Synchronized so two threads racing on first use cannot each create their own instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Hands the report path to FileUtils4 to read the file and derive its name; reached from
     * ReportSendThread through dispatchReportSaved.
     */
    private void processSavedReport(Context context, String tag) {
        FileUtils4.readFile(tag);
        FileUtils4.getFileName(tag);
    }

    /**
     * Free bytes on the data partition, as available blocks times block size, computed in long so
     * large volumes do not overflow int; for example 1000 blocks of 4096 bytes gives 4,096,000.
     */
    public static long getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Static bridge that lets the inner ReportSendThread reach the private processSavedReport.
     */
    public static void dispatchReportSaved(CrashHandler crashHandler, Context context, String tag) {
        crashHandler.processSavedReport(context, tag);
    }


    /**
     * Produces one line per entry, key then a decoded separator then value then newline; an empty
     * map gives an empty string, and line order follows HashMap iteration rather than insertion
     * order.
     */
    private String formatCustomParams() {
        String params = "";
        Iterator<Map.Entry<String, String>> iterator = customParameters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String key = next.getKey();
            String value = next.getValue();
            params += key + StringDecoder.decode(new byte[]{}, new byte[]{}) + value + "\n";
        }

        return params;
    }

    /**
     * Any exception here is logged and the remaining puts for this call are skipped, so entries
     * from an earlier report can survive under the keys not reached.
     */
    private void collectDeviceInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            if (packageInfo != null) {
                Properties properties = this.reportProperties;
                String key = KEY_VERSION_NAME;
                String str = packageInfo.versionName;
                // Properties extends Hashtable and rejects null values, so a null versionName is
                // replaced with a decoded fallback before put.
                if (str == null) {
                    str = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                properties.put(key, str);
                this.reportProperties.put(KEY_VERSION_CODE, "" + packageInfo.versionCode);
            } else {
                this.reportProperties.put(KEY_PACKAGE_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Overwrites whatever the else branch stored under the same key.
            this.reportProperties.put(KEY_PACKAGE_NAME, context.getPackageName());
            String str = Build.MODEL;
            this.reportProperties.put(KEY_MODEL, str);
            this.reportProperties.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
            this.reportProperties.put(KEY_BOARD, Build.BOARD);
            this.reportProperties.put(KEY_BRAND, Build.BRAND);
            this.reportProperties.put(KEY_DEVICE, Build.DEVICE);
            this.reportProperties.put(KEY_DISPLAY, Build.DISPLAY);
            this.reportProperties.put(KEY_FINGERPRINT, Build.FINGERPRINT);
            this.reportProperties.put(KEY_HOST, Build.HOST);
            this.reportProperties.put(KEY_BUILD_ID, Build.ID);
            // The model string is stored twice, under KEY_MODEL and KEY_DEVICE_MODEL.
            this.reportProperties.put(KEY_DEVICE_MODEL, str);
            int packageValue = PackageUtils.getVersionCode(context, context.getPackageName());
            // The value joins Build.PRODUCT, two decoded pieces and the version code PackageUtils
            // returns for this package.
            this.reportProperties.put(KEY_PRODUCT, Build.PRODUCT + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + packageValue);
            this.reportProperties.put(KEY_TAGS, Build.TAGS);
            this.reportProperties.put(KEY_BUILD_TIME, "" + Build.TIME);
            this.reportProperties.put(KEY_BUILD_TYPE, Build.TYPE);
            this.reportProperties.put(KEY_BUILD_USER, Build.USER);

            this.reportProperties.put(KEY_TOTAL_STORAGE, "" + getTotalStorage());
            this.reportProperties.put(KEY_AVAILABLE_STORAGE, "" + getAvailableStorage());

            this.reportProperties.put(KEY_FILES_DIR, context.getFilesDir().getAbsolutePath());

            // Uses the appContext field rather than the context argument; a null description is
            // replaced with a decoded fallback because Properties cannot hold null.
            String describeMemory = new MemoryMonitor(appContext).describeMemory();
            if (describeMemory != null) {
                this.reportProperties.put(KEY_SERIAL, describeMemory);
            } else {
                this.reportProperties.put(KEY_SERIAL, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            this.reportProperties.put(KEY_SCREEN_DENSITY, String.valueOf(context.getResources().getDisplayMetrics().density));
            // Max heap in whole megabytes by integer division, for example 268435456 bytes / 1024
            // / 1024 = 256, followed by a decoded suffix.
            this.reportProperties.put(KEY_MAX_MEMORY, Integer.toString((int) (Runtime.getRuntime().maxMemory() / 1024 / 1024)) + StringDecoder.decode(new byte[]{}, new byte[]{}));

        } catch (Exception e) {
            Logger3.errorWithThrowable(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    public static Context getAppContext(CrashHandler crashHandler) {
        return crashHandler.appContext;
    }

    /**
     * Total bytes on the data partition, as block count times block size, in long arithmetic.
     */
    public static long getTotalStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        return blockCount * blockSize;
    }

    /**
     * Returns the written file's path, or null if anything fails; the trace must already be stored
     * under KEY_STACK_TRACE, otherwise contains throws and the method returns null.
     */
    private String saveCrashInfoToFile() {
        try {
            Logger3.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

            long nowTime = System.currentTimeMillis();
            String property = this.reportProperties.getProperty(KEY_SESSION_FLAG);
            String reportDir = getReportDir();
            // The path is reportDir, then REPORT_PREFIX only when the session flag is set, then a
            // decoded piece, the current millis and REPORT_SUFFIX; with no flag and nowTime 12345
            // it is reportDir + piece + "12345" + REPORT_SUFFIX.
            String tag = reportDir + (property != null ? REPORT_PREFIX : "") + StringDecoder.decode(new byte[]{}, new byte[]{}) + nowTime + REPORT_SUFFIX;
            // Opened in append mode, so a file that already has this name is extended rather than
            // truncated.
            FileOutputStream fileOutputStream = new FileOutputStream(new File(tag), true);
            Logger3.infoWithObject(LOG_TAG, tag, this);
            String property2 = this.reportProperties.getProperty(KEY_STACK_TRACE);
            // A restart needs both markers; the third marker is checked only when that pair is not
            // found, and it marks a native crash.
            if (property2.contains(MARKER_FIRST) && property2.contains(MARKER_SECOND)) {
                this.restartRequested = true;
            } else if (property2.contains(MARKER_THIRD)) {
                this.isNativeCrash = true;
            }
            // replaceAll treats the decoded text as a regular expression and replaces every match
            // with a newline before the trace is written.
            this.reportProperties.setProperty(KEY_STACK_TRACE, property2.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "\n"));
            storeProperties(fileOutputStream, this.reportProperties);
            fileOutputStream.flush();
            fileOutputStream.close();
            return tag;
        } catch (Exception e) {
            Logger3.errorWithThrowable(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return null;
        }

    }

    /**
     * Static setter used by ReportSendThread; returns the context it was given.
     */
    public static Context setAppContext(CrashHandler crashHandler, Context context) {
        crashHandler.appContext = context;
        return context;
    }

    /**
     * The directory is external storage plus decoded pieces and the configured directory name; it
     * is created with its parents if absent, and later config changes do not move it.
     */
    private String getReportDir() {
        if (this.crashDir == null) {
            this.crashDir = Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}, new byte[]{});
            String dirName = AppHolder.getInstance().getConfig().getDirName();
            this.crashDir = this.crashDir + dirName + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});
            File file = new File(this.crashDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return this.crashDir;
    }

    /**
     * Adds three fixed entries, then posts the whole Properties object to reportUri; setReportUri
     * must have run first, or reportUri.toString() throws, and a malformed URI raises
     * MalformedURLException, an IOException.
     */
    private static void sendReport(Context context, Properties properties) throws UnsupportedEncodingException, IOException, KeyManagementException, NoSuchAlgorithmException {
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        URL url = new URL(reportUri.toString());
        Logger3.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + url.toString());
        HttpPostUtil.post(properties, url);
    }

    /**
     * A later call with the same name replaces the earlier value.
     */
    public void putCustomParam(String name, String value) {
        customParameters.put(name, value);
    }

    public void handleException(Throwable e) {
        reportException(e, interactionMode);
    }

    /**
     * The steps run in order: fall back to the configured mode, substitute an Exception for a null
     * throwable, collect device data and custom params, capture the trace, reset the flags, save,
     * then decide on the callback.
     */
    public void reportException(Throwable e, ReportingInteractionMode reportingInteractionMode) {
        if (reportingInteractionMode == null) {
            reportingInteractionMode = interactionMode;
        }

        if (e == null) {
            e = new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        collectDeviceInfo(appContext);
        reportProperties.put(KEY_CUSTOM_PARAMS, formatCustomParams());

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);

        // A null message is written as the text "null" by Writer.append.
        printWriter.append(e.getMessage());
        e.printStackTrace(printWriter);

        Logger3.stackTraceOf(e);

        // Each cause is printed again as its own full trace after the main trace, which already
        // lists the causes.
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        reportProperties.put(KEY_STACK_TRACE, stringWriter.toString());

        printWriter.close();

        // Reset before saving so flags from a previous report cannot suppress or trigger this one.
        this.restartRequested = false;
        this.isNativeCrash = false;

        String reportFilePath = saveCrashInfoToFile();
        Logger3.infoWithObject(LOG_TAG, reportFilePath, this);

        // onReportSent runs only when no marker matched and the mode is SILENT or TOAST; it is
        // passed null rather than reportFilePath.
        if (!restartRequested && !this.isNativeCrash) {
            if (reportingInteractionMode == ReportingInteractionMode.SILENT || reportingInteractionMode == ReportingInteractionMode.TOAST) {
                onReportSent(appContext, null);
            } else if (reportingInteractionMode == ReportingInteractionMode.NOTIFICATION) {
                // 显示通知，功能未实现
            }
        }
    }

    /**
     * Empty hook, called from reportException with a null path.
     */
    public void onReportSent(Context context, String reportFilePath) {

    }

    /**
     * Puts back the handler install captured; if install never ran, the field is null and nothing
     * changes.
     */
    public void restoreDefaultHandler() {
        if (this.defaultHandler != null)
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    /**
     * Call once, before any crash: a second call would record this same instance as
     * defaultHandler.
     */
    public void install(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        appContext = context;
    }

    /**
     * Writes a decoded header with the current date, then key=value lines without the escaping
     * Properties.store applies, so a multi-line stack trace stays multi-line; the writer is
     * flushed but not closed, leaving the stream to the caller; null properties write nothing.
     */
    public synchronized void storeProperties(OutputStream outputStream, Properties properties) throws IOException {
        if (properties == null) {
            return;
        }

        // The separator comes from a system property named by a decoded string, with "\n" when
        // that property is absent.
        String lineSeparator = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (lineSeparator == null) {
            lineSeparator = "\n";
        }

        StringBuilder stringBuilder = new StringBuilder(200);
        // The encoding name is decoded here; a name the platform does not know throws
        // UnsupportedEncodingException.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, StringDecoder.decode(new byte[]{}, new byte[]{}));
        outputStreamWriter.write(StringDecoder.decode(new byte[]{}, new byte[]{}));
        outputStreamWriter.write(new Date().toString());
        outputStreamWriter.write(lineSeparator);

        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
            // A non-String key or value stored in the properties would throw ClassCastException
            // here.
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            stringBuilder.append(key);
            stringBuilder.append('=');
            stringBuilder.append(value);
            stringBuilder.append(lineSeparator);
            outputStreamWriter.write(stringBuilder.toString());
            // The builder is reused, so it is cleared after each entry is written.
            stringBuilder.setLength(0);
        }
        outputStreamWriter.flush();
    }

    /**
     * Read later by handleException and uncaughtException, so it affects crashes that happen after
     * this call.
     */
    public void setInteractionMode(ReportingInteractionMode mode) {
        this.interactionMode = mode;
    }

    /**
     * Sets the session flag, then reports in SILENT mode whatever interactionMode holds.
     */
    public void reportSilently(Throwable e) {
        reportProperties.put(KEY_SESSION_FLAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        reportException(e, ReportingInteractionMode.SILENT);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Restoring first means a crash inside the reporting code goes to the previous
            // handler; exceptions from reporting are swallowed so the process still reaches the
            // final step below.
            restoreDefaultHandler();
            handleException(ex);
        } catch (Exception e) {
        }

        // In TOAST mode the crashing thread waits 4000 ms before going on.
        if (interactionMode == ReportingInteractionMode.TOAST) {
            try {
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                Logger3.errorWithThrowable(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
        }
        // SILENT passes the throwable to the previous handler; every other mode logs the app label
        // and message, then restarts the process.
        if (interactionMode == ReportingInteractionMode.SILENT) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});

            try {
                CharSequence applicationName = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 0).loadLabel(appContext.getPackageManager());
                Logger3.errorWithThrowable(LOG_TAG, applicationName + StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage(), ex);
            } catch (PackageManager.NameNotFoundException e) {
                Logger3.errorWithThrowable(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            } finally {
                Logger3.infoWithObject(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + android.os.Process.myPid(), this);
                // In finally, so the restart happens even when the label lookup throws
                // NameNotFoundException.
                ProcessPhoenix.triggerRebirth(appContext);
            }
        }
    }


    /**
     * Inner, not static, so it reaches the enclosing handler through CrashHandler.this and the
     * static bridge methods.
     */
    public final class ReportSendThread extends Thread {

        private String reportTag = null;
        private String reportFile = null;

        /**
         * Sets the handler's context only when none is stored yet, so a context set by install is
         * kept.
         */
        public void initAppContext(Context context) {
            if (getAppContext(CrashHandler.this) == null) {
                setAppContext(CrashHandler.this, context);
            }
        }

        public void setReportFile(String tag) {
            this.reportFile = tag;
        }

        public void setReportTag(String tag) {
            this.reportTag = tag;
        }

        /**
         * Passes reportFile, which stays null unless setReportFile was called, to
         * dispatchReportSaved; any exception is logged instead of ending the thread with an
         * uncaught error.
         */
        @Override
        public void run() {
            try {
                dispatchReportSaved(CrashHandler.this, getAppContext(CrashHandler.this), this.reportFile);
            } catch (Exception e) {
                Logger3.errorWithObject(StringDecoder.decode(new byte[]{}, new byte[]{}), "", this);
            }
        }

    }

    public void setExtras(Bundle bundle) {
        this.extras = bundle;
    }

    /**
     * Returns true for an empty array and false at the first name lacking REPORT_PREFIX; a null
     * array throws.
     */
    public boolean areAllReportsPrefixed(String[] reportFiles) {
        for (String file : reportFiles) {
            if (!file.startsWith(REPORT_PREFIX)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns bare file names, not paths, of entries in the app's files directory whose names end
     * in a decoded suffix; null when there is no context or directory, or when File.list fails.
     */
    public String[] listReportFiles() {

        if (this.appContext == null) {
            return null;
        }

        File filesDir = this.appContext.getFilesDir();

        if (filesDir == null) {
            return null;
        }

        return filesDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name != null ? name.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) : false;
            }
        });


    }

    /**
     * Starts a fresh thread each call, with its file and tag left at null.
     */
    public void startSendThread() {
        new ReportSendThread().start();
    }

    /**
     * Names from listReportFiles are resolved against the files directory again, because the list
     * holds names only.
     */
    public void deleteReportFiles() {
        String[] reportFiles = this.listReportFiles();
        if (reportFiles != null) {
            for (String tag : reportFiles) {
                new File(this.appContext.getFilesDir(), tag).delete();
            }
        }
    }

    /**
     * Writes the static field, so the URI applies to every instance.
     */
    public synchronized void setReportUri(Uri uri) {
        CrashHandler.reportUri = uri;
    }

}
