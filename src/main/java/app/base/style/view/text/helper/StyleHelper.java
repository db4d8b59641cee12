package app.base.style.view.text.helper;

import android.text.TextUtils;
import android.widget.TextView;

import app.log3.ColorParser;

import com.youku.css.dto.Css;
import com.youku.style.StyleVisitor;

/** Applies a page style's colours to card views. */
public class StyleHelper {
    /**
     * Gives the text view the text colour of the style under key; nothing without a view, a
     * visitor, that style or its colour.
     */
    public static void applyColor(TextView view, StyleVisitor visitor, String key) {
        if (view == null || visitor == null || key == null) {
            return;
        }
        Css css = visitor.findStyle(key);
        if (css != null && !TextUtils.isEmpty(css.color)) {
            view.setTextColor(ColorParser.parse(css.color));
        }
    }
}
