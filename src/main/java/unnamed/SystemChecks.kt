/*
 * Answers widget questions and asks the launcher to pin widgets. Each check goes through
 * providerOf, which maps the 4x1 type to its provider class. Presence is read from
 * AppWidgetManager's placed ids for that provider, pinning needs Android O and launcher support,
 * and refreshing is left to the 4x1 provider.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.syvetor.step.deskcomponent.BaseAppWidgetProvider
import com.syvetor.step.deskcomponent.RechargeAppWidgetProvider4x1
import com.syvetor.step.deskcomponent.WidgetPolytechnicActivity

/**
 * Checks and actions around the app's home-screen widgets.
 */
object SystemChecks {

    /**
     * Only WIDGET_TYPE_4X1 has a provider. Any other type gives null, which makes isWidgetAdded
     * false and addWidget do nothing.
     */
    private fun providerOf(type: Int): Class<*>? = when (type) {
        BaseAppWidgetProvider.WIDGET_TYPE_4X1 -> RechargeAppWidgetProvider4x1::class.java
        else -> null
    }

    /** Whether a widget of the given type is on the home screen. */
    fun isWidgetAdded(context: Context, type: Int): Boolean {
        val provider = providerOf(type) ?: return false
        val ids = AppWidgetManager.getInstance(context)?.getAppWidgetIds(ComponentName(context, provider))
        // An empty id array means none of the provider's widgets is placed.
        return ids != null && ids.isNotEmpty()
    }

    /** Whether any widget of the app is on the home screen. */
    fun isAvailable(context: Context): Boolean = isWidgetAdded(context, BaseAppWidgetProvider.WIDGET_TYPE_4X1)

    /** Whether the launcher lets the app pin widgets itself. */
    fun isGranted(context: Context): Boolean {
        // Pin requests date from API 26, so earlier versions report false without asking the
        // launcher.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        return AppWidgetManager.getInstance(context)?.isRequestPinAppWidgetSupported == true
    }

    fun isPinWidgetSupported(): Boolean = isGranted(AppHelper.getApplication())

    /** Asks the launcher to pin a widget of the given type; once pinned, WidgetPolytechnicActivity posts the refresh. */
    fun addWidget(context: Context, type: Int) {
        val provider = providerOf(type) ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = AppWidgetManager.getInstance(context) ?: return
        // A launcher that can't pin gets no request, and the call returns silently.
        if (manager.isRequestPinAppWidgetSupported) {
            val added = Intent(context, WidgetPolytechnicActivity::class.java).setAction(BaseAppWidgetProvider.packagePrefix)
            // Request code 0 with FLAG_UPDATE_CURRENT makes repeated requests share one
            // PendingIntent, updated each time. The launcher sends it once the widget is pinned.
            val callback = PendingIntent.getActivity(context, 0, added, PendingIntent.FLAG_UPDATE_CURRENT)
            manager.requestPinAppWidget(ComponentName(context, provider), null, callback)
        }
    }

    /** Whether widget refreshing is in use (a widget is on the home screen). */
    fun isEnabled(): Boolean = isAvailable(AppHelper.getApplication())

    /** Refreshes the widgets on the home screen. */
    fun schedule() {
        RechargeAppWidgetProvider4x1.refreshWidgets(AppHelper.getApplication())
    }
}
