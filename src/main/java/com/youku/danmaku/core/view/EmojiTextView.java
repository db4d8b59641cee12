package com.youku.danmaku.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.danmaku.core.emoji.EmojiManager;

/**
 * A text view for danmaku text that may hold emoji: it keeps the session's emoji manager, which
 * measures the text with its emoji (see {@link EmojiManager#measureText}).
 */
public class EmojiTextView extends TextView {
    private EmojiManager emojiManager;

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmojiManager(EmojiManager emojiManager) {
        this.emojiManager = emojiManager;
    }

    public EmojiManager getEmojiManager() {
        return emojiManager;
    }
}
