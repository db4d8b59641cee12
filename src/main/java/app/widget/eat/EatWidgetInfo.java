/*
 * Supplies a data widget's fixed identity to DataWidgetProvider: id 1500, its name and source
 * strings, the shared common 2x2 recommend layout and its own channel id.
 */
package app.widget.eat;

import app.widget.provider.DataWidgetProvider;

import com.hihonor.youku.video.R;

public class EatWidgetInfo extends DataWidgetProvider {
    @Override
    public int getWidgetId() {
        return 1500;
    }

    @Override
    public String getWidgetName() {
        return "rcm_eat";
    }

    @Override
    public String getSourceName() {
        return "widget_rcmeating";
    }

    @Override
    public int getLayoutId() {
        return R.layout.yk_widget_recommend_common_2x2;
    }

    @Override
    public String getChannelId() {
        return "HONOUR_WAIMAI";
    }
}
