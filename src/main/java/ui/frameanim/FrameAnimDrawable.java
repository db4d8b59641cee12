/*
 * Plays a sequence of bitmap resources as a frame animation inside a Drawable. A ValueAnimator
 * counts from 0 to the last frame index. FrameAnimUpdateListener, attached on start, copies each
 * value into frameIndex and invalidates, and draw then loads that frame's bitmap and scales it to
 * the first frame's intrinsic size. lastFrame, loopCount and pendingStart are shared with the
 * listener for loop tracking, and start and stop both reset them.
 */
package ui.frameanim;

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

  public final int[] frameResIds;

  public final Paint paint;

  public final Resources resources;

  public ValueAnimator animator;

  public ValueAnimator.AnimatorUpdateListener updateListener;

  public Drawable sizeDrawable;

  public int frameIndex;

  public int framesPerSecond = 30;

  public int lastFrame;

  public int loopCount = 0;

  public boolean pendingStart = true;

  public FrameAnimCallback callback;

  // reused
  public Rect srcRect = new Rect();

  // reused
  public RectF dstRect = new RectF();

  /**
   * frameResIds must be non-empty, and framesPerSecond must be non-zero or the duration
   * calculation divides by zero.
   */
  public FrameAnimDrawable(int framesPerSecond, int[] frameResIds, Resources ress, boolean infinite) {
    this.framesPerSecond = framesPerSecond;

    this.frameResIds = frameResIds;
    this.resources = ress;

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setFilterBitmap(true);
    paint.setDither(true);

    if (frameResIds.length > 0) {
      // The first frame fixes the intrinsic size for every frame, so later frames of other sizes
      // are scaled to it.
      sizeDrawable = ress.getDrawable(frameResIds[0]);
    } else {
      throw new RuntimeException(" FrameAnimDrawable RES_IDS can not empty !!!");
    }

    // With a single value the animator runs from 0 to the last index, e.g. 0..59 for 60 frames.
    animator = ValueAnimator.ofInt(frameResIds.length - 1);
    MiscUtils.hostPlayableOnAnimatorCreate(animator);
    if (infinite) {
      animator.setRepeatCount(ValueAnimator.INFINITE);
      animator.setRepeatMode(ValueAnimator.RESTART);
    }
    // Each frame gets 1000/fps ms, e.g. 60 frames at 30 fps last 2000 ms per round.
    animator.setDuration(frameResIds.length * 1000L / this.framesPerSecond);
    updateListener = new FrameAnimUpdateListener(this);

  }

  @Override
  public void draw(Canvas canvas) {
    int width = getIntrinsicWidth();
    int height = getIntrinsicHeight();
    // Draws nothing when the first frame reports no positive intrinsic size.
    if (resources == null || width <= 0 || height <= 0)
      return;

    int resIId = frameResIds[frameIndex % frameResIds.length];
    // Each frame resource must be a BitmapDrawable, or this cast throws; the drawable is looked up
    // again on every draw.
    Bitmap bitmap = ((BitmapDrawable) (resources.getDrawable(resIId))).getBitmap();
    srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
    dstRect.set(0, 0, width, height);
    canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
  }

  @Override
  public int getIntrinsicHeight() {
    return sizeDrawable.getIntrinsicHeight();
  }

  @Override
  public int getIntrinsicWidth() {
    return sizeDrawable.getIntrinsicWidth();
  }

  @Override
  public boolean isRunning() {
    return animator.isRunning();
  }

  @Override
  public void setAlpha(int alpha) {
    // animation can not change the alpha.
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void start() {
    // Guards against adding the update listener twice and resetting loop state mid-run.
    if (animator.isStarted()) {
      return;
    }
    // Kick things off
    lastFrame = -1;
    loopCount = 0;
    pendingStart = true;
    animator.addUpdateListener(updateListener);
    animator.start();
    invalidateSelf();

  }

  @Override
  public void stop() {
    loopCount = 0;
    lastFrame = -1;
    pendingStart = true;
    if (animator != null && animator.isStarted()) {
      // Listeners are removed before end so that jumping to the final value neither moves
      // frameIndex to the last frame nor counts a loop.
      animator.removeAllUpdateListeners();
      animator.end();
    }
  }

  // implemented by the owner of the animation
  public static interface FrameAnimCallback {
  }

}
