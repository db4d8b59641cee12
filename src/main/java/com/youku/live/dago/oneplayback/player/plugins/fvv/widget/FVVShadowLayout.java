/*
 * Fades its children by erasing them with a vertical gradient. Each child is drawn into its own
 * offscreen layer, and a rectangle covering the layout is then drawn over it with DST_OUT. That
 * mode keeps each child pixel in proportion to one minus the gradient's alpha at that height.
 * onSizeChanged rebuilds the gradient from the top to the bottom of the new size.
 */
package com.youku.live.dago.oneplayback.player.plugins.fvv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FVVShadowLayout extends FrameLayout {
   public Paint shadowPaint;
   public int width;
   public int height;
   /**
    * The colours and positions go to LinearGradient together and must keep the same length. Under
    * DST_OUT only their alpha affects the result.
    */
   public int[] gradientColors = new int[]{-1, -1, -285212673, -1694498817};
   public float[] gradientPositions = new float[]{0.0F, 0.5F, 0.61F, 1.0F};

   public FVVShadowLayout(Context context) {
      this(context, (AttributeSet)null);
   }

   public FVVShadowLayout(Context context, AttributeSet attributeSet) {
      this(context, attributeSet, -1);
   }

   public FVVShadowLayout(Context context, AttributeSet attributeSet, int i) {
      super(context, attributeSet, i);
      this.shadowPaint = new Paint(1);
      this.shadowPaint.setStyle(Paint.Style.FILL);
      this.shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
   }

   @Override
   public boolean drawChild(Canvas canvas, View child, long drawingTime) {
      // The layer keeps the erase to this child. Drawn straight onto the canvas, it would also cut
      // through whatever lies beneath the layout.
      int saveCount = canvas.saveLayer(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), (Paint)null, 31);
      boolean result = super.drawChild(canvas, child, drawingTime);
      // width and height stay 0 until onSizeChanged, so before then the rectangle is empty and
      // nothing is erased.
      canvas.drawRect(0.0F, 0.0F, (float)this.width, (float)this.height, this.shadowPaint);
      canvas.restoreToCount(saveCount);
      return result;
   }

   @Override
   public void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
      super.onSizeChanged(w, h, oldWidth, oldHeight);
      this.width = this.getWidth();
      this.height = this.getHeight();
      float x0 = 0.0F;
      float y0 = 0.0F;
      float x1 = 0.0F;
      int y1 = this.height;
      // Both x values are 0, so the colour varies only with y. CLAMP holds the end colours above 0
      // and below height.
      LinearGradient gradient = new LinearGradient(x0, y0, x1, (float)y1, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);
      this.shadowPaint.setShader(gradient);
   }
}
