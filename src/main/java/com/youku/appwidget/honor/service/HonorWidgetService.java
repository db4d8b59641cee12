/*
 * Serves card data to the card host over a bound IWidgetDataService binder. onBind lazily creates
 * one binder per service instance, sets the static state flag and returns the binder. Each getData
 * call loads the data for a widget id from a new WidgetDataRepository. Started commands do nothing
 * and are not sticky. The static helpers read a widget's stored view data and reset its exposure
 * value in LoginHelper's key-value store, both keyed by widgetId + "_WidgetData".
 */
package com.youku.appwidget.honor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import appbundle.env.ApmUtils;
import app.core.debug.api.config.DebugConfig;
import app.base.api.config.LoginHelper;
import app.log3.Logger2;
import lib.common.widget.data.repository.WidgetDataRepository;

import com.youku.appwidget.lifecycle.IWidgetDataService;

/**
 * 卡片数据服务
 */
public class HonorWidgetService extends Service {
    /**
     * Created on the first bind and reused by later binds on the same instance.
     */
    public IWidgetDataService mService;

    /** 1 once the card host has bound the service in this process, 0 before. */
    public static int state;

    public static class WidgetDataServiceImpl extends IWidgetDataService.Stub {
        public final HonorWidgetService service;

        public WidgetDataServiceImpl(HonorWidgetService service) {
            this.service = service;
        }

        @Override
        public String getData(String widgetId, boolean isEntry) {
            // This runs on the binder thread of the calling process's request, so the repository
            // load blocks that call until it returns.
            String ret = new WidgetDataRepository().load(widgetId, isEntry);
            if (DebugConfig.isDebug()) {
                ApmUtils.logString("HonorCard.HonorWidgetService", "getData: data", ret);
            }
            return ret;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public IBinder onBind(Intent intent) {
        if (mService == null) {
            mService = new WidgetDataServiceImpl(this);
        }
        state = 1;
        Logger2.logVerbose("HonorCard.HonorWidgetService", "service on bind");
        return (IBinder) mService;
    }

    public static String getViewData(String widgetId) {
        // Returns null when nothing is stored under "<widgetId>_WidgetData" in KV_ID_VIEW_DATA.
        return LoginHelper.getString("KV_ID_VIEW_DATA", widgetId + "_WidgetData", null);
    }

    public static void resetUtExposure(String widgetId) {
        // Writes 0 under the same widget key in KV_ID_UT_EXPOSURE.
        LoginHelper.putLong("KV_ID_UT_EXPOSURE", widgetId + "_WidgetData", 0L);
    }
}
