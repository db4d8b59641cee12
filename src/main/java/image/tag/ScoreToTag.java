package image.tag;

import android.text.TextUtils;

import com.youku.resource.widget.YKImageView;

/**
 * Draws a score tag (e.g. "8.5" with its unit "分") on a poster, at a given text size in pixels.
 */
public final class ScoreToTag {

    private ScoreToTag() {
    }

    public static void setScoreText(YKImageView imageView, String score, float textSizePx, String unit) {
        if (imageView == null || TextUtils.isEmpty(score)) {
            return;
        }
        imageView.setScoreTextSize(Math.round(textSizePx));
        imageView.setReputation(TextUtils.isEmpty(unit) ? score : score + unit);
    }
}
