package app.core.chat.api.input.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import app.danmaku.core.emoji.Emoji;
import app.danmaku.core.emoji.EmojiManager;

/**
 * A text view of the danmaku entry that draws the video's emoji codes ("[name]") as their
 * pictures, once the emoji of the video are known.
 */
public class MaterialResult extends TextView {
    private EmojiManager emojiManager;

    public MaterialResult(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiManager(EmojiManager emojiManager) {
        this.emojiManager = emojiManager;
        CharSequence text = getText();
        if (text != null) {
            setText(text.toString());
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(withEmoji(text), type);
    }

    private CharSequence withEmoji(CharSequence text) {
        if (emojiManager == null || text == null || text.length() == 0) {
            return text;
        }
        String raw = text.toString();
        SpannableString spannable = null;
        int size = (int) getTextSize();
        int from = 0;
        while (from < raw.length()) {
            int open = raw.indexOf('[', from);
            int close = open < 0 ? -1 : raw.indexOf(']', open + 1);
            if (close < 0) {
                break;
            }
            Emoji emoji = emojiManager.videoEmojiMap.get(raw.substring(open, close + 1));
            BitmapDrawable picture = emoji == null ? null : emoji.drawable;
            if (picture != null) {
                if (spannable == null) {
                    spannable = new SpannableString(raw);
                }
                Drawable drawable = picture.getConstantState().newDrawable(getResources());
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), open, close + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            from = close + 1;
        }
        return spannable != null ? spannable : text;
    }
}
