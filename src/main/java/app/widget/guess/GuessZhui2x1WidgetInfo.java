/*
 * Reuses GuessZhuiWidgetInfo with its own id 1202, name, source and 2x1 layout; getChannelId is
 * not overridden, so it keeps the parent's channel id.
 */
package app.widget.guess;

import com.hihonor.youku.video.R;

public class GuessZhui2x1WidgetInfo extends GuessZhuiWidgetInfo {
    @Override
    public int getWidgetId() {
        return 1202;
    }

    @Override
    public String getWidgetName() {
        return "guess_zhui2x1";
    }

    @Override
    public String getSourceName() {
        return "widget_guesszhui2x1";
    }

    @Override
    public int getLayoutId() {
        return R.layout.yk_widget_recommend_common_2x1;
    }
}
