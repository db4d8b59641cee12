/*
 * Draws a vertical stack of text labels by building a LinearLayout of TextViews, one per TextCell,
 * and rendering that layout onto the canvas. setBounds measures and lays out the layout at exactly
 * the bounds size, so bounds must be set before draw produces positioned labels.
 */
package app.ui.textgrid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TextGridDrawable extends Drawable {
    public final LinearLayout layout;

    /**
     * Colors are read once in the TextGridDrawable constructor, so they must be set before the
     * cell is passed in.
     */
    public static class TextCell {
        public String text;
        public int textColor = Color.WHITE;
        public int backgroundColor = Color.GRAY;
        public TextCell(String text)
        {
            this.text = text;
        }
    }

    public TextGridDrawable(Context context, ArrayList<TextCell> cells) {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding values here and in each cell are raw pixels, while setTextSize(12) is in scaled
        // pixels.
        layout.setPadding(10, 10, 10, 10);

        for (TextCell cell : cells){
            TextView textView = new TextView(context);
            textView.setText(cell.text);
            textView.setTextColor(cell.textColor);
            textView.setBackgroundColor(cell.backgroundColor);
            textView.setPadding(5, 0, 5, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        layout.draw(canvas);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Maps the 0 to 255 drawable alpha onto the view's 0 to 1 alpha; for example, 128 becomes
        // about 0.5.
        this.layout.setAlpha((float) alpha / 255f);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        int widthMesureSepc = View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY);
        int heightMesureSpec = View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY);
        this.layout.measure(widthMesureSepc, heightMesureSpec);
        this.layout.layout(left, top, right, bottom);
    }

}
