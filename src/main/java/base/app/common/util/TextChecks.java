package base.app.common.util;

import android.text.TextUtils;

/** Small text checks used by the live playback mirror. */
public final class TextChecks {
    private TextChecks() {}

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}
