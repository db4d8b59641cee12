/*
 * Draws a poster image with overlays on top: a default background while no image is set, an
 * optional mask, a corner badge, a playlist count strip, bottom text, a coloured tag and an
 * optional frame. onMeasure copies the measured size into width and height and precomputes text
 * positions with the layout methods, and draw reads those positions. Text changed after measuring
 * must therefore be laid out again through refreshCorner, refreshBottomText or setPlayListNum. All
 * overlay text shares one Paint, so each draw step sets its own size and colour. When cut is set,
 * getImageMatrixScale picks a fill scale and updateImageMatrix applies it on framing, invalidation
 * and drawable invalidation.
 */
package com.renvomex.searchsdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.evnelor.util.EvneLorUtils;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.data.IconCorner;
import com.youku.resource.widget.YKRatioImageView;

public class SokuImageView extends YKRatioImageView {
    public int textColor;
    public Paint paint;
    /**
     * Picks the tag label drawn at the top right: 1, 2, 3 or 4, 6 and 7 map to string resources,
     * while 0 and any other value draw no tag.
     */
    public int tagType;
    public Drawable backgroundDrawable;
    public Drawable bottomCoverDrawable;
    public int tagHeight;
    public boolean drawFrame;
    public float cornerTextY, cornerTextX;
    public float bottomTextX, bottomTextY;
    public int cornerTextWidth, cornerTextMargin;
    public int margin;
    public int smallSpace, mediumSpace, bigSpace;
    public int padding;
    public boolean cut;
    public int cornerSize;
    public int tagTextSizeSmall;
    public int textSizeSmall;
    public int tagTextSize;
    public int subTextSize, playListTextSize, iconTextSize;
    public String bottomText;
    /**
     * 0 draws bottomText at the position from layoutBottomText; 1 draws it right-aligned and split
     * at dots into two parts; other values draw only the bottom cover.
     */
    public int bottomTextMode;
    /**
     * Copied in onMeasure; every layout and draw position is computed from these, so they are zero
     * until the first measure.
     */
    public int width, height;
    public float imageScale;
    public int cornerType;
    public boolean showMask;
    public Drawable layerDrawable;

    public SokuImageView(Context context) {
        super(context);
        init();
    }

    public SokuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Shared by both constructors; it loads pixel sizes from dimension resources and prepares the
     * two playlist paints. The "more" label never changes, so its width is measured once here and
     * reused by layoutPlayListText.
     */
    public final void init() {
        enableLoadOnFling(false);
        setFadeIn(true);
        paint = new Paint();
        paint.setAntiAlias(true);
        final Resources resources = getResources();
        paint.setColor(resources.getColor(R.color.soku_default_bg));
        smallSpace = resources.getDimensionPixelSize(R.dimen.soku_size_2);
        mediumSpace = resources.getDimensionPixelSize(R.dimen.soku_size_3);
        resources.getDimensionPixelSize(R.dimen.soku_size_4);
        margin = resources.getDimensionPixelSize(R.dimen.soku_size_6);// 标签、和角标的右边内边距
        tagTextSizeSmall = resources.getDimensionPixelSize(R.dimen.soku_size_8);// 标签小一些的字号
        bigSpace = resources.getDimensionPixelSize(R.dimen.soku_size_30);
        tagTextSize = resources.getDimensionPixelSize(R.dimen.soku_size_10);// 标签普通的字号
        padding = resources.getDimensionPixelSize(R.dimen.soku_size_5);
        subTextSize = resources.getDimensionPixelSize(R.dimen.soku_size_12);
        tagHeight = resources.getDimensionPixelSize(R.dimen.soku_size_14);
        playListTextSize = resources.getDimensionPixelSize(R.dimen.soku_size_16);
        iconTextSize = resources.getDimensionPixelSize(R.dimen.soku_size_18);
        cornerSize = resources.getDimensionPixelSize(R.dimen.soku_size_20);
        cornerTextMargin = resources.getDimensionPixelSize(R.dimen.soku_size_34);
        resources.getDimensionPixelSize(R.dimen.soku_size_50);
        cornerPadding = resources.getDimensionPixelOffset(R.dimen.resource_size_4);
        cornerHeight = resources.getDimensionPixelOffset(R.dimen.resource_size_16);
        textSizeSmall = resources.getDimensionPixelSize(R.dimen.font_size_small3);

        playListNumPaint = new Paint();
        playListMorePaint = MiscUtils.clonePaint(playListNumPaint, true);
        playListMorePaint.setAntiAlias(true);
        playListMoreText = getResources().getString(R.string.soku_playlist_more_txt);
        // The text size must be set before measuring, since measureText depends on it.
        playListMorePaint.setTextSize(tagTextSize);
        Rect bounds = new Rect();
        playListMorePaint.getTextBounds(playListMoreText, 0, playListMoreText.length(), bounds);
        playListMoreWidth = playListMorePaint.measureText(playListMoreText);
        bounds.height();
        textColor = getResources().getColor(R.color.soku_color_ffffff);
        playListNumPaint.setColor(textColor);
        playListMorePaint.setColor(textColor);
    }

