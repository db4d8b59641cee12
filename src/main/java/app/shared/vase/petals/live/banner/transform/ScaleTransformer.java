package app.shared.vase.petals.live.banner.transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Shrinks the banner's neighbouring pages: the current page keeps its size, a page one position
 * away (or further) is drawn at minScale, and a page in between is scaled linearly. Pages shrink
 * toward their inner edge, so the gap to the current page does not grow.
 */
public class ScaleTransformer implements ViewPager2.PageTransformer {
    public final float minScale;

    public ScaleTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - minScale) * distance;
        page.setPivotY(page.getHeight() / 2f);
        // A page left of the current one shrinks toward its right edge, one on the right toward its left.
        page.setPivotX(position < 0 ? page.getWidth() : (position > 0 ? 0f : page.getWidth() / 2f));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
