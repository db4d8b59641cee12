package shared.core.vip.view.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Cover-flow look for a ViewPager: the pages beside the current one are pulled toward it by
 * spaceX per page (negative pulls left), shrunk by scaleGap and faded by alphaGap per page, turned
 * by rotationY degrees and moved down by translationY per page. The current page is drawn on top.
 */
public class CoverFlowPageTransformer implements ViewPager.PageTransformer {
    public final float scaleGap;
    public final float spaceX;
    public final float rotationY;
    public final float translationY;
    public final float alphaGap;

    public CoverFlowPageTransformer(float scaleGap, float spaceX, float rotationY, float translationY, float alphaGap) {
        this.scaleGap = scaleGap;
        this.spaceX = spaceX;
        this.rotationY = rotationY;
        this.translationY = translationY;
        this.alphaGap = alphaGap;
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.abs(position);
        float scale = Math.max(0f, 1f - scaleGap * distance);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(spaceX * position);
        page.setTranslationY(translationY * distance);
        page.setRotationY(rotationY * position);
        page.setAlpha(Math.max(0f, 1f - alphaGap * distance));
        page.setTranslationZ(-distance);
    }
}