    /**
     * Places the text cornerPadding inside a badge whose right edge is margin from the view edge;
     * draw uses the same width and margin for the badge bounds. For example width 300, text 40
     * wide, cornerPadding 4 and margin 6 give cornerTextWidth 48, a badge from 246 to 294 and text
     * x 250. An empty label leaves the old positions.
     */
    public final void layoutCornerText() {
        if (!TextUtils.isEmpty(cornerLabel)) {
            paint.setTextSize(textSizeSmall);
            cornerTextWidth = (int) (paint.measureText(cornerLabel) + cornerPadding * 2);
            Rect boundsText = new Rect(0, 0, cornerTextWidth, cornerHeight);
            Paint.FontMetricsInt textPaintFontMetricsInt = paint
                    .getFontMetricsInt();
            cornerTextX = width - cornerTextWidth + cornerPadding
                    - margin;
            cornerTextY = MiscUtils.computeFitOffset(boundsText.bottom + boundsText.top
                    - textPaintFontMetricsInt.bottom, textPaintFontMetricsInt.top, 2, margin);
        }
    }

    /**
     * Right-aligns bottomText margin from the right edge. The baseline starts at height minus half
     * the text bounds height (integer division), adds the font's centring offset, then subtracts
     * padding and smallSpace. Only mode 0 in draw uses these positions.
     */
    public final void layoutBottomText() {
        if (!TextUtils.isEmpty(bottomText)) {
            paint.setTextSize(textSizeSmall);
            Rect boundsText = new Rect();
            paint.getTextBounds(bottomText, 0, bottomText.length(), boundsText);
            Paint.FontMetrics textPaintFontMetrics = paint.getFontMetrics();
            float base = height - boundsText.height() / 2;
            bottomTextX = width - boundsText.width() - margin;
            bottomTextY = base + (((textPaintFontMetrics.bottom - textPaintFontMetrics.top) / 2) - textPaintFontMetrics.bottom) - padding - smallSpace;
        }
    }

    /**
     * Chooses a cover-style scale so the drawable fills the padded area on both axes, with height
     * deciding when the drawable is relatively wider. For example a 200x100 drawable in a 100x100
     * area gives 200*100 > 100*100, so the scale is 100/100 = 1.0 and the width overflows to 200.
     * Returns early, keeping the previous scale, when cut is off, isDrawableSameWith(null) holds
     * or no size is measured.
     */
    private void getImageMatrixScale() {
        if (!cut)
            return;
        if (isDrawableSameWith(null))
            return;
        if (width <= 0 || height <= 0)
            return;
        int dw = getDrawable().getIntrinsicWidth();
        int dh = getDrawable().getIntrinsicHeight();
        int mw = width - getPaddingLeft() - getPaddingRight();
        int mh = height - getPaddingTop() - getPaddingBottom();
        if (dw * mh > mw * dh) {// 对与宽图 需要以高度放大
            imageScale = (float) mh / dh;
        } else {
            imageScale = (float) mw / dw;
        }
    }

