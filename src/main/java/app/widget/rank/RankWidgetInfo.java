/*
 * Supplies id 1700, name and source strings, the common 4x2 layout also used by
 * GuessZhuiWidgetInfo, and its own channel id to DataWidgetProvider.
 */
package app.widget.rank;

import app.widget.provider.DataWidgetProvider;

import com.hihonor.youku.video.R;

public class RankWidgetInfo extends DataWidgetProvider {
    @Override
    public int getWidgetId() {
        return 1700;
    }

    @Override
    public String getWidgetName() {
        return "scg_rank";
    }

    @Override
    public String getSourceName() {
        return "widget_scgrank";
    }

    @Override
    public int getLayoutId() {
        return R.layout.yk_widget_recommend_common_4x2;
    }

    @Override
    public String getChannelId() {
        return "HONOUR_BILLBOARD";
    }
}
