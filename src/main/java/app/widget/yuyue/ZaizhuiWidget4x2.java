/*
 * Same family as ZaizhuiWidget2x2 but with id 1101 and the 4x2 update layout, which it shares with
 * YuyueWidget4x2.
 */
package app.widget.yuyue;

import app.widget.yuyuebase.ZaizhuiWidgetBase;

import com.hihonor.youku.video.R;

public class ZaizhuiWidget4x2 extends ZaizhuiWidgetBase {

    @Override
    public int getWidgetId() {
        return 1101;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yk_widget_update_common_4x2;
    }
}
