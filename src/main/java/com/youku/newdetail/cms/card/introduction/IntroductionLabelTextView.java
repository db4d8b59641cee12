/*
 * Shows a list of subtitles as one line joined by a separator, keeping only as many as fit in the
 * view's width. setSubTitles stores the list and the separator flags. updateLabelText then drops
 * empty subtitles, measures the rest with the text paint against needWidth and sets the text.
 * onSizeChanged supplies needWidth from the view's size: it takes the first width and after that
 * only smaller ones, and detaching resets it. Each update posts a delayed requestLayout on the
 * main-thread handler.
 */
package com.youku.newdetail.cms.card.introduction;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;

import com.alibaba.fastjson.JSON;
import com.youku.detail.dto.SubTitlesBean;
import com.youku.resource.widget.YKTextView;

import java.util.ArrayList;
import java.util.List;

public class IntroductionLabelTextView extends YKTextView {
    private static final String TAG = "detail.c.introduce.IntroductionLabelTextView";
    /**
     * Main-looper handler used to post the delayed relayout; its pending callback is removed on
     * each update and on detach.
     */
    public Handler handler;
    public boolean needWidthEnabled;
    public boolean postSeparator;
    public boolean preSeparator;
    /**
     * Width in pixels the labels must fit into; 0 means not yet known, and in that case every
     * subtitle is shown.
     */
    public int needWidth;
    public Runnable updateRunnable;
    public List<SubTitlesBean> subTitles;

    public IntroductionLabelTextView(Context context) {
        super(context);
        this.needWidthEnabled = true;
        this.preSeparator = false;
        this.postSeparator = false;
        this.handler = new Handler(Looper.getMainLooper());
        this.updateRunnable = new Runnable() {
            @Override
            public void run() {
                IntroductionLabelTextView.this.requestLayout();
            }
        };
    }

