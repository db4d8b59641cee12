package app.common.text.span;

import android.content.Context;
import android.text.SpannableString;

import base.core.app.api.text.RemoteConfig;

/**
 * Makes user text ready to show: its emoji become pictures (see RemoteConfig.toSpannable).
 */
public class SpannableConverter {
    private static final SpannableConverter INSTANCE = new SpannableConverter();

    public static SpannableConverter getInstance() {
        return INSTANCE;
    }

    public SpannableString convert(Context context, CharSequence text) {
        return RemoteConfig.toSpannable(context, text);
    }
}
