/*
 * Implements the emoji provider by passing each call to one of two singletons. One converts a
 * character sequence into a SpannableString, which is returned unchanged. The other applies emoji
 * to a TextView at the given size, using the given ImageSpan subclass.
 */
package com.youku.middlewareservice_impl.provider.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import app.emoji.bag.EmojiBagManager;
import core.modules.emoticon.span.SpannableConverter;
import core.modules.middleware.api.emoji.EmojiProvider;

public class EmojiProviderImpl implements EmojiProvider {
    @Override
    public SpannableString EmojiConverter(Context context, CharSequence charSequence) {
        return SpannableConverter.getInstance().convert(context,charSequence);
    }

    @Override
    public void parseEmojiText(TextView textView, CharSequence charSequence, int emoji_text_size, Class<? extends ImageSpan> clazz) {
        EmojiBagManager.getInstance().applyEmoji(textView,charSequence,emoji_text_size,clazz);
    }
}
