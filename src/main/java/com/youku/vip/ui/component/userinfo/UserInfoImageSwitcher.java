/*
 * Switches images with a left-to-right wipe. setImageDrawable lets ImageSwitcher move to the next
 * child, then keeps the outgoing child visible one Z step lower. The in-animation writes its
 * interpolated time into the incoming SwitchImageView's progress, and that view's onDraw erases
 * everything right of progress times its width, so the old image stays visible there. The current
 * child is cast to SwitchImageView, so the children must be of that type.
 */
package com.youku.vip.ui.component.userinfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageSwitcher;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;

import app.animation.interpolator.SmoothStepInterpolator;

public class UserInfoImageSwitcher extends ImageSwitcher {
   public ViewSwitcher.ViewFactory viewFactory;

   public UserInfoImageSwitcher(Context context) {
      super(context);
      // The duration comes from getDuration, 495 ms, and SmoothStepInterpolator shapes how
      // progress advances.
      UserInfoImageSwitcher.FadeAnimation animation = this.new FadeAnimation();
      animation.setDuration(this.getDuration());
      animation.setInterpolator(new SmoothStepInterpolator());
      this.setInAnimation(animation);
   }

   public UserInfoImageSwitcher(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      UserInfoImageSwitcher.FadeAnimation animation = this.new FadeAnimation();
      animation.setDuration(this.getDuration());
      animation.setInterpolator(new SmoothStepInterpolator());
      this.setInAnimation(animation);
   }

   public void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
   }

   public long getDuration() {
      return 495L;
   }

   public void setCurrentDrawable(Drawable drawable) {
      // With no current child the drawable is dropped; otherwise the image is replaced in place,
      // with no switch and no wipe.
      if(this.getCurrentView() != null) {
         ((UserInfoImageSwitcher.SwitchImageView)this.getCurrentView()).setImageDrawable(drawable);
      }

   }

   public void setImageDrawable(Drawable drawable) {
      // Captured before super switches children, because afterwards getCurrentView returns the
      // incoming view.
      View view = this.getCurrentView();
      super.setImageDrawable(drawable);
      // Resets the incoming view to Z 0, since it may still carry -1 from an earlier switch when
      // it was the outgoing view.
      this.getCurrentView().setTranslationZ(0.0F);
      if(view != null) {
         // ViewAnimator hides the outgoing child. Showing it again, with a lower Z, keeps the old
         // image underneath while the new one is revealed.
         view.setTranslationZ(-1.0F);
         view.setVisibility(View.VISIBLE);
      }

   }

   public class FadeAnimation extends Animation {
      public void applyTransformation(float interpolatedTime, Transformation transformation) {
         super.applyTransformation(interpolatedTime, transformation);
         UserInfoImageSwitcher.SwitchImageView currentView = (UserInfoImageSwitcher.SwitchImageView)UserInfoImageSwitcher.this.getCurrentView();
         // Negative progress means plain drawing in SwitchImageView, so only values from 0 upward
         // are written.
         if(currentView != null && interpolatedTime >= 0.0F) {
            currentView.progress = interpolatedTime;
            currentView.invalidate();
         }
      }
   }

   public static class SwitchImageView extends AppCompatImageView {
      public RectF layerBounds;
      public Rect clipRect = new Rect();
      public Paint layerPaint;
      public Paint maskPaint;
      /**
       * -1 means no wipe is running, and onDraw then draws normally.
       */
      public float progress = -1.0F;

      public SwitchImageView(Context context) {
         super(context);
         this.layerBounds = new RectF();
         this.layerPaint = new Paint();
         this.layerPaint.setXfermode(null);
         this.maskPaint = new Paint();
         // -1 is 0xFFFFFFFF, fully opaque, so the DST_OUT mask erases completely rather than
         // partly.
         this.maskPaint.setColor(-1);
         this.maskPaint.setAntiAlias(true);
         this.maskPaint.setStyle(Paint.Style.FILL);
         this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
      }

      public void onDraw(Canvas canvas) {
         if(this.progress >= 0.0F) {
            this.layerBounds.set(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight());
            // The separate layer keeps the DST_OUT erase to this view's own pixels; drawn straight
            // onto the canvas, it would also cut through the old image beneath.
            canvas.saveLayer(this.layerBounds, this.layerPaint, 31);
            super.onDraw(canvas);
            // Erase the part of the image right of the current progress fraction
            this.clipRect.left = (int)((float)this.getWidth() * this.progress);
            this.clipRect.top = 0;
            this.clipRect.right = this.getWidth();
            this.clipRect.bottom = this.getHeight();
            // With width 200 and progress 0.25, the rect spans x 50 to 200 and leaves the left 50
            // pixels of the new image; at progress 1 the rect is empty and the whole image shows.
            canvas.drawRect(this.clipRect, this.maskPaint);
            canvas.restore();
         } else {
            super.onDraw(canvas);
         }

      }
   }
}
