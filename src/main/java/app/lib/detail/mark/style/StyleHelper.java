package app.lib.detail.mark.style;

import android.widget.TextView;

import app.youku.series.mark.style.MarkStyler;

import com.hihonor.youku.video.R;

/**
 * Corner-mark styles of the detail/player episode lists: the background of a named mark style and
 * the plain (colour/gradient) mark style.
 */
public class StyleHelper {

    /** The background drawable of a mark style: the SVIP colourful style has its own, others the plain mark. */
    public static int getMarkBackground(String style) {
        if ("SVIP_COLORFUL".equals(style)) {
            return R.drawable.series_mark_svip_bg;
        }
        return R.drawable.series_recommend_item_mark_bg;
    }

    /** Styles markView from the mark data: text colour, type, colour, gradient start/end colours and image. */
    public static void applyMarkStyle(TextView markView, String textColor, String type, String color, String startColor,
                                      String endColor, String img) {
        MarkStyler.apply(markView, textColor, type, color, startColor, endColor, img);
    }
}
