/*
 * Title element view with text between an optional left icon and an optional right icon, each
 * hidden until set. Children are taken by position, so the layout must order them as left image,
 * text, right image. onMeasure caps the text's width at what the visible icons and their gaps
 * leave. The setters keep each icon's gap margin in step with its visibility.
 */
package com.yunos.tvhelper.ui.app.uielem.titleelem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.StringUtils;

import com.hihonor.youku.video.R;

public class TitleElemView_title extends LinearLayout {

    /*
     * derived data
     */

    public TextView titleText;
    public ImageView leftImg;
    public ImageView rightImg;

    /*
     * over methods
     */

    public TitleElemView_title(Context context) {
        super(context);
        init();
    }

    public TitleElemView_title(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleElemView_title(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child order is fixed: index 0 is the left image, 1 the text and 2 the right image. All
        // three start hidden.
        titleText = (TextView) getChildAt(1);
        titleText.setVisibility(GONE);
        leftImg = (ImageView) getChildAt(0);
        leftImg.setVisibility(GONE);
        rightImg = (ImageView) getChildAt(2);
        rightImg.setVisibility(GONE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        // Text width is capped only when the width is exact and positive.
        if (MeasureSpec.EXACTLY == MeasureSpec.getMode(widthMeasureSpec) && w > 0) {
            int maxWidth = w;
            if (leftImg.getVisibility() == View.VISIBLE) {
                leftImg.measure(MeasureSpec.UNSPECIFIED, heightMeasureSpec);
                // Subtracts the icon and its gap toward the text; setLeftImg stores that gap as
                // rightMargin.
                maxWidth -= leftImg.getMeasuredWidth() + ((MarginLayoutParams) leftImg.getLayoutParams()).rightMargin;
            }
            if (rightImg.getVisibility() == View.VISIBLE) {
                rightImg.measure(MeasureSpec.UNSPECIFIED, heightMeasureSpec);
                // Example: a width of 600 with a 40 px right icon, an 8 px gap and a hidden left
                // icon leaves the text at most 552 px.
                maxWidth -= rightImg.getMeasuredWidth() + ((MarginLayoutParams) rightImg.getLayoutParams()).leftMargin;
            }

            // The cap is set before the parent measures, so it applies in that pass.
            titleText.setMaxWidth(maxWidth);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /*
     * impl public ops
     */

    public void setTitle(String title) {
        // An empty title hides the text view instead of showing empty text.
        if (StringUtils.isNotEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(GONE);
        }
    }

    public void setTitleColor(int colorRes) {
        // colorRes is a color resource id, loaded as a state list so state-dependent colors apply.
        titleText.setTextColor(getResources().getColorStateList(colorRes));
    }

    public void setLeftImg(int imgRes) {
        MarginLayoutParams lp = (MarginLayoutParams) leftImg.getLayoutParams();
        // -1 means no image: the icon is hidden and its gap set to 0, so onMeasure reserves no
        // space for it.
        if (imgRes != -1) {
            leftImg.setImageResource(imgRes);
            leftImg.setVisibility(VISIBLE);
            lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.titlebar_title_gap);
        } else {
            leftImg.setVisibility(GONE);
            lp.rightMargin = 0;
        }
    }

    public void setRightImg(int imgRes) {
        MarginLayoutParams lp = (MarginLayoutParams) rightImg.getLayoutParams();

        if (imgRes != -1) {
            rightImg.setImageResource(imgRes);
            rightImg.setVisibility(VISIBLE);
            // The gap sits on the text side of the icon: leftMargin here, rightMargin for the left
            // icon.
            lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.titlebar_title_gap);
        } else {
            rightImg.setVisibility(GONE);
            lp.leftMargin = 0;
        }
    }

    /*
     * impl ops
     */

    public final void init() {
        setOrientation(HORIZONTAL);
        // Turning baseline alignment off stops children from being shifted to line up text
        // baselines.
        setBaselineAligned(false);
    }

}
