package app.ui.style.text.color.util;

import android.widget.TextView;

import com.youku.style.StyleVisitor;

/**
 * Applies a page style's colour entries to the child cards' text views.
 */
public class AdStatsReporter {

    /** The style's value under key (e.g. "sceneTitleColor") becomes the text colour; no style, no change. */
    public static void applyTextStyle(TextView view, StyleVisitor styleVisitor, String key) {
        if (view == null || styleVisitor == null) {
            return;
        }
        styleVisitor.bindStyle(view, key);
    }
}
