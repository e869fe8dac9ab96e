/*
 * Reads a flag from the default shared preferences to decide whether to configure and install the
 * crash reporter. It keeps listening, so later changes to that flag either reinstall the reporter
 * or restore the default handler. init must run first, because it stores the context and
 * preferences that configureReporter and the listener rely on. The reporter receives a URI built
 * around getBaseUrl, the notification interaction mode and an empty extras bundle.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.syvetor.basis.crashreport.ReportingInteractionMode;

public class CrashReportSetup implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_BASE_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_REPORT_URI = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_INTERACTION_MODE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_CONFIGURE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_INIT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_PARAMS = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SCHEME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_HOST = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Preference key for the on/off flag; onSharedPreferenceChanged acts only on changes to this
     * key.
     */
    private static final String reportEnabledKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private Context context = null;
    public SharedPreferences preferences = null;

    private void configureReporter() {

        Logger3.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) +
                context.getPackageName() +
                StringDecoder.decode(new byte[]{}, new byte[]{}));


        // Each setter runs before install and startSendThread, so the handler is installed with
        // its URI, mode and extras already set. Calling this again on re-enable reapplies them to
        // the same singleton.
        CrashHandler sender = CrashHandler.getInstance();
        sender.setReportUri(getReportUri());
        sender.setInteractionMode(getInteractionMode());
        sender.setExtras(getReportParams());
        sender.install(context.getApplicationContext());
        sender.startSendThread();
    }

    public ReportingInteractionMode getInteractionMode() {

        return ReportingInteractionMode.NOTIFICATION;
    }

    public Uri getReportUri() {

        String reportUrl = StringDecoder.decode(new byte[]{}, new byte[]{}) +
                getBaseUrl() +
                StringDecoder.decode(new byte[]{}, new byte[]{});
        return Uri.parse(reportUrl);
    }

    public Bundle getReportParams() {

        return new Bundle();
    }

    public String getBaseUrl() {

        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public void init(Context ctx) {

        this.context = ctx;
        // Uses the application context's default preferences, and registers this object so the
        // flag can be toggled at runtime.
        preferences = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        boolean enabled = false;
        try {
            // A missing key counts as enabled; if reading throws, enabled stays false and the
            // reporter is not configured.
            enabled = preferences.getBoolean(reportEnabledKey, true);
        } catch (Exception e) {
        }

        if (enabled) {
            configureReporter();
        } else {
            Logger3.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    this.context.getPackageName() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {

        if (reportEnabledKey.equals(key)) {
            Boolean enabled = false;
            try {
                enabled = preferences.getBoolean(reportEnabledKey, true);
            } catch (Exception e) {
            }
            if (enabled) {
                configureReporter();
            } else {
                // Turning the flag off hands uncaught exceptions back to the default handler
                // instead of the crash reporter.
                CrashHandler.getInstance().restoreDefaultHandler();
            }
        }
    }
}
