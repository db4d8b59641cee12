/*
 * Horizontal row that, when it holds exactly three children, corrects the normal LinearLayout
 * measurement. The third child, a TextView, is re-measured to exactly its text width, and the
 * first child is shrunk to whatever width the second and third leave. Any other child count keeps
 * the default measurement, and orientation is always horizontal.
 */
package com.alibaba.vase.v2.petals.title.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleLayout extends LinearLayout {
    public TitleLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 3) {
            View firstChild = getChildAt(0);
            View secondChild = getChildAt(1);
            TextView textView = (TextView) getChildAt(2);
            int measuredWidth = (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
            if (secondChild.getVisibility() == View.VISIBLE) {
                measuredWidth -= secondChild.getMeasuredWidth();
            }
            if (textView.getVisibility() == View.VISIBLE) {
                int paddingWidth = textView.getPaddingLeft() + textView.getPaddingRight();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                int marginWidth = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
                // Width is the drawn text plus horizontal padding; for example, 80 px of text with
                // 5 px padding on each side gives 90.
                int textWidth = (int) (textView.getPaint().measureText("" + textView.getText()) + paddingWidth);
                measuredWidth -= marginWidth + textWidth;
                textView.measure(View.MeasureSpec.makeMeasureSpec(textWidth, View.MeasureSpec.EXACTLY), firstChild.getMeasuredHeight());
            }
            // Shrink the first child so that all children fit into the available width
            if (measuredWidth < firstChild.getMeasuredWidth()) {
                // Example: 300 px inner width, a 60 px second child and 90 px of text with 10 px
                // margins leave 140, so a 200 px first child is forced to 140; Math.max keeps the
                // width non-negative.
                firstChild.measure(View.MeasureSpec.makeMeasureSpec(Math.max(measuredWidth, 0), View.MeasureSpec.EXACTLY), firstChild.getMeasuredHeight());
            }
        }
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(LinearLayout.HORIZONTAL);
    }

    public TitleLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TitleLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
