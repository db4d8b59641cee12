package lib.common.widget.data.repository;

import app.base.api.config.LoginHelper;

/**
 * Reads the data a widget last showed, which the widget provider keeps per widget under
 * widgetId + "_WidgetData".
 */
public class WidgetDataRepository {

    /**
     * The widget's cached view data, or null when it has none yet. When the host asks on the
     * widget's entry (it was just placed or shown again), its exposure time is cleared, so the next
     * update reports an exposure.
     */
    public String load(String widgetId, boolean isEntry) {
        String key = widgetId + "_WidgetData";
        if (isEntry) {
            LoginHelper.putLong("KV_ID_UT_EXPOSURE", key, 0L);
        }
        return LoginHelper.getString("KV_ID_VIEW_DATA", key, null);
    }
}