    public String tagText;
    public String playListNum, playListMoreText;
    public int cornerHeight, cornerPadding;
    public Paint playListNumPaint, playListMorePaint;
    public float playListNumWidth, playListMoreWidth;
    public float playListNumX, playListMoreX;
    public int playListNumHeight;
    public float playListY;
    public boolean cornerEnabled;

    /**
     * Centres the count and the "more" label in a bigSpace-wide column that starts
     * cornerTextMargin from the right edge, with the count's baseline at half the height. For
     * example bigSpace 30 and a count 10 wide give x = 10 + width - cornerTextMargin. The count
     * height is kept so draw can put the label below it.
     */
    public final void layoutPlayListText() {
        if (!TextUtils.isEmpty(this.playListNum)) {
            playListNumPaint.setTextSize(playListTextSize);
            Rect numBounds = new Rect();
            playListNumPaint.getTextBounds(playListNum, 0, playListNum.length(), numBounds);
            playListNumWidth = playListNumPaint.measureText(playListNum);
            playListNumHeight = numBounds.height();

            playListNumX = (float) ((bigSpace - playListNumWidth) / 2.0 + (width - cornerTextMargin));
            playListMoreX = (float) ((bigSpace - playListMoreWidth) / 2.0 + (width - cornerTextMargin));
            playListY = height / 2;

        }
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        // The matrix is reapplied after the parent sets the new frame so the scale follows size
        // changes; the parent's result is returned unchanged.
        boolean b1 = super.setFrame(l, t, r, b);
        updateImageMatrix();
        return b1;
    }

    @Override
    public void invalidate() {
        updateImageMatrix();
        super.invalidate();
    }

    /**
     * Edits the matrix from getImageMatrix in place: horizontal scale imageScale, vertical scale
     * 0.95 of it, then a shift up by padding. setScale resets the matrix first, so repeated calls
     * do not accumulate.
     */
    public void updateImageMatrix() {
        if (!cut)
            return;
        if (isDrawableSameWith(null))
            return;
        if (width <= 0 || height <= 0)
            return;
        final Matrix imageMatrix = getImageMatrix();
        if (imageMatrix != null) {
            imageMatrix.setScale(this.imageScale, this.imageScale
                    * 0.95f);
            imageMatrix.postTranslate(0, -padding);
        }
    }


