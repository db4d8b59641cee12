package app.danmaku.input.plugins.hotword;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.danmaku.input.plugins.SendPanelPluginEnum$PluginType;

import app.danmaku.api.ViewFactory;
import app.danmaku.input.DanmakuInputState;
import app.danmaku.input.plugins.SendPanelPlugin;

/** The hot words of the video in a row; a tap puts the word into the input box. */
public class HotWordPlugin extends SendPanelPlugin {
    public final ViewFactory viewFactory;

    public HotWordPlugin(Context context, ViewFactory viewFactory) {
        super(context);
        this.viewFactory = viewFactory;
    }

    @Override
    public SendPanelPluginEnum$PluginType getPluginType() {
        return SendPanelPluginEnum$PluginType.Plugin_HotWord;
    }

    @Override
    public View createView(DanmakuInputState state) {
        if (state.hotWords == null || state.hotWords.isEmpty()) {
            return null;
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (Object item : state.hotWords) {
            final String word = String.valueOf(item);
            TextView chip = new TextView(context);
            chip.setText(word);
            chip.setTextColor(Color.WHITE);
            chip.setPadding(padding, padding / 2, padding, padding / 2);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onInsertText(word);
                    }
                }
            });
            row.addView(chip);
        }
        scroll.addView(row);
        return scroll;
    }
}
