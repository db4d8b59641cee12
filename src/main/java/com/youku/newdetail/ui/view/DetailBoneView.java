/*
 * A placeholder ("bone") layout consisting of a background image, plus a nested ShimmerView that
 * sweeps a light band across its area. initViews adds the image at full width with a fixed 13:20
 * shape and then schedules BoneSetupTask with this view. ShimmerView starts an endlessly repeating
 * 1-second animator whenever its size changes. On each draw, it paints an 80dp-wide gradient band
 * shifted right by offsetX, and it stops drawing the band once detached.
 */
package com.youku.newdetail.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.modules.detail.view.widget.BoneSetupTask;
import app.modules.detail.view.widget.ShimmerUpdateListener;

import app.log3.DimenUtils;

import app.core.theme.manager.ThemeManager3;

import app.main.service.api.task.TaskScheduler;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class DetailBoneView extends ConstraintLayout {

  public TUrlImageView boneImage;
  public ShimmerView shimmerView;

  public DetailBoneView(Context context) {
    super(context);
    initViews();
  }
  public DetailBoneView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public DetailBoneView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * An empty or null URL is ignored, so the image keeps whatever it showed before.
   */
  public void setBoneBg(String url) {
    if(!TextUtils.isEmpty(url)) {
      boneImage.setImageUrl(url);
    }
  }

  public final void initViews() {

    boneImage = new TUrlImageView(getContext());
    // A width of -1 is MATCH_PARENT. The height of 0 lets ConstraintLayout derive it from the
    // ratio, so a width of 260 gives a height of 400.
    ConstraintLayout.LayoutParams boneLP = new ConstraintLayout.LayoutParams(-1, 0);
    boneLP.dimensionRatio = "13:20";
    addView(boneImage, boneLP);

    TaskScheduler.schedule(new BoneSetupTask(this));
  }

  public static class ShimmerView extends View {

    /**
     * The band is only drawn while this is true. It is set when the size changes and cleared on
     * detach.
     */
    public boolean animating;
    public ValueAnimator animator;
    public Drawable shimmerDrawable;
    /**
     * The horizontal shift of the band in pixels, applied in draw.
     */
    public int offsetX;

    public int hightlightWidth = DimenUtils.dpToPx(80);

    public ShimmerView(Context context) {
      super(context);

    }

    @Override
    public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // The animator is cancelled and dropped on detach. After reattaching, it only restarts on
      // the next size change.
      animating = false;
      if(animator != null) {
        animator.cancel();
        animator = null;
      }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);

      animating = true;

      // Any running animator is cancelled first, so a resize never leaves two animators running at
      // once.
      if(animator != null) {
        animator.cancel();
      }

      // The animated value runs from 0 to the measured width and restarts each second without end.
      animator = ValueAnimator.ofInt(0, getMeasuredWidth());
      animator.setRepeatCount(ValueAnimator.INFINITE);
      animator.setRepeatMode(ValueAnimator.RESTART);
      animator.addUpdateListener(new ShimmerUpdateListener(this));
      animator.setDuration(1000);
      animator.start();
    }
    @Override
    public void draw(Canvas canvas) {
      super.draw(canvas);
      if(animating) {
        // The gradient is built once, on the first draw. Its height and the dark-mode color are
        // fixed at that moment and are not updated by later resizes or theme changes.
        if(shimmerDrawable == null) {
          int centerColor = Color.parseColor(ThemeManager3.instance
              .isDarkMode()?"#26FFFFFF" :"#7FFFFFFF" );
          int edgeColor = Color.parseColor("#00FFFFFF");
          int[] colors = { edgeColor, centerColor, edgeColor };

          shimmerDrawable = new GradientDrawable( GradientDrawable.Orientation.LEFT_RIGHT, colors);
          shimmerDrawable.setBounds(0,0, hightlightWidth, getMeasuredHeight());

        }
        // The canvas is saved and restored so that the shift applies only to the band.
        canvas.save();
        canvas.translate(offsetX, 0);
        shimmerDrawable.draw(canvas);
        canvas.restore();
      }
    }
  }
}
