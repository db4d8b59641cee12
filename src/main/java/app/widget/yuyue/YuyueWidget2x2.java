/*
 * Binds widget id 1000 to the 2x2 update layout; the name, source and non-V2 format flag come from
 * YuyueWidgetBase.
 */
package app.widget.yuyue;

import app.widget.yuyuebase.YuyueWidgetBase;

import com.hihonor.youku.video.R;

public class YuyueWidget2x2 extends YuyueWidgetBase {

    @Override
    public int getWidgetId() {
        return 1000;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yk_widget_update_common_2x2;
    }
}
