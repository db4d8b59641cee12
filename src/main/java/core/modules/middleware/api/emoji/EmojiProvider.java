package core.modules.middleware.api.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * Middleware provider for emoji: converting text to a spannable with emoji pictures, and setting
 * such text on a text view.
 */
public interface EmojiProvider {

    SpannableString EmojiConverter(Context context, CharSequence charSequence);

    void parseEmojiText(TextView textView, CharSequence charSequence, int emojiTextSize, Class<? extends ImageSpan> clazz);
}
