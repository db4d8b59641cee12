/*
 * Plays a list of drawable resources as a frame-by-frame animation that can be drawn like any
 * Drawable. A ValueAnimator produces frame indices, and FrameAnimUpdateListener, added in start,
 * stores each index in frameIndex and invalidates the drawable. The draw method then loads that
 * frame's bitmap and scales it into the first frame's intrinsic size. The fields frameCount,
 * lastFrameIndex and restarting are shared with the listener so that it can count finished loops;
 * start and stop reset them.
 */
package app.player.frameanim;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.common.helpers.MiscUtils;

public class FrameAnimDrawable extends Drawable implements Animatable {
    public Drawable firstFrame;
    public ValueAnimator animator;
    public ValueAnimator.AnimatorUpdateListener updateListener;

    public final Paint paint;

    /**
     * Written by the update listener on every tick; draw reduces it modulo the number of frames
     * before using it.
     */
    public int frameIndex;
    /**
     * Bookkeeping for the update listener: lastFrameIndex filters repeated ticks on the same
     * index, frameCount counts passes, and restarting marks the first pass after start or stop.
     */
    public int lastFrameIndex;
    public int frameCount;
    public int frameRate;

    public final int[] frameResIds;
    public Rect srcRect;
    public RectF dstRect;
    public boolean restarting;
    public final Resources resources;

    /*
    * Every frame is drawn scaled to the first frame's intrinsic width & height.
    * */
    public FrameAnimDrawable(int framesPerSecond, int[] frames, Resources resources, boolean loop) {
        this.frameCount = 0;
        this.restarting = true;
        this.srcRect = new Rect();
        this.dstRect = new RectF();

        this.frameRate = 30;
        this.frameRate = framesPerSecond;
        this.frameResIds = frames;
        this.resources = resources;

        // Flag 1 is anti-aliasing; together with bitmap filtering and dithering it smooths frames
        // that are scaled in draw.
        this.paint = new Paint(1);
        this.paint.setFilterBitmap(true);
        this.paint.setDither(true);

        // An empty array is rejected here, before index 0 is read below.
        if (frames.length <= 0) {
            throw new RuntimeException(" FrameAnimDrawable RES_IDS can not empty !!!");
        }

        this.firstFrame = resources.getDrawable(this.frameResIds[0]);
        // With a single value the animator counts from 0 up to the last index, so each pass covers
        // every frame once.
        this.animator = ValueAnimator.ofInt(frames.length - 1);
        MiscUtils.hostPlayableOnAnimatorCreate(this.animator);
        if (loop) {
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
            this.animator.setRepeatMode(ValueAnimator.RESTART);
        }
        // One pass lasts frames.length / fps seconds, e.g. 24 frames at 12 fps gives 2000 ms;
        // framesPerSecond must be positive, because zero divides by zero here.
        this.animator.setDuration((long) frames.length * 1000 / this.frameRate);
        this.updateListener = new FrameAnimUpdateListener(this);
    }

    @Override
    public void draw(Canvas canvas) {
        int intrinsicWidth = getIntrinsicWidth();
        int intrinsicHeight = getIntrinsicHeight();

        // Nothing is drawn while the first frame has no positive intrinsic size; every frame
        // resource must be a BitmapDrawable, or the cast below fails.
        if (this.resources != null && intrinsicWidth > 0 && intrinsicHeight > 0) {
            Bitmap frameImage = ((BitmapDrawable) this.resources.getDrawable(this.frameResIds[this.frameIndex % this.frameResIds.length])).getBitmap();
            this.srcRect.set(0, 0, frameImage.getWidth(), frameImage.getHeight());
            this.dstRect.set(0.0f, 0.0f, (float) intrinsicWidth, (float) intrinsicHeight);
            canvas.drawBitmap(frameImage, this.srcRect, this.dstRect, this.paint);
        }
    }

    @Override
    public int getOpacity() {
        // Frames may contain transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }

    @Override
    public void start() {
        // Returning early keeps the update listener from being added a second time.
        if (this.animator.isStarted()) {
            return;
        }
        // -1 makes the first 0 count as a new index, while restarting keeps that first 0 from
        // counting as a finished loop.
        this.lastFrameIndex = -1;
        this.frameCount = 0;
        this.restarting = true;

        this.animator.addUpdateListener(this.updateListener);
        this.animator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        this.frameCount = 0;
        this.lastFrameIndex = -1;
        this.restarting = true;
        if (this.animator != null && this.animator.isStarted()) {
            // Listeners are removed before end(), so the jump to the final value made by end()
            // never reaches the listener and frameIndex keeps the last frame drawn.
            this.animator.removeAllUpdateListeners();
            this.animator.end();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return this.firstFrame.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.firstFrame.getIntrinsicWidth();
    }

    public interface FrameListener {
    }

    /**
     * Set from outside; FrameAnimUpdateListener casts it to FvvFrameListener.
     */
    public FrameListener frameListener;
}
