package app.danmaku.input.plugins.features;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.youku.danmaku.input.plugins.SendPanelPluginEnum$PluginType;

import java.util.ArrayList;
import java.util.List;

import app.danmaku.api.ViewFactory;
import app.danmaku.core.emoji.Emoji;
import app.danmaku.input.DanmakuInputState;
import app.danmaku.input.plugins.SendPanelPlugin;

/**
 * The video's emoji (and the animated ones of the emoji entry) in a grid; a tap puts the emoji's
 * text into the input box, where the danmaku shows it as the emoji.
 */
public class EmojiPlugin extends SendPanelPlugin {
    private static final int COLUMNS = 6;
    public final ViewFactory viewFactory;

    public EmojiPlugin(Context context, ViewFactory viewFactory) {
        super(context);
        this.viewFactory = viewFactory;
    }

    @Override
    public SendPanelPluginEnum$PluginType getPluginType() {
        return SendPanelPluginEnum$PluginType.Plugin_Emoji;
    }

    @Override
    public View createView(DanmakuInputState state) {
        List<Emoji> emojis = new ArrayList<>();
        if (state.videoEmojiList != null) {
            emojis.addAll(state.videoEmojiList);
        }
        if (state.emojiEnterConfig != null && state.emojiEnterConfig.danmuDynamicEmojiList != null) {
            emojis.addAll(state.emojiEnterConfig.danmuDynamicEmojiList);
        }
        if (emojis.isEmpty()) {
            return null;
        }
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (final Emoji emoji : emojis) {
            TextView cell = new TextView(context);
            cell.setMinimumWidth(size);
            cell.setMinimumHeight(size);
            if (emoji.drawable != null) {
                emoji.drawable.setBounds(0, 0, size, size);
                cell.setCompoundDrawables(null, emoji.drawable, null, null);
            } else {
                cell.setText(emoji.subText);
                cell.setTextColor(Color.WHITE);
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && emoji.subText != null) {
                        listener.onInsertText(emoji.subText);
                    }
                }
            });
            grid.addView(cell);
        }
        return grid;
    }
}
