/*
 * Same family as YuyueWidget2x2, told apart only by id 1001 and the 4x2 update layout.
 */
package app.widget.yuyue;

import app.widget.yuyuebase.YuyueWidgetBase;

import com.hihonor.youku.video.R;

public class YuyueWidget4x2 extends YuyueWidgetBase {

    @Override
    public int getWidgetId() {
        return 1001;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yk_widget_update_common_4x2;
    }
}
