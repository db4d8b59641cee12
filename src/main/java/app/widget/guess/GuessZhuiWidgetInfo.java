/*
 * Supplies id 1200, name, source, the common 4x2 layout and a channel id to DataWidgetProvider;
 * both size variants in this package extend it, and the 2x1 one inherits this channel id.
 */
package app.widget.guess;

import app.widget.provider.DataWidgetProvider;

import com.hihonor.youku.video.R;

public class GuessZhuiWidgetInfo extends DataWidgetProvider {
    @Override
    public int getWidgetId() {
        return 1200;
    }

    @Override
    public String getWidgetName() {
        return "guess_zhui";
    }

    @Override
    public String getSourceName() {
        return "widget_guesszhui";
    }

    @Override
    public int getLayoutId() {
        return R.layout.yk_widget_recommend_common_4x2;
    }

    @Override
    public String getChannelId() {
        return "HONOUR_HOTV";
    }
}
