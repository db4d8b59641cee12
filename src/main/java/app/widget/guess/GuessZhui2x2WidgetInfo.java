/*
 * Variant of GuessZhuiWidgetInfo with id 1201, its own name and source strings, the common 2x2
 * layout and a channel id that replaces the parent's.
 */
package app.widget.guess;

import com.hihonor.youku.video.R;

public class GuessZhui2x2WidgetInfo extends GuessZhuiWidgetInfo {
    @Override
    public int getWidgetId() {
        return 1201;
    }

    @Override
    public String getWidgetName() {
        return "guess_zhui2x2";
    }

    @Override
    public String getSourceName() {
        return "widget_guesszhui2x2";
    }

    @Override
    public int getLayoutId() {
        return R.layout.yk_widget_recommend_common_2x2;
    }

    @Override
    public String getChannelId() {
        return "HONOUR_SUBSCRIBE";
    }
}
