package app.login.module.common;

import android.content.Context;
import android.widget.Toast;

import app.core.debug.api.config.DebugConfig;

import com.youku.utils.ToastUtil;

/**
 * Toasts shown after a show is tracked (followed). Style 101 shows the given text; style 102 is
 * the short "tips" notice, which shows the standard tracked text. A duration of -1 means the
 * default (short) duration, longer than two seconds a long one.
 */
public final class AnimToastUtil {
    public static final int STYLE_TEXT = 101;
    public static final int STYLE_TIPS = 102;

    /** The text style 102 shows. */
    public static final String TIPS_TEXT = "已追，内容动态触手可及";

    private AnimToastUtil() {
    }

    public static void show(String text, long durationMs, int style) {
        Context context = DebugConfig.getApplication();
        String shown = style == STYLE_TIPS ? TIPS_TEXT : text;
        ToastUtil.showToast(context, shown, durationMs > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
