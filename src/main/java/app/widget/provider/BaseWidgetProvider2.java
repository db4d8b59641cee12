/*
 * Base for home-screen widget providers. Subclasses supply the layout, widget id, name and source,
 * and most lifecycle callbacks pass straight through to AppWidgetProvider. Enable, update and
 * options-change events also send a tracking event whose business id is the widget id as text and
 * whose extra field is the source name. onUpdate hands off to updateWidget, which by default
 * pushes a bare layout to every placed instance of the concrete provider class. The static
 * widgetCache is shared by every subclass in the process and is keyed by widget id.
 */
package app.widget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.taobao.tao.log.TLog;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.log4.ViewUtils;

import java.util.HashMap;

public abstract class BaseWidgetProvider2 extends AppWidgetProvider {
    public abstract int getLayoutId();
    public abstract int getWidgetId();
    public abstract String getWidgetName();
    public abstract String getSourceName();

    /**
     * One static map for all providers, keyed by getWidgetId(). Subclasses that return the same id
     * replace each other's entry, and the map starts empty in each new process.
     */
    public static HashMap<Integer, HashMap<String, Object>> widgetCache = new HashMap<Integer, HashMap<String, Object>>();

    /**
     * Writes only when debug logging is on; otherwise the call has no effect.
     */
    public void logMessage(String text) {
        String widgetName = getWidgetName();
        if (DebugConfig.isDebugLogEnabled()) {
            TLog.logd("Yk_Widget", "桌面小组件", text);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // The id is turned into text by concatenation; for example, 3 becomes "3".
        String businessId = getWidgetId() + "";
        ServiceFacade.trackCustomEvent("os_yk_widget", 19999, "onAppWidgetOptionsChanged", businessId, getSourceName(), null);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        String businessId = getWidgetId() + "";
        ServiceFacade.trackCustomEvent("os_yk_widget", 19999, "onEnabled", businessId, getSourceName(), null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The appWidgetIds argument is not used, because updateWidget addresses all instances of
        // this provider class at once.
        updateWidget(context);
        String businessId = getWidgetId() + "";
        ServiceFacade.trackCustomEvent("os_yk_widget", 19999, "onUpdate", businessId, getSourceName(), null);
    }

    public void updateWidget(Context context) {
        if (!ViewUtils.isWidgetUpdateEnabled()) {
            return;
        }
        logMessage("updateWidgetView ");

        // Built from the runtime class, so the concrete subclass's instances are targeted rather
        // than the abstract base.
        ComponentName thisWidget = new ComponentName(context, this.getClass());
        // No view changes are applied, so the widget shows the layout's default content.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutId());

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(thisWidget, remoteViews);
    }
}
