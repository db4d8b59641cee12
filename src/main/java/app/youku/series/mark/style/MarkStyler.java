package app.youku.series.mark.style;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Styles the corner mark of an episode: its text colour and its background (a gradient from
 * startColor to endColor, else the plain color); the mark is shown only with text.
 */
public class MarkStyler {
    public static void apply(TextView tagView, String textColor, String type, String color, String startColor,
                             String endColor, String img) {
        if (tagView == null) {
            return;
        }
        Integer text = parse(textColor);
        tagView.setTextColor(text != null ? text : Color.WHITE);
        Integer start = parse(startColor);
        Integer end = parse(endColor);
        Integer solid = parse(color);
        GradientDrawable bg = null;
        if (start != null && end != null) {
            bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, end});
        } else if (solid != null) {
            bg = new GradientDrawable();
            bg.setColor(solid);
        }
        if (bg != null) {
            bg.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, tagView.getResources().getDisplayMetrics()));
        }
        tagView.setBackground(bg);
        tagView.setVisibility(TextUtils.isEmpty(tagView.getText()) ? View.GONE : View.VISIBLE);
    }

    /** A colour like "#FF6F3B" or "#80FF6F3B"; null when empty or not a colour. */
    private static Integer parse(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
