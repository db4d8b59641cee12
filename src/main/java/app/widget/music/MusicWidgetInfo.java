/*
 * Supplies id 1600, name and source strings, the common 2x2 recommend layout shared with other
 * data widgets, and a channel id to the DataWidgetProvider base.
 */
package app.widget.music;

import app.widget.provider.DataWidgetProvider;

import com.hihonor.youku.video.R;

public class MusicWidgetInfo extends DataWidgetProvider {
    @Override
    public int getWidgetId() {
        return 1600;
    }

    @Override
    public String getWidgetName() {
        return "rcm_music";
    }

    @Override
    public String getSourceName() {
        return "widget_rcmmusic";
    }

    @Override
    public int getLayoutId() {
        return R.layout.yk_widget_recommend_common_2x2;
    }

    @Override
    public String getChannelId() {
        return "HONOUR_SPORTS";
    }
}
