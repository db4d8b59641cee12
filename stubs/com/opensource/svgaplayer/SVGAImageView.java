// Stand-in for the SVGA player library's view (com.opensource.svgaplayer): an ImageView that plays
// the SVGA movie set as its drawable. This build renders no SVGA frames, so a started animation
// ends at once: the callback hears onFinished and the view is free for reuse.
package com.opensource.svgaplayer;

import android.content.Context;
import android.widget.ImageView;

import c.y.a.c_2;

public class SVGAImageView extends ImageView {
    private int loops;
    private c_2 callback;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public int getLoops() {
        return loops;
    }

    public void setCallback(c_2 callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        animating = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (!animating) {
                    return;
                }
                animating = false;
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    public void stopAnimation() {
        if (animating) {
            animating = false;
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    /** Stops like stopAnimation(); clear also drops the movie shown. */
    public void stopAnimation(boolean clear) {
        stopAnimation();
        if (clear) {
            videoItem = null;
            setImageDrawable(null);
        }
    }

    private SVGAVideoEntity videoItem;

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }
}