    /**
     * Layers are drawn in a fixed order, each above the last: background, image, mask, badge,
     * playlist strip, bottom text, tag, frame. Every overlay except the mask and frame is skipped
     * while isDrawableSameWith(null) holds.
     */
    @Override
    public void draw(Canvas canvas) {
        // With no image, a cached default background sized to the view is set; once an image is
        // present the background is removed.
        if (isDrawableSameWith(null)) {
            backgroundDrawable = ResCacheUtil.getInstance().getDefaultBackground();
            if (backgroundDrawable!=null) {
                backgroundDrawable
                        .setBounds(0, 0, width, height);
                setBackgroundDrawable(backgroundDrawable);
            }
        } else {
            setBackgroundDrawable(null);
        }
        super.draw(canvas);
        if(showMask){
            //蒙层
            layerDrawable = getResources().getDrawable(R.color.color_66_black);
            if(layerDrawable != null) {
                layerDrawable.setBounds(0, 0, width, height);
                layerDrawable.draw(canvas);
            }
        }
        if (!TextUtils.isEmpty(cornerLabel) && !isDrawableSameWith(null)) {
            GradientDrawable drawable = ResCacheUtil.getInstance().getGradient(IconCorner.convertIconType(cornerType));
            // Matches layoutCornerText: cornerTextWidth wide, cornerHeight high, with right and
            // top edges inset by margin.
            drawable.setBounds(width - cornerTextWidth - margin, margin , width - margin, cornerHeight + margin);
            drawable.draw(canvas);
            paint.setColor(textColor);
            paint.setTextSize(textSizeSmall);
            canvas.drawText(cornerLabel, cornerTextX, cornerTextY, paint);
        }

        //合集数量
        if (!TextUtils.isEmpty(playListNum) && !isDrawableSameWith(null)) {
            GradientDrawable drawable = ResCacheUtil.getInstance().getDefaultGradient();
            if (drawable != null) {
                // The gradient covers a right strip cornerSize * 4 wide at full height; the "more"
                // label's baseline sits the count's text height plus mediumSpace below the
                // count's.
                drawable.setBounds(width - cornerSize * 4, 0, width, height);
                drawable.draw(canvas);
            }
            canvas.drawText(playListNum, playListNumX, playListY, playListNumPaint);
            canvas.drawText(playListMoreText, playListMoreX, playListY + playListNumHeight + mediumSpace, playListMorePaint);

        }
        //底部文案
        if (!TextUtils.isEmpty(bottomText) && TextUtils.isEmpty(playListNum) && !isDrawableSameWith(null)) {
            Drawable coverDrawable;
            if (AppContext.getAppContext() == null) {
                coverDrawable = null;
            } else {
                coverDrawable = AppContext.getAppContext().getResources().getDrawable(R.drawable.soku_image_bottom_cover);
            }
            bottomCoverDrawable = coverDrawable;
            if (bottomCoverDrawable != null) {
                bottomCoverDrawable.setBounds(0, height - cornerSize, width, height);
                bottomCoverDrawable.draw(canvas);
            }

            if (bottomTextMode == 0) {
                paint.setTextSize(textSizeSmall);
                paint.setColor(Color.parseColor("#ffffff"));
                canvas.drawText(bottomText, bottomTextX, bottomTextY, paint);
            } else if (bottomTextMode == 1) {
                paint.setColor(getResources().getColor(R.color.soku_color_ff6600));

                int textLeftX = width - margin;
                paint.setTextSize(iconTextSize);
                // Splits at every dot; "8.5" becomes "8" and "5", the dot goes back on the first
                // part drawn in iconTextSize, and the second follows in subTextSize. Parts past
                // the second are not drawn, "8." leaves one part drawn without its dot, and a text
                // of only dots splits to nothing and draws nothing.
                String[] subBottomText = bottomText.split("\\.");
                if (subBottomText.length > 0) {

                    if (subBottomText.length == 1) {
                        //只有一组字体信息，底部显示字体
                        textLeftX = textLeftX - (int) paint.measureText(subBottomText[0]);//重新得到字符串的起始X坐标
                        canvas.drawText(subBottomText[0], 0, subBottomText[0].length(), textLeftX, height - padding - smallSpace, paint);
                    } else {
                        //两组字体信息，后一组字小
                        subBottomText[0] = subBottomText[0] + ".";//之前被分隔，这里重新补上
                        int iconW = (int) paint.measureText(subBottomText[0]);
                        int numberW = (int) paint.measureText(subBottomText[1]);

                        textLeftX = textLeftX - iconW - numberW;
                        canvas.drawText(subBottomText[0], 0, subBottomText[0].length(), textLeftX, height - padding - smallSpace, paint);

                        paint.setTextSize(subTextSize);
                        Rect boundsText = new Rect();
                        // The second part's baseline centres the bounds of the whole bottomText at
                        // subTextSize, then moves up by padding and smallSpace like the first
                        // part.
                        paint.getTextBounds(bottomText, 0, bottomText.length(), boundsText);
                        Paint.FontMetrics textPaintFontMetrics = paint.getFontMetrics();
                        float base = height - boundsText.height() / 2;
                        float subBottomY = base + (((textPaintFontMetrics.bottom - textPaintFontMetrics.top) / 2) - textPaintFontMetrics.bottom);

                        canvas.drawText(subBottomText[1], 0, subBottomText[1].length(), textLeftX + iconW, subBottomY - padding - smallSpace, paint);
                    }
                }
            }

        }
        if (tagType != 0 && !isDrawableSameWith(null)) {
            tagText = null;
            switch (tagType) {
                case 1:
                    tagText = getResources().getString(R.string.soku_new_txt);
                    break;
                case 2:
                    tagText = getResources().getString(R.string.soku_trailer_txt);
                    break;
                case 3:
                case 4:
                    tagText = getResources().getString(R.string.soku_vip_txt);
                    break;
                case 6:
                    tagText = getResources().getString(R.string.soku_pay_txt);
                    break;
                case 7://TagType_sports_vip
                    tagText = getResources().getString(R.string.soku_sports_vip_txt);
                    break;
            }
            if (!TextUtils.isEmpty(tagText)) {

                // Types 3 and 4 share one label and use the smaller tag text size.
                if (tagType==3||tagType==4) {
                    paint.setTextSize(tagTextSizeSmall);
                } else {
                    paint.setTextSize(tagTextSize);
                }
                paint.setColor(Color.parseColor("#ffffff"));
                int tagWidth = (int) paint.measureText(tagText);
                //figure out tag color.
                getContext();
                int corlor_start = EvneLorUtils.getTabColor(ListUtils.toTagStyle(tagType));
                getContext();
                int corlor_end = EvneLorUtils.getPromptBgColor(ListUtils.toTagStyle(tagType));
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{corlor_start, corlor_end});
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(ResCacheUtil.getInstance().resourceOffset2);
                // The box's right and top edges are inset by resourceOffset6 and it is
                // resourceOffset3 wider than the text on each side; the text x below starts
                // resourceOffset3 inside its left edge.
                gradientDrawable.setBounds(width - tagWidth - ResCacheUtil.getInstance().resourceOffset3 * 2 - ResCacheUtil.getInstance().resourceOffset6, ResCacheUtil.getInstance().resourceOffset6, width - ResCacheUtil.getInstance().resourceOffset6, tagHeight + ResCacheUtil.getInstance().resourceOffset6);
                gradientDrawable.draw(canvas);

                Rect boundsText = new Rect(0, 0, tagWidth, tagHeight);
                Paint.FontMetricsInt textPaintFontMetricsInt = paint.getFontMetricsInt();
                // Centres the text vertically in a tagHeight box, then shifts it down by
                // resourceOffset6 to match the box's top inset.
                int baseline = ((boundsText.bottom + boundsText.top - textPaintFontMetricsInt.bottom - textPaintFontMetricsInt.top) / 2) + ResCacheUtil.getInstance().resourceOffset6;

                canvas.drawText(tagText, width - tagWidth
                                - ResCacheUtil.getInstance().resourceOffset3 - ResCacheUtil.getInstance().resourceOffset6, baseline,
                        paint);
            }
        }

