package app.core.comment.input.bar.hint.provider;

import android.text.TextUtils;

import app.core.planet.player.utils.config.placeholder.PlaceholderConfig;

/**
 * Texts of the comment bars' (not editable) input boxes: the text shown in the box and the hint
 * handed to the editor that opens from it. The server's placeholder wins when there is one.
 */
public final class InputHintProvider {
    /** Shown when no placeholder came from the server. */
    public static final String DEFAULT_TEXT = "\u7406\u6027\u7684\u8ba8\u8bba\u66f4\u4f1a\u88ab\u66f4\u591a\u4eba\u8ba4\u540c\u54e6";

    private InputHintProvider() {
    }

    public static String getText() {
        String text = PlaceholderConfig.getPlaceholderText();
        return TextUtils.isEmpty(text) ? DEFAULT_TEXT : text;
    }

    public static String getHint() {
        return getText();
    }
}
