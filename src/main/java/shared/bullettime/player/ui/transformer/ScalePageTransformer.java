package shared.bullettime.player.ui.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks the pages beside the current one: a page one position away is drawn at minScale, the
 * current page at full size. A non-zero minAlpha also fades the side pages, maxRotation turns them
 * around the Y axis, and offsetX / offsetY shift them by that share of their size.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    public final float minScale;
    public final float minAlpha;
    public final float maxRotation;
    public final float offsetX;
    public final float offsetY;

    public ScalePageTransformer(float minScale, float minAlpha, float maxRotation, float offsetX, float offsetY) {
        this.minScale = minScale;
        this.minAlpha = minAlpha;
        this.maxRotation = maxRotation;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1.0f, Math.abs(position));
        float scale = 1.0f - (1.0f - minScale) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        if (minAlpha > 0.0f) {
            page.setAlpha(1.0f - (1.0f - minAlpha) * distance);
        }
        if (maxRotation != 0.0f) {
            page.setRotationY(-maxRotation * Math.max(-1.0f, Math.min(1.0f, position)));
        }
        if (offsetX != 0.0f) {
            page.setTranslationX(-position * offsetX * page.getWidth());
        }
        if (offsetY != 0.0f) {
            page.setTranslationY(distance * offsetY * page.getHeight());
        }
    }
}