        if (drawFrame) {
            // The frame borrows the shared paint in stroke style and sets it back to fill, because
            // the text steps draw with the same paint.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getResources().getColor(
                    R.color.color_c));
            canvas.drawRect(new Rect(0, 0, width, height), paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recorded first, because the layout methods and getImageMatrixScale all read width and
        // height.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        layoutCornerText();
        layoutBottomText();
        layoutPlayListText();
        getImageMatrixScale();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        super.invalidateDrawable(who);
        updateImageMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable brings new intrinsic sizes, so the fill scale is recomputed.
        getImageMatrixScale();
    }

    // cornerLabel为null时什么都不画
    public String cornerLabel;

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public void setFrame(boolean showFrame) {
        this.drawFrame = showFrame;
    }

    public void setTagType(int type) {
        tagType = type;
    }

    public void setPlayListBottom(boolean playlistbottom) {
    }

    public void setPlayListNum(String number) {
        // Laid out at once with the current width and height; a null or empty number skips layout
        // and draw hides the strip.
        playListNum = number;
        layoutPlayListText();
    }

    public void setLayer(boolean showLayer){
        this.showMask =showLayer;
    }

    public void setCorner(boolean cornerEnabled){
        this.cornerEnabled = cornerEnabled;
    }

    /** Lays out the new bottomText and redraws. */
    public void refreshBottomText() {
        layoutBottomText();
        invalidate();
    }

    /** Lays out the new corner label and redraws. */
    public void refreshCorner() {
        layoutCornerText();
        invalidate();
    }
}
