/*
 * Asks the widget service to refresh all widgets. The service is created on first use through
 * ServiceLoader2 and cached in the static WidgetServiceProxy.instance. Any Throwable from creation
 * or the update is caught and logged, so the runnable never throws to the thread running it.
 */
package app.home.feed.refreshguide;

import app.common.helpers.MiscUtils;
import middleware.provider.widget.WidgetService;
import middleware.provider.widget.WidgetServiceProxy;
import util.reflect.ServiceLoader2;

public final class WidgetUpdateRunnable implements Runnable {

    @Override
    public void run() {
        try {
            if (WidgetServiceProxy.instance == null) {
                WidgetServiceProxy.instance = (WidgetService) ServiceLoader2.forClass("com.youku.middlewareservice_impl.provider.widget.YKWidgetServiceProviderImpl")
                        .newInstance().target;
            }
            WidgetServiceProxy.instance.updateAllWidgets();
        } catch (Throwable e) {
            MiscUtils.logThrowable(e,
                    MiscUtils.newStringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.widget.YKWidgetServiceProviderImpl  Throwable: "),
                    "OneService");
        }
    }

}
