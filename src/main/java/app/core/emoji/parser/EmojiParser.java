package app.core.emoji.parser;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.emoji2.text.EmojiCompat;

/**
 * Turns chat text into a displayable CharSequence with its emoji drawn as pictures. Unicode emoji
 * are replaced through EmojiCompat once it has loaded; before that, or when it failed to load, the
 * text is returned as it is (the system font draws what it can).
 */
public final class EmojiParser {

    private EmojiParser() {
    }

    /**
     * widthDp and heightDp bound each emoji picture; align is an ImageSpan alignment
     * (ALIGN_BOTTOM, ALIGN_BASELINE, ALIGN_CENTER), values out of that range meaning bottom.
     * Emoji spans that EmojiCompat puts in are sized by the font, so the bounds apply to the
     * ImageSpans already present in text.
     */
    public static CharSequence parse(Context context, CharSequence text, int widthDp, int heightDp, int align) {
        if (text == null) {
            return "";
        }
        CharSequence processed = text;
        try {
            if (EmojiCompat.isConfigured()
                    && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                processed = EmojiCompat.get().process(text);
            }
        } catch (Throwable ignored) {
            processed = text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(processed);
        if (context == null) {
            return builder;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int width = (int) (widthDp * density + 0.5f);
        int height = (int) (heightDp * density + 0.5f);
        int alignment = align >= ImageSpan.ALIGN_BOTTOM && align <= 2 ? align : ImageSpan.ALIGN_BOTTOM;
        for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
            if (span.getDrawable() == null) {
                continue;
            }
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            android.graphics.drawable.Drawable drawable = span.getDrawable();
            drawable.setBounds(0, 0, width, height);
            builder.setSpan(new ImageSpan(drawable, alignment), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
