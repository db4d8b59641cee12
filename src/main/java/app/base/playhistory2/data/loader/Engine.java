package app.base.playhistory2.data.loader;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.youku.appwidget.honor.BaseWidgetProvider;

import lib.common.widget.data.model.NativeBridge;

/**
 * Hands card data that arrives after a provider's update back to that provider, which then
 * redraws the placed cards (widgetIds, kept current by the provider).
 */
public class Engine {
    public final Context context;
    public final AppWidgetManager manager;
    public int[] widgetIds;
    public final BaseWidgetProvider provider;

    public Engine(Context context, AppWidgetManager manager, int[] widgetIds, BaseWidgetProvider provider) {
        this.context = context.getApplicationContext();
        this.manager = manager;
        this.widgetIds = widgetIds;
        this.provider = provider;
    }

    /** Runs on the main thread: the new data becomes the provider's data and the cards are redrawn. */
    public void onDataLoaded(final NativeBridge data) {
        provider.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                provider.mData = data;
                provider.updateAppWidgets(context, manager, widgetIds);
            }
        });
    }
}