    public final void updateLabelText() {
        int count;
        List<SubTitlesBean> list = this.subTitles;
        if (list != null && list.size() != 0) {
            List<SubTitlesBean> showList = new ArrayList<>();
            for (SubTitlesBean subTitlesBean : list) {
                // Subtitles with empty text are dropped before measuring, so they add no
                // separators.
                if (!TextUtils.isEmpty(subTitlesBean.getSubtitle())) {
                    showList.add(subTitlesBean);
                }
            }
            int limitWidth = this.needWidth;
            Paint paint = getPaint();
            String labelText = "";
            // With no labels and a leading separator, only the separator is shown
            String displayText = " \u00b7 ";
            String measuredText = "";
            // The separators that will surround the labels are measured in from the start, so they
            // count against the width.
            if (this.preSeparator) {
                measuredText = " \u00b7 ";
            }
            if (this.postSeparator) {
                measuredText = MiscUtils.concat(measuredText, " \u00b7 ");
            }
            if (!this.needWidthEnabled || limitWidth == 0) {
                count = showList.size();
            } else {
                // Count how many subtitles fit into the available width
                int size = showList.size();
                // Example with no outer separators, a 100 px limit, 40 px labels and a 10 px
                // separator: the first label measures 40 and fits, and the second makes 90 and
                // fits. The third makes 140 and stops the loop, so count is 2. If every label
                // fits, the loop ends with count equal to the list size.
                count = 0;
                while (true) {
                    if (count >= size) {
                        count = showList.size();
                        break;
                    }
                    measuredText = MiscUtils.createBuilder(measuredText).append(showList.get(count).getSubtitle()).toString();
                    float textWidth = paint.measureText(measuredText);
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose(TAG, "getTargetTextCount, text" + measuredText + "    textW:" + textWidth + "    limitW:" + limitWidth);
                    }
                    // The label that overflows is not counted, so count is 0 when even the first
                    // label is too wide.
                    if (textWidth > limitWidth) {
                        break;
                    }
                    if (count != size - 1) {
                        measuredText = MiscUtils.concat(measuredText, " \u00b7 ");
                    }
                    count++;
                }
            }
            int showCount = count;
            if (showCount > showList.size()) {
                showCount = showList.size();
            }
            // Builds the shown text from the first showCount labels, with separators only between
            // them.
            for (int i = 0; i < showCount; i++) {
                labelText = MiscUtils.concat(labelText, showList.get(i).getSubtitle());
                if (i != showCount - 1) {
                    labelText = MiscUtils.concat(labelText, " \u00b7 ");
                }
            }
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, MiscUtils.buildLabelBuilder("updateLabelText, text", labelText, "    count:", count, "   showList:").append(JSON.toJSONString(showList)).toString());
            }
            // Outer separators are added only around a non-empty label text. With no labels, a
            // view with a leading separator shows just the separator, and other views show empty
            // text.
            if (!TextUtils.isEmpty(labelText)) {
                if (this.preSeparator) {
                    labelText = MiscUtils.concat(" \u00b7 ", labelText);
                }
                if (this.postSeparator) {
                    displayText = MiscUtils.concat(labelText, " \u00b7 ");
                } else {
                    displayText = labelText;
                }
            } else if (!this.preSeparator) {
                displayText = labelText;
            }
            setText(displayText);
            // Removing before posting means a burst of updates leaves one relayout, 100 ms after
            // the last update.
            this.handler.removeCallbacks(this.updateRunnable);
            this.handler.postDelayed(this.updateRunnable, 100);
        }
    }

    public int getNeedWidth() {
        return this.needWidth;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The width is reset so the next size change after reattaching sets the limit again from
        // scratch.
        this.handler.removeCallbacks(this.updateRunnable);
        this.needWidth = 0;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (Logger2.debugEnabled) {
            StringBuilder builder = MiscUtils.buildSizeBuilder("onSizeChanged, w", w, " h:", h, "  oldW:");
            MiscUtils.appendSizeInfo(builder, oldW, "    oldH:", oldH, "   mNeedWidth:");
            builder.append(this.needWidth);
            Logger2.logVerbose(TAG, builder.toString());
        }
        int currentWidth = this.needWidth;
        // The stored width only shrinks. The first size sets it, and later sizes replace it only
        // when they are positive and smaller, so widening the view keeps the old limit until
        // detach.
        if (currentWidth == 0) {
            this.needWidth = w;
            updateLabelText();
        } else if (currentWidth > 0 && w > 0 && currentWidth > w) {
            this.needWidth = w;
            updateLabelText();
        }
    }

    public void setIsNeedWidth(boolean needWidthEnabled) {
        this.needWidthEnabled = needWidthEnabled;
    }

    public void setSubTitleList(List<SubTitlesBean> list) {
        setSubTitles(list, false, false);
    }

    public void setSubTitles(List<SubTitlesBean> list, boolean preSeparator, boolean postSeparator) {
        this.preSeparator = preSeparator;
        this.postSeparator = postSeparator;
        // A null or empty list hides the view and clears the stored list.
        if (list == null || list.size() == 0) {
            this.subTitles = null;
            setVisibility(View.GONE);
            return;
        }
        this.subTitles = list;
        if (Logger2.debugEnabled) {
            StringBuilder builder = MiscUtils.buildLabeledBuilder("setSubTitleList, preSeparator", preSeparator, " postSeparator:", postSeparator, "  list:");
            builder.append(JSON.toJSONString(list));
            Logger2.logVerbose(TAG, builder.toString());
        }
        // The view stays transparent while the placeholder text is set and the labels are
        // recomputed, then it is made opaque.
        setAlpha(0.0f);
        setVisibility(View.VISIBLE);
        setText("                                     ");
        updateLabelText();
        setAlpha(1.0f);
    }

    public IntroductionLabelTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.needWidthEnabled = true;
        this.preSeparator = false;
        this.postSeparator = false;
        this.handler = new Handler(Looper.getMainLooper());
        this.updateRunnable = new Runnable() {
            @Override
            public void run() {
                IntroductionLabelTextView.this.requestLayout();
            }
        };
    }
}
