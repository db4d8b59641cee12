/*
 * Draws a video card overlay entirely in draw(), with each group gated by a bit of showFlag. Bit 1
 * gives a top shadow, an optional rounded reason badge, a one- or two-line title and a count line;
 * bit 4 gives a bottom shadow with right-aligned text; bit 2 gives a centred play icon. Titles are
 * laid out by DynamicLayouts over SpannableStringBuilders, which draw refills only when
 * needsTitleRefresh reports a changed title, a force flag or the shared relayout flag. Sizes, two
 * paints, the shadow and icon drawables and needsRelayout are static and shared by every instance.
 * onLayout raises needsRelayout when the width differs from the last width any instance saw, and a
 * draw with showFlag 0xFF clears it.
 */
package com.alibaba.vase.v2.petals.discoverfocusvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.log3.Logger2;
import app.feed.player.util.FeedPlayerUtils;
import app.feed.res.DimenUtil;
import app.platform.service.api.ui.ToastUtil2;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;

import app.util.text.StringUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class FeedShadeView extends View {

    public TextPaint topTitlePaint;
    public Rect markRect;

    public GradientDrawable markBackground;

    public DynamicLayout topTitleLayout;

    /**
     * Bit mask read in draw: 1 draws top shadow, badge, title and count; 4 bottom shadow and text;
     * 2 play icon. Reset to defaultShowFlag on attach and detach.
     */
    public int showFlag = 0xFF;

    /**
     * Shared by all instances; bounds are set only when a drawable is loaded, that is when it is
     * null or needsRelayout is set.
     */
    public static Drawable topShadowDrawable;
    public static Drawable bottomShadowDrawable;
    public static Drawable playIconDrawable;
    public static int topShadowHeight;
    public static int bottomShadowHeight;

    public String topTitleText;

    /**
     * As used: [0] title start inset, [1] top of the title, [2] end inset, [3] filled like [1].
     */
    public int[] padding;
    /**
     * [0] is the x where the title starts, pushed past the badge when one is drawn; [1] is
     * edgePadding in every shown call.
     */
    public int[] titleOffset;

    public SpannableStringBuilder topTitleBuilder;
    /**
     * Holds the part of the title that fits on the first line beside the badge; the rest moves
     * into topTitleBuilder.
     */
    public SpannableStringBuilder overflowBuilder;
    /**
     * Title last copied into the builders; setting it to null makes the next draw refill them.
     */
    public String lastTitle;
    public DynamicLayout overflowLayout;
    /**
     * Width overflowLayout was built for; a new layout is made only when the available width
     * changes.
     */
    public int overflowWidth;
    public boolean forceUpdateTitle;

    public static TextPaint bottomRightPaint;
    public String bottomRightText;
    public Rect bottomRightBounds = new Rect();

    public static int bottomTextPadding;
    public static int bottomTextMarginEnd;
    public static int bottomRightTextSize;

    public static TextPaint countPaint;
    public String countText;

    public static int secondaryTextSize;

    public static int playIconSize;
    public static int largeIconSize;
    public static int topBarHeight;
    public String markReason;
    public StaticLayout markReasonLayout;
    public TextPaint markReasonPaint;

    /**
     * Bit 1 means the badge layout is drawn; any non-zero value also makes draw try to place the
     * title beside it.
     */
    public int markVisible = 0;
    public int drawCount = 0;
    /**
     * Becomes true once a text setter receives non-empty text; setTopTitleText invalidates only
     * then. Cleared on attach and detach.
     */
    public AtomicBoolean hasContent = new AtomicBoolean(false);
    public int defaultShowFlag = 0xFF;

    /**
     * Static: set by onLayout on any width change, so every instance reloads drawables and layouts
     * until a draw with showFlag 0xFF clears it.
     */
    public static boolean needsRelayout;

    public static int markTextSize;

    public static int topTitleTextSize;
    public static int markMarginStart;

    public int viewWidth;
    public int viewHeight;
    public static int reasonPaddingStart;
    public static int gapSize; // 间距
    public static int edgePadding; // view的左上右边距
    public static int markPadding;

    /**
     * Width of the most recently laid out FeedShadeView of any instance, compared in onLayout.
     */
    public static int lastWidth;

    public FeedShadeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }

    /**
     * An empty string leaves hasContent as it is; it is cleared only on attach and detach.
     */
    private void setAtomicBoolean(String s) {
        if (!TextUtils.isEmpty(s)) {
            hasContent.set(true);
        }
    }

    /**
     * An unchanged visibility marks content as present; a change clears lastTitle so the title is
     * laid out again for its new start position.
     */
    private void setRecReasonVisibility(int visibility) {
        if (markVisible == visibility) {
            setAtomicBoolean("true");
        } else {
            setAtomicBoolean("");
            lastTitle = null;
        }
        markVisible = visibility;
    }

    public void ellipsizeToLines(int line) {
        if (line == 0) return;
        if (topTitleLayout.getLineCount() > line) {
            int lineEnd = topTitleLayout.getLineEnd(line - 1) - 2;
            // Clamps the cut point to 0, since a first line shorter than two characters would give
            // a negative offset.
            lineEnd = lineEnd < 0 ? 0 : lineEnd;
            topTitleBuilder.delete(lineEnd, topTitleBuilder.length());
            topTitleBuilder.append("...");
        }
    }

    /**
     * Each static size is read from resources only while still 0, so the first instance fixes it
     * for the process; topTitleTextSize is also scaled by ServiceFacade.getFontScale() at that
     * moment. Sizes are loaded before the paints that use them, and updatePadding needs
     * edgePadding.
     */
    public final void initDefaults() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("FeedTUrlImageView", "init:"+drawCount+",this,"+this);
        }
        if (playIconSize == 0) {
            playIconSize = DimenUtil.getDimenPixels(getContext(), R.dimen.resource_size_45);
        }
        if (gapSize == 0) {
            gapSize = DimenUtil.getDimenPixels(getContext(), R.dimen.resource_size_5);
        }
        if (bottomTextPadding == 0) {
            bottomTextPadding = DimenUtil.getDimenPixels(getContext(), R.dimen.resource_size_9);
        }

        if (bottomTextMarginEnd == 0) {
            bottomTextMarginEnd = DimenUtil.getDimenPixels(getContext(), R.dimen.resource_size_9);
        }

        if (bottomRightTextSize == 0) {
            bottomRightTextSize= DimenUtil.getDimenPixels(getContext(), R.dimen.resource_size_11);
        }

        if (secondaryTextSize == 0) {
            secondaryTextSize = DimenUtil.getDimenPixels(getContext(), R.dimen.resource_size_11);
        }

        if (largeIconSize == 0) {
            largeIconSize = DimenUtil.getDimenPixels(getContext(), R.dimen.resource_size_42);
        }

        if (topBarHeight == 0) {
            topBarHeight = DimenUtil.getDimenPixels(getContext(), R.dimen.resource_size_27);
        }

        if (topTitleTextSize == 0) {
            float titleTextSize = DimenUtil.getDimenPixels(getContext(), R.dimen.resource_size_16);
            topTitleTextSize = (int) (ServiceFacade.getFontScale() * titleTextSize);
        }

        if (markMarginStart == 0) {
            markMarginStart = DimenUtil.getDimenPixels(getContext(), R.dimen.resource_size_21);
        }

        if (edgePadding == 0) {
            edgePadding = DimenUtil.getDimenPixels(getContext(), R.dimen.resource_size_12);
        }

        if (markTextSize == 0) {
            markTextSize = DimenUtil.getDimenPixels(getContext(), R.dimen.resource_size_11);
        }

        if (reasonPaddingStart == 0) {
            reasonPaddingStart = DimenUtil.getDimenPixels(getContext(), R.dimen.resource_size_14);
        }

        if (markPadding == 0) {
            markPadding = DimenUtil.getDimenPixels(getContext(), R.dimen.resource_size_3);
        }

        // bottomRightPaint and countPaint are static and shared; topTitlePaint and markReasonPaint
        // are per instance, so setTopTitleColor affects only this view.
        if (bottomRightPaint == null) {
            bottomRightPaint = new TextPaint();
            bottomRightPaint.setColor(Color.parseColor("#f2f2f2"));
            bottomRightPaint.setAntiAlias(true);
            bottomRightPaint.setTextSize(bottomRightTextSize);
        }
        if (topTitlePaint == null) {
            topTitlePaint = new TextPaint();
            topTitlePaint.setColor(Color.parseColor("#ffffff"));
            topTitlePaint.setAntiAlias(true);
            topTitlePaint.setTextSize(topTitleTextSize);
            topTitlePaint.setFakeBoldText(true);
        }
        if (countPaint == null) {
            countPaint = new TextPaint();
            countPaint.setColor(Color.parseColor("#bbffffff"));
            countPaint.setAntiAlias(true);
            countPaint.setTextSize(markTextSize);
        }

        if (markReasonPaint == null) {
            markReasonPaint = new TextPaint();
            markReasonPaint.setTextSize(markTextSize);
            markReasonPaint.setColor(Color.WHITE);
            markReasonPaint.setAntiAlias(true);
            markReasonPaint.setFakeBoldText(true);
        }

        // The badge rect and background are per instance, so setMarkBackgroudColor changes only
        // this view.
        markRect = new Rect();

        markBackground = new GradientDrawable();
        markBackground.setCornerRadius(5f);
        markBackground.setShape(GradientDrawable.RECTANGLE);
        markBackground.setColor(Color.parseColor("#FA1E3C"));
        // At construction viewWidth is 0, so rebuildLayouts makes no title layout yet; onLayout
        // builds it once a width is known.
        updatePadding();
        setTitleOffset(edgePadding, edgePadding);
    }

    /**
     * True when the title differs from what was last copied into the builders, when forced, or
     * while the shared relayout flag is set.
     */
    public boolean needsTitleRefresh() {
        return !StringUtils.isEqual(lastTitle, topTitleText) || forceUpdateTitle || needsRelayout;
    }

    /**
     * Always rebuilds topTitleLayout afterwards, even when the values are unchanged.
     */
    public final void updatePadding() {
        if (padding == null) {
            padding = new int[]{edgePadding, bottomRightTextSize, edgePadding, bottomRightTextSize};
        } else {
            padding[0] = edgePadding;
            padding[1] = bottomRightTextSize;
            padding[2] = edgePadding;
            padding[3] = bottomRightTextSize;
        }
        rebuildLayouts();
    }

    @Override
    public void draw(Canvas canvas) {
        drawCount++;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("FeedTUrlImageView", "draw count:"+drawCount+",this,"+this);
        }
        super.draw(canvas);
        if ((showFlag & 1) != 0) {
            if (!ToastUtil2.isSuppressed()) {
                // Reloaded while needsRelayout is set so the bounds follow the current width;
                // otherwise the shared drawable keeps the bounds from whichever view loaded it.
                if (topShadowDrawable == null || needsRelayout) {
                    topShadowDrawable = getResources().getDrawable(R.drawable.feed_video_shadow_top);
                    topShadowDrawable.setBounds(0, 0, viewWidth, getTopShadowHeight());
                }
                topShadowDrawable.draw(canvas);
            }
            // Cleared on each draw so that an absent badge leaves width 0, which the title
            // placement below reads.
            markRect.setEmpty();
            if (((markVisible & 1) != 0) && markReasonLayout != null) {
                float padding = markPadding;
                float markHeight = (topTitlePaint != null) ? topTitlePaint.getTextSize() : topTitleTextSize;
                if (TextUtils.isEmpty(markReason)) {
                    markRect.setEmpty();
                } else {
                    // Badge width is the reason text's bounds widened by twice markPadding; its
                    // height is the title text size, so the badge matches the first title line.
                    markReasonPaint.getTextBounds(markReason, 0, markReason.length(), markRect);
                    markRect.right = (int) (padding + padding + markRect.right);
                }
                markBackground.setBounds(edgePadding, edgePadding, edgePadding + markRect.width(), (int) (edgePadding + markHeight));
                markBackground.draw(canvas);
                canvas.save();
                // Widening the centred StaticLayout to the badge width keeps the reason centred
                // inside the padded background.
                if (markReasonLayout.getWidth() < markRect.width()) {
                    markReasonLayout.increaseWidthTo(markRect.width());
                }
                // Centres the reason vertically: with a badge height of 48 and a layout height of
                // 33, s is 7.5.
                float s = (markHeight - markReasonLayout.getHeight()) / 2f;
                canvas.translate(edgePadding, edgePadding + s);
                markReasonLayout.draw(canvas);
                canvas.restore();
            }
            if (!TextUtils.isEmpty(topTitleText)) {
                String title = null;
                int titleHeight = Math.round(topTitlePaint.getFontMetricsInt(null));
                // A non-zero markVisible with an empty badge rect still starts the title at
                // edgePadding, which sends it down the two-line path below.
                boolean markVisibleForOne = markVisible != 0;
                if (markVisibleForOne) {
                    if (markRect.width() == 0) {
                        setTitleOffset(edgePadding, edgePadding);
                    } else {
                        setTitleOffset(edgePadding + gapSize + markRect.width(), edgePadding);
                    }
                } else {
                    // updatePadding also rebuilds topTitleLayout on every such draw.
                    updatePadding();
                    setTitleOffset(edgePadding, edgePadding);
                }

                int twoTitleTop = DimenUtil.getDimenPixels(getContext(), R.dimen.resource_size_25);
                title = TextUtils.isEmpty(topTitleText) ? lastTitle : topTitleText;
                if (needsRelayout || topTitleLayout == null) {
                    rebuildLayouts();
                }
                if (topTitleLayout != null) {
                    canvas.save();
                    canvas.translate(titleOffset[0], padding[1]);
                    // The title starts at the left inset only when no badge is drawn; then the
                    // full title spans the width and is cut to two lines.
                    if (titleOffset[0] == padding[0]) {
                        if (needsTitleRefresh()) {
                            lastTitle = title == null ? "" : title;
                            topTitleBuilder.clear();
                            topTitleBuilder.append(title);
                        }
                        ellipsizeToLines(2);
                        topTitleLayout.draw(canvas);
                    } else {
                        // The first title line sits beside the mark; the rest continues on the next line
                        if (needsTitleRefresh()) {
                            lastTitle = title == null ? "" : title;
                            overflowBuilder.clear();
                            overflowBuilder.append(title);
                            // The width beside the badge is viewWidth minus the title start and
                            // the end inset; a new layout is made only when that is positive and
                            // differs from the last.
                            if (overflowWidth != (viewWidth - titleOffset[0]) - padding[2] && viewWidth - titleOffset[0] - padding[2] > 0) {
                                overflowLayout = null;
                                overflowWidth = viewWidth - titleOffset[0] - titleOffset[1];
                                overflowLayout = new DynamicLayout(overflowBuilder, overflowBuilder, topTitlePaint, overflowWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                            }
                            topTitleBuilder.clear();
                            // Whatever does not fit on the first line beside the badge moves into
                            // topTitleBuilder; if the whole title fits, topTitleBuilder stays
                            // empty.
                            if (overflowLayout != null && overflowLayout.getLineEnd(0) < overflowBuilder.length()) {
                                topTitleBuilder.append(overflowBuilder.subSequence(overflowLayout.getLineEnd(0), overflowBuilder.length()));
                                overflowBuilder.delete(overflowLayout.getLineEnd(0), overflowBuilder.length());
                            }
                        }

                        if (overflowLayout != null) {
                            overflowLayout.draw(canvas);
                        }
                        // Moves back to the left inset and down by twoTitleTop for the second row,
                        // which is cut to one line.
                        canvas.translate(-(titleOffset[0] - padding[0]), twoTitleTop);
                        ellipsizeToLines(1);
                        topTitleLayout.draw(canvas);
                    }
                    canvas.restore();

                }
                if (!TextUtils.isEmpty(countText)) {
                    // The count's top sits at bottomRightTextSize + gapSize; subtracting the
                    // negative ascent gives the baseline, for example 33 + 15 + 30 = 78.
                    int titleBottom = titleHeight * 0 + bottomRightTextSize + gapSize;
                    canvas.drawText(countText, edgePadding, titleBottom - countPaint.ascent(), countPaint);
                }

            }
        }

        // The bottom group is drawn only when its bit is set and there is text; the shadow is
        // never drawn without text.
        if (((showFlag & 4) != 0) && !TextUtils.isEmpty(bottomRightText)) {
            if (!ToastUtil2.isSuppressed()) {
                if (bottomShadowDrawable == null || needsRelayout) {
                    bottomShadowDrawable = getResources().getDrawable(R.drawable.feed_video_shadow_bottom);
                    bottomShadowDrawable.setBounds(0, viewHeight - getBottomShadowHeight(), viewWidth, viewHeight);
                }
                bottomShadowDrawable.draw(canvas);
            }
            if (!TextUtils.isEmpty(bottomRightText)) {
                bottomRightPaint.getTextBounds(bottomRightText, 0, bottomRightText.length(), bottomRightBounds);

                Paint.FontMetrics fontMetrics = bottomRightPaint.getFontMetrics();
                // The baseline sits fontMetrics.bottom plus bottomTextPadding above the view
                // bottom; x right-aligns the measured text with bottomTextMarginEnd to spare.
                float bottomRightHeight = viewHeight - fontMetrics.bottom;
                canvas.drawText(bottomRightText,
                        (viewWidth - (bottomRightBounds.right - bottomRightBounds.left)) - bottomTextMarginEnd,
                        bottomRightHeight - bottomTextPadding, bottomRightPaint);
            }
        }
        if ((showFlag & 2) != 0) {
            if (playIconDrawable == null || needsRelayout) {
                playIconDrawable = getResources().getDrawable(R.drawable.yk_feed2_video_card_ui_play);
                // A square of playIconSize centred in the view: for 1080x608 and size 135 (half
                // 67), the bounds are 473, 237, 607, 371.
                playIconDrawable.setBounds(
                        viewWidth / 2 - playIconSize / 2,
                        viewHeight / 2 - playIconSize / 2,
                        viewWidth / 2 + playIconSize / 2,
                        viewHeight / 2 + playIconSize / 2);
            }
            playIconDrawable.draw(canvas);
        }
        // Only a draw with every flag set clears the shared flag, so partial draws keep reloading
        // resources.
        if (showFlag == 0xFF) {
            needsRelayout = false;
        }
    }

    /**
     * Requires padding to be set. Makes a new layout over topTitleBuilder for the width between
     * the insets, with resource_size_3 added between lines. With no positive width, topTitleLayout
     * stays null and draw skips the title.
     */
    public void rebuildLayouts() {
        if (topTitleLayout != null) {
            topTitleLayout = null;
        }
        if (topTitleBuilder == null) {
            topTitleBuilder = new SpannableStringBuilder();
        }
        if (overflowBuilder == null) {
            overflowBuilder = new SpannableStringBuilder();
        }

        if (viewWidth - padding[0] - padding[2] > 0) {
            topTitleLayout = new DynamicLayout(topTitleBuilder, topTitleBuilder, topTitlePaint, viewWidth - padding[0] - padding[2], Layout.Alignment.ALIGN_NORMAL, 1f, DimenUtil.getDimenPixels(getContext(), R.dimen.resource_size_3), false);
        }
    }

    public final void setTitleOffset(int a, int b) {
        if (titleOffset == null) {
            titleOffset = new int[]{a, b};
        } else {
            titleOffset[0] = a;
            titleOffset[1] = b;
        }
    }

    /**
     * Read once and cached in a static; getTopShadowHeight works the same way.
     */
    public int getBottomShadowHeight() {
        if (bottomShadowHeight == 0) {
            bottomShadowHeight = FeedPlayerUtils.getDimenPixelSize(getContext(), R.dimen.home_personal_movie_80px);
        }
        return bottomShadowHeight;
    }

    public int getTopShadowHeight() {
        if (topShadowHeight == 0) {
            topShadowHeight = FeedPlayerUtils.getDimenPixelSize(getContext(), R.dimen.home_personal_movie_160px);
        }
        return topShadowHeight;
    }

    public FeedShadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public FeedShadeView(Context context) {
        super(context);
        initDefaults();
    }


    @Override
    public void onAttachedToWindow() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("FeedTUrlImageView", "onAttachedToWindow:"+drawCount+",this,"+this);
        }
        // Attach and detach both restore the default flags and counters, so a reused view starts
        // fresh.
        showFlag = defaultShowFlag;
        drawCount = 0;
        hasContent.set(false);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("FeedTUrlImageView", "onDetachedFromWindow:"+drawCount+",this,"+this);
        }
        showFlag = defaultShowFlag;
        drawCount = 0;
        hasContent.set(false);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("FeedTUrlImageView", "onLayout:"+drawCount+",this,"+this);
        }
        super.onLayout(changed, left, top, right, bottom);
        // A width change clears lastTitle and rebuilds this view's layout; the comparison with the
        // static lastWidth also marks every instance for relayout.
        int oldWidth = viewWidth;
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (viewWidth != oldWidth) {
            lastTitle = null;
            rebuildLayouts();
        }

        if (viewWidth != lastWidth) {
            lastWidth = viewWidth;
            needsRelayout = true;
        }
    }


    public void setBottomRightText(String bottomRightText) {
        this.bottomRightText = bottomRightText;
        setAtomicBoolean(bottomRightText);
    }

    public void setCountText(String countText) {
        this.countText = countText;
        setAtomicBoolean(countText);
    }

    public void setForceUpdateTitle(boolean forceUpdate) {
        this.forceUpdateTitle = forceUpdate;
    }



    public void setMarkBackgroudColor(String color) {
        // Only strings starting with '#' are taken; one that fails to parse falls back to the same
        // default colour as initDefaults.
        if (TextUtils.isEmpty(color) || !color.startsWith("#")) {
            return;
        }
        int c = 0;
        try {
            c = Color.parseColor(color);

        } catch (Exception e) {
            c = Color.parseColor("#FA1E3C");
        }
        markBackground.setColor(c);
    }

    public void setMarkReason(String markReason) {
        this.markReason = markReason;
        if (TextUtils.isEmpty(markReason)) {
            markReasonLayout = null;
        } else {
            // Layout width is exactly the measured text width; draw widens it to the badge width.
            markReasonLayout = new StaticLayout(markReason, markReasonPaint, (int) markReasonPaint.measureText(markReason), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        }
        setRecReasonVisibility(TextUtils.isEmpty(this.markReason) ? 0 : 1);
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
        invalidate();
    }

    public void setTopTitleColor(String color) {
        if (topTitlePaint == null || color == null) {
            return;
        }
        int c = Color.parseColor(color);
        // Leaves the paint alone when the colour already matches.
        if (c == topTitlePaint.getColor()) {
            return;
        }
        topTitlePaint.setColor(Color.parseColor(color));
    }

    public void setTopTitleText(String topTitleText) {
        this.topTitleText = topTitleText;
        setAtomicBoolean(topTitleText);
        // Invalidates only once some setter has received non-empty text since the last attach or
        // detach.
        if (hasContent.get()) {
            invalidate();
        }
    }
}
