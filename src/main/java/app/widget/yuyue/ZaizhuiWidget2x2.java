/*
 * Binds id 1100 to the 2x2 update layout, taking the name, source and V2 format flag from
 * ZaizhuiWidgetBase.
 */
package app.widget.yuyue;

import app.widget.yuyuebase.ZaizhuiWidgetBase;

import com.hihonor.youku.video.R;

public class ZaizhuiWidget2x2 extends ZaizhuiWidgetBase {

    @Override
    public int getWidgetId() {
        return 1100;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yk_widget_update_common_2x2;
    }
}
