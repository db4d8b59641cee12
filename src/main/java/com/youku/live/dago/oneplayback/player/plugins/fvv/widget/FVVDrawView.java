/*
 * Draws an arc in the lower half of its bounds that shrinks as a view angle moves away from
 * centre. setAngle maps an offset in the range plus or minus maxAngle/2 onto -90 to 90 degrees and
 * derives startAngle and sweepAngle from it. onDraw draws that arc inside the view size that
 * onSizeChanged cached. Without the stoke attribute the arc is a filled wedge; with it, the arc is
 * a dashed stroke shaded by a SweepGradient centred at the top middle of the view, whose stops
 * setAngle also shifts when stokeAnimate is set. reset returns to the full half circle for a new
 * maxAngle.
 */
package com.youku.live.dago.oneplayback.player.plugins.fvv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import app.media.live.playback.player.utils.DensityUtils;

import com.hihonor.youku.video.R;

public class FVVDrawView extends View {
   public int maxAngle = 180;
   public int viewWidth = 0;
   public int viewHeight = 0;
   /**
    * The colour and position arrays go to SweepGradient together, so they must keep the same
    * length, and the positions must rise.
    */
   public int[] gradientColors = new int[]{16777215, -1, 16777215, 16777215};
   public float[] gradientPositions = new float[]{0.0F, 0.25F, 0.5F, 1.0F};
   /**
    * -1 means unset. The constructor replaces it with 0 for startAngle and 180 for sweepAngle,
    * which is the full lower half.
    */
   public int startAngle = -1;
   public int sweepAngle = -1;
   public boolean useStroke = false;
   public boolean strokeAnimate = false;
   /**
    * Last mapped angle, within -90 to 90 after setAngle. setAngle redraws only when the newly
    * mapped value differs.
    */
   public int currentAngle = 0;
   public Paint paint;
   public RectF arcBounds;
   public SweepGradient sweepGradient;
   public Context context;
   public int strokeWidth;

   public FVVDrawView(Context context) {
      this(context, (AttributeSet)null);
   }

   public FVVDrawView(Context context, AttributeSet attributeSet) {
      this(context, attributeSet, -1);
   }

   public FVVDrawView(Context context, AttributeSet attributeSet, int defStyleAttr) {
      super(context, attributeSet, defStyleAttr);
      this.context = context;
      TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.DagoFVVDrawView);
      this.useStroke = array.getBoolean(R.styleable.DagoFVVDrawView_stoke, false);
      this.strokeAnimate = array.getBoolean(R.styleable.DagoFVVDrawView_stokeAnimate, false);
      // The stroke width defaults to 3dp and is used only in stroke mode, together with a dash
      // pattern of 3dp drawn and 15dp skipped.
      this.strokeWidth = array.getDimensionPixelOffset(R.styleable.DagoFVVDrawView_stokeWidth, DensityUtils.dp2px(3.0F));
      array.recycle();
      if(!this.useStroke) {
         this.paint = new Paint();
         this.paint.setColor(-1);
         this.paint.setAntiAlias(true);
         this.paint.setStyle(Paint.Style.FILL);
      } else {
         this.paint = new Paint();
         this.paint.setColor(-1);
         this.paint.setAntiAlias(true);
         this.paint.setStyle(Paint.Style.STROKE);
         this.paint.setStrokeWidth((float)this.strokeWidth);
         float dashLength = (float)DensityUtils.dip2px(3, this.context);
         float gapLength = (float)DensityUtils.dip2px(15, this.context);
         this.paint.setPathEffect(new DashPathEffect(new float[]{dashLength, gapLength, dashLength, gapLength}, 0.0F));
      }

      this.arcBounds = new RectF();
      if(this.startAngle < 0) {
         this.startAngle = 0;
      }

