package base.core.app.api.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import app.core.emoji.parser.EmojiParser;

/**
 * Text of user comments made ready to show: emoji drawn as pictures (about the size of the text).
 */
public class RemoteConfig {

    /** The text with its emoji as pictures; empty for null text. */
    public static SpannableString toSpannable(Context context, CharSequence text) {
        return SpannableString.valueOf(EmojiParser.parse(context, text, 16, 16, ImageSpan.ALIGN_BOTTOM));
    }

    /** Same as {@link #toSpannable}. */
    public static SpannableString parseText(Context context, CharSequence text) {
        return toSpannable(context, text);
    }
}
