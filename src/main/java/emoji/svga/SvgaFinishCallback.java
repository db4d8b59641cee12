/*
 * Recycles an SVGA view after its single play: onFinished clears the drawable and the callback,
 * removes the view from the manager's container, lowers the manager's activeCount and puts the
 * view at the front of the pool, where showEmotion takes its next view.
 */
package emoji.svga;

import com.opensource.svgaplayer.SVGAImageView;

/**
 *  描述: SVGA播放结束回调，SVGAImageView 回收
 */
public class SvgaFinishCallback implements c.y.a.c_2 {

    public final EmojiGamePluginManager manager;
    public final SVGAImageView svgaImageView;

    public SvgaFinishCallback(EmojiGamePluginManager manager, SVGAImageView svgaImageView) {
        this.manager = manager;
        this.svgaImageView = svgaImageView;
    }

    @Override
    public void onFinished() {
        svgaImageView.clearAnimation();
        svgaImageView.setImageDrawable(null);
        svgaImageView.setCallback(null);
        if (manager.svgaContainer != null) {
            manager.svgaContainer.removeView(svgaImageView);
        }
        manager.activeCount--;
        if (manager.svgaPool != null) {
            // After destroy the pool is null, and the view is simply dropped.
            manager.svgaPool.add(0, svgaImageView);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
