/*
 * Fixes the name and source strings shared by each size of this reservation widget and reports
 * isV2Format as false; subclasses add only an id and a layout.
 */
package app.widget.yuyuebase;

import app.widget.provider.ReservationWidgetProvider;

public abstract class YuyueWidgetBase extends ReservationWidgetProvider {
    @Override
    public String getWidgetName() {
        return "yu_yue";
    }

    @Override
    public String getSourceName() {
        return "widget_yuyue";
    }

    @Override
    public boolean isV2Format() {
        return false;
    }
}
