package core.modules.emoticon.span;

import android.content.Context;
import android.text.SpannableString;

import base.core.app.api.text.RemoteConfig;

/**
 * Turns text with emoji codes into a spannable whose emoji are drawn as pictures.
 */
public class SpannableConverter {
    public static final SpannableConverter INSTANCE = new SpannableConverter();

    public static SpannableConverter getInstance() {
        return INSTANCE;
    }

    /** The text with its emoji as pictures (see RemoteConfig.toSpannable); empty for null text. */
    public SpannableString convert(Context context, CharSequence text) {
        return RemoteConfig.toSpannable(context, text);
    }
}