      if(this.sweepAngle < 0) {
         this.sweepAngle = 180;
      }

   }

   /**
    * If this is built while viewWidth is still 0, the centre sits at the top-left corner.
    * onSizeChanged rebuilds it once the width is known.
    */
   public final void updateGradient() {
      float width = (float)this.viewWidth;
      this.sweepGradient = new SweepGradient(width / 2.0F, 0.0F, this.gradientColors, this.gradientPositions);
   }

   /**
    * Puts back the full half circle for a new maxAngle and, in stroke mode, the default gradient
    * stops. currentAngle keeps its value.
    */
   public void reset(int angle, boolean redraw) {
      this.maxAngle = angle;
      this.startAngle = 0;
      this.sweepAngle = 180;
      if(this.useStroke) {
         this.gradientColors = new int[]{16777215, -1, 16777215, 16777215};
         this.gradientPositions = new float[]{0.0F, 0.25F, 0.5F, 1.0F};
         // Before the first size change viewWidth is 0, so building the gradient is left to onDraw
         // or onSizeChanged.
         if(this.viewWidth > 0) {
            this.updateGradient();
         }
      }

      if(redraw) {
         this.invalidate();
      }

   }

   public void setAngle(int angle) {
      // The stored angle is the mapped one, so the new angle is mapped before it is compared.
      int target = this.maxAngle != 0 ? (int)((float)angle * 1.0F / (float)(this.maxAngle / 2) * 90.0F) : 0;
      target = Math.max(-90, Math.min(90, target));
      if(this.currentAngle != target) {
         // With maxAngle 10000, an angle of 2500 maps to 2500 / 5000 * 90 = 45, and 7500 maps to
         // 135 before it is clamped to 90. With maxAngle 1, maxAngle / 2 is 0 and the float
         // division gives infinity, which casts to Integer.MAX_VALUE and clamps to 90.
         int max = this.maxAngle;
         if(max != 0) {
            angle = (int)((float)angle * 1.0F / (float)(max / 2) * 90.0F);
            this.currentAngle = angle;
         } else {
            this.currentAngle = 0;
         }

         angle = this.currentAngle;
         if(angle > 90) {
            this.currentAngle = 90;
         }

         angle = this.currentAngle;
         if(angle < -90) {
            this.currentAngle = -90;
         }

         angle = this.currentAngle;
         // A positive angle trims the arc at its start and a negative one trims it at its end: 45
         // gives start 45 and sweep 135, while -45 gives start 0 and sweep 135.
         if(angle > 0) {
            this.startAngle = angle;
            this.sweepAngle = 180 - angle;
         } else {
            this.startAngle = 0;
            this.sweepAngle = angle + 180;
         }

         if(this.useStroke && this.strokeAnimate) {
            angle = this.currentAngle;
            float offset;
            float first;
            float second;
            // The stops move by a quarter turn per 90 degrees. For example, 45 gives an offset of
            // 0.125 and stops at 0.125, 0.375 and 0.625.
            if(angle > 0) {
               offset = (float)angle * 1.0F / 360.0F;
               first = offset + 0.25F;
               second = 0.25F + first;
               this.gradientPositions = new float[]{offset, first, second, 0.5F + second};
               this.gradientColors = new int[]{16777215, -1, 16777215, 16777215};
            } else {
               offset = (float)angle * 1.0F / 360.0F;
               first = offset + 0.25F;
               second = 0.25F + first;
               this.gradientPositions = new float[]{0.0F, first, second, 0.5F + second, 1.0F};
               int fadeColor = (int)(-255.0F * offset) << 24 | 16777215;
               this.gradientColors = new int[]{fadeColor, -1, 16777215, 16777215, 16777215};
            }

            this.updateGradient();
         }

         this.invalidate();
      }

   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      canvas.save();
      RectF bounds = this.arcBounds;
      float width = (float)this.viewWidth;
      float height = (float)this.viewHeight;
      // The bounds come from the cached size, so before onSizeChanged they are empty and nothing
      // is drawn.
      bounds.set(0.0F, 0.0F, width, height);
      if(!this.useStroke) {
         bounds = this.arcBounds;
         int start = this.startAngle;
         int sweep = this.sweepAngle;
         // useCenter set to true closes the arc through the centre into a wedge. The stroke branch
         // passes false and draws only the curve.
         canvas.drawArc(bounds, (float)start, (float)sweep, true, this.paint);
      } else {
         // The gradient is created on the first draw if neither reset nor onSizeChanged has built
         // it.
         if(this.sweepGradient == null) {
            this.updateGradient();
         }

         if(this.sweepGradient != null) {
            this.paint.setShader(this.sweepGradient);
            bounds = this.arcBounds;
            float start = (float)this.startAngle;
            float sweep = (float)this.sweepAngle;
            canvas.drawArc(bounds, start, sweep, false, this.paint);
         }
      }

      canvas.restore();
   }

   /**
    * An existing gradient is rebuilt here so its centre follows the new width.
    */
   @Override
   public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      this.viewWidth = width;
      this.viewHeight = height;
      if(this.sweepGradient != null) {
         this.updateGradient();
      }
   }

   /**
    * Only the flag changes, because the paint style, stroke width and dash effect were fixed in
    * the constructor. This switches which branch onDraw takes and whether reset and setAngle touch
    * the gradient.
    */
   public void setUseStroke(boolean useStroke) {
      this.useStroke = useStroke;
   }
}
