/*
 * Lays out a bold text string as a vertical stack of fixed-height rows, breaking it wherever the
 * current row runs out of width. Each row is a horizontal LinearLayout made by addRow, and
 * layoutText fills it with TextView pieces, measuring with each piece's own paint. Row width and
 * height come from onMeasure, so text must be laid out after a measure pass, and addRow must run
 * once before layoutText so that a first row exists. Every piece is kept in textViews so that
 * invalidate can recolor it for dark or light mode.
 */
package com.alibaba.vase.v2.petals.topicheader;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.theme.manager.ThemeManager4;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class TitleTextLayout extends LinearLayout {
    public String text;
    public String subtitle;
    public TUrlImageView iconView;
    public TUrlImageView secondIconView;
    public LinearLayout rowLayout;
    /**
     * Pixels still free in the current row: reset to maxWidth by addRow and reduced by each piece
     * placed.
     */
    public int remainingWidth;
    public int lineHeight;
    public int maxWidth;
    public List<TextView> textViews;

    public TitleTextLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Removes children depth-first, always taking index 0 until the group is empty; a null group
     * does nothing.
     */
    public static void removeAllChildren(ViewGroup viewGroup) {
        if (viewGroup != null) {
            while (viewGroup.getChildCount() > 0) {
                View childAt = viewGroup.getChildAt(0);
                if (childAt instanceof ViewGroup) {
                    removeAllChildren((ViewGroup) childAt);
                }
                viewGroup.removeView(childAt);
            }
        }
    }

    public final void addRow() {
        this.rowLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.maxWidth, this.lineHeight);
        this.rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.rowLayout.setLayoutParams(layoutParams);
        addView(this.rowLayout);
        this.remainingWidth = this.maxWidth;
    }

    // Splits the text into rows, each filling the remaining width of the current row
    public final void layoutText() {
        int length;
        int start = 0;
        while (start < this.text.length()) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.resource_size_22));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTypeface(Typeface.defaultFromStyle(1));
            TextPaint paint = textView.getPaint();
            // Starts from the whole rest of the text and drops one character from the end until it
            // fits; with 100 px free and six 30 px characters, widths 180, 150, 120 and 90 are
            // tried and three characters are kept.
            length = this.text.length();
            float measureText = paint.measureText(this.text.substring(start, length));
            while (true) {
                float remaining = (float) this.remainingWidth;
                if (measureText <= remaining) {
                    break;
                }
                length--;
                measureText = paint.measureText(this.text.substring(start, length));
            }
            // Stops when not even one character fits on a fresh full-width row.
            if (length == start && this.remainingWidth >= this.maxWidth) {
                return;
            }
            textView.setText(this.text.substring(start, length));
            this.textViews.add(textView);
            this.rowLayout.addView(textView);
            this.remainingWidth = (int) (((float) this.remainingWidth) - measureText);
            // All text is placed; otherwise the rest goes to a new row.
            if (length == this.text.length()) {
                return;
            }
            addRow();
            start = length;
        }
    }

    public final void init() {
        setOrientation(LinearLayout.VERTICAL);
        this.textViews = new ArrayList<>();
    }

    @Override
    public void invalidate() {
        // Text color and icon image both follow the current dark-mode setting.
        int color = ThemeManager4.instance.isDarkMode() ? getResources().getColor(R.color.cw_1) : getResources().getColor(R.color.cd_1);
        TUrlImageView tUrlImageView = this.iconView;
        if (tUrlImageView != null) {
            tUrlImageView.setImageUrl(ThemeManager4.instance.isDarkMode() ? "https://cdn.example/imgextra/i2/O1CN01dB8THZ1tDarUSXK47_!!6000000005868-2-tps-60-60.png" : "https://cdn.example/imgextra/i2/O1CN01LHPh7V26BNxFSeCqK_!!6000000007623-2-tps-60-60.png");
        }
        List<TextView> list = this.textViews;
        if (list != null) {
            for (TextView textView : list) {
                textView.setTextColor(color);
            }
        }
        super.invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Captured on every measure for rows added later.
        this.maxWidth = getMeasuredWidth();
        this.lineHeight = (int) getResources().getDimension(R.dimen.resource_size_30);
    }

    public TitleTextLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public TitleTextLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }
}
