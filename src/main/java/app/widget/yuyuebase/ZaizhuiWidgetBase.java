/*
 * Same shape as YuyueWidgetBase for a second widget family: shared name and source strings, with
 * isV2Format true, so its subclasses differ only by id and layout.
 */
package app.widget.yuyuebase;

import app.widget.provider.ReservationWidgetProvider;

public abstract class ZaizhuiWidgetBase extends ReservationWidgetProvider {
    @Override
    public String getWidgetName() {
        return "zai_zhui";
    }

    @Override
    public String getSourceName() {
        return "widget_zaizhui";
    }

    @Override
    public boolean isV2Format() {
        return true;
    }
}
