/*
 * Shows a badge that is rebuilt on every setData call: all children are removed and exactly one
 * new child is added. Null gives a plain red dot image; any other string gives a text badge whose
 * size and background depend on its numeric value, with non-numeric text shown as-is on the wide
 * background.
 */
package com.youku.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.youku.video.R;

/**
 * 红点控件
 */
public class YKRedPointView extends FrameLayout {
    public YKRedPointView(Context context) {
        super(context);
    }

    public YKRedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Traced cases: null shows the dot; "5" a fixed square of the 14 size with "5"; "42" a
     * wrap-content wide badge with "42"; "150" the wide badge with a fixed overflow text in place
     * of the number; "new" fails parsing and shows "new". Negative numbers also land in the small
     * square branch.
     */
    public void setData(String data) {
        removeAllViews();
        if (data == null) {
            // show red dot
            ImageView view = new ImageView(getContext());
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setBackgroundResource(R.drawable.resource_reddot);
            addView(view);
            return;
        }

        // show number dot
        TextView numberView = new TextView(getContext());
        try {
            int number = Integer.parseInt(data);
            if (number > 99) {
                numberView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                numberView.setBackgroundResource(R.drawable.resource_number_xx);
                numberView.setText("\u00b7\u00b7\u00b7");
            } else if (number <= 9) {
                numberView.setLayoutParams(new FrameLayout.LayoutParams(
                        getResources().getDimensionPixelOffset(R.dimen.resource_size_14),
                        getResources().getDimensionPixelOffset(R.dimen.resource_size_14)));
                numberView.setBackgroundResource(R.drawable.resource_number_x);
                numberView.setText(String.valueOf(number));
            } else {
                numberView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                numberView.setBackgroundResource(R.drawable.resource_number_xx);
                numberView.setText(String.valueOf(number));
            }
        } catch (NumberFormatException e) {
            numberView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            numberView.setBackgroundResource(R.drawable.resource_number_xx);
            numberView.setText(data);
        } finally {
            // Runs after either the parsed or the fallback branch, so a non-null input always ends
            // with one text badge attached.
            addView(numberView);
        }
    }
}
