/*
 * Draws a draggable crop frame over a centred video area. initModes builds a ModeInfo for each of
 * modes 2 to 5, holding the frame at offset zero, its sliding axis and a maximum offset. onDraw
 * shifts the frame by that offset and darkens the video outside it, onTouchEvent drags the offset,
 * and getCropRectF turns it into video coordinates. Mode 1 has no entry, so nothing is drawn,
 * dragged or cropped in it.
 */
package com.youku.player2.plugin.screenshot2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import app.screenshot.upload.Utils;
import player.screenshot.ScreenShotVideoAndGifView;
import app.player.helpers.PlayerUtHelper;

import com.hihonor.youku.video.R;

import java.util.HashMap;

public class FrameView extends View {
    public int videoWidth;
    public int videoHeight;

    /**
     * Mode 1 is the full picture; 2 to 5 are keys into modeInfos.
     */
    public int mode = 1;

    /**
     * Half the horizontal slack between view and video, also used as the top and bottom inset.
     */
    public float margin;

    public Paint borderPaint;
    public Paint maskPaint;
    public float lineWidth = getResources().getDimension(R.dimen.plugin_ss_frame_rect_line_width);

    public boolean dragging;
    /**
     * Updated on every move, so each move adds only the distance since the previous event.
     */
    public float touchDownX;
    public float touchDownY;

    public RectChangeListener rectChangeListener;

    public SparseArray<ModeInfo> modeInfos;

    /**
     * rect is the frame at offset zero; vertical means it slides along y rather than x; offset
     * stays within 0..maxOffset.
     */
    public class ModeInfo {
        public RectF rect;
        public boolean vertical;
        public float offset;
        public float maxOffset;
    }

    public FrameView(Context context) {
        this(context, null);
    }

    public FrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xffffffff);
        borderPaint.setStrokeWidth(lineWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        maskPaint = new Paint();
        maskPaint.setColor(0x99000000);

        modeInfos = new SparseArray<>();
    }

    /**
     * 21:9 frame at full video width, with height capped at videoHeight, sliding vertically from
     * the centre; width 2100 gives height 900, or 800 if the video is only 800 tall.
     */
    private ModeInfo getMovieMode() {
        float frameWidth = videoWidth;
        float frameHeight = frameWidth * 9f / 21f;
        frameHeight = Utils.clampFloat(frameHeight, 0f, videoHeight * 1f);
        ModeInfo modeInfo = new ModeInfo();
        modeInfo.rect = new RectF(margin, margin, frameWidth + margin, frameHeight + margin);
        modeInfo.vertical = true;
        modeInfo.maxOffset = getHeight() - modeInfo.rect.height() - margin * 2;
        // A frame larger than the free space would give a negative range, so the range is held at
        // zero and the frame cannot move.
        if (modeInfo.maxOffset < 0) {
            modeInfo.maxOffset = 0;
        }
        modeInfo.offset = modeInfo.maxOffset / 2;
        return modeInfo;
    }

    /**
     * Square of side min(videoWidth, videoHeight), sliding along the view's longer side; a
     * 2400x1080 view with 1920x1080 video gives margin 240, maxOffset 2400 - 1080 - 480 = 840 and
     * a starting offset of 420.
     */
    private ModeInfo getSquareMode() {
        float frameWidth = Math.min(videoWidth, videoHeight);
        float frameHeight = frameWidth;
        ModeInfo modeInfo = new ModeInfo();
        modeInfo.rect = new RectF(margin, margin, frameWidth + margin, frameHeight + margin);
        modeInfo.vertical = (getHeight() > getWidth());
        modeInfo.maxOffset = modeInfo.vertical ? getHeight() - modeInfo.rect.height() - margin * 2 : getWidth() - modeInfo.rect.width() - margin * 2;
        if (modeInfo.maxOffset < 0) {
            modeInfo.maxOffset = 0;
        }
        modeInfo.offset = modeInfo.maxOffset / 2;
        return modeInfo;
    }

    private ModeInfo getVerticalMode() {
        float frameHeight = videoHeight;
        float frameWidth = frameHeight * 9f / 16f;
        frameWidth = Utils.clampFloat(frameWidth, 0f, videoWidth * 1f);
        ModeInfo modeInfo = new ModeInfo();
        // Top and bottom are inset by half the stroke width, because the stroke is drawn centred
        // on the edge; this keeps the border drawn in this mode inside the video area.
        modeInfo.rect = new RectF(margin, margin + lineWidth / 2, frameWidth + margin, frameHeight + margin - lineWidth / 2);
        modeInfo.vertical = false;
        modeInfo.maxOffset = getWidth() - modeInfo.rect.width() - margin * 2;
        if (modeInfo.maxOffset < 0) {
            modeInfo.maxOffset = 0;
        }
        modeInfo.offset = modeInfo.maxOffset / 2;
        return modeInfo;
    }

    /**
     * Same size and axis as getVerticalMode but without the stroke inset; setMode makes the mask
     * transparent for this mode.
     */
    private ModeInfo getThreeMode() {
        float frameHeight = videoHeight;
        float frameWidth = frameHeight * 9f / 16f;
        frameWidth = Utils.clampFloat(frameWidth, 0f, videoWidth * 1f);
        ModeInfo modeInfo = new ModeInfo();
        modeInfo.rect = new RectF(margin, margin, frameWidth + margin, frameHeight + margin);
        modeInfo.vertical = false;
        modeInfo.maxOffset = getWidth() - modeInfo.rect.width() - margin * 2;
        if (modeInfo.maxOffset < 0) {
            modeInfo.maxOffset = 0;
        }
        modeInfo.offset = modeInfo.maxOffset / 2;
        return modeInfo;
    }

    public boolean isThreeMode() {
        return mode == 5;
    }

    public boolean isVerticalMode() {
        return mode == 3;
    }

    /** Whether the cut is cropped: any frame mode but the original (1). */
    public boolean isCropped() {
        return mode != 1;
    }

    /**
     * Needs a laid-out view, since margin and the ranges come from getWidth and getHeight;
     * rebuilding replaces every ModeInfo, so all offsets return to the centre.
     */
    public final void initModes() {
        margin = (getWidth() - videoWidth) * 1f / 2f;
        modeInfos.clear();
        modeInfos.put(2, getMovieMode());
        modeInfos.put(4, getSquareMode());
        modeInfos.put(3, getVerticalMode());
        modeInfos.put(5, getThreeMode());
    }

    /**
     * Returns null when the mode has no ModeInfo or the frame equals the whole video. Otherwise
     * the rect loses the margin on both axes and gains the offset on the sliding axis, so in the
     * square example (240, 240, 1320, 1320) at offset 420 becomes (420, 0, 1500, 1080).
     */
    public RectF getCropRectF() {
        ModeInfo modeInfo = modeInfos.get(mode);
        if (modeInfo == null) {
            return null;
        }
        if (!(modeInfo.rect.width() == videoWidth && modeInfo.rect.height() == videoHeight)) {
            RectF rectF = new RectF(modeInfo.rect);
            if (modeInfo.vertical) {
                rectF.offset(-margin, modeInfo.offset - margin);
            } else {
                rectF.offset(modeInfo.offset - margin, -margin);
            }
            return rectF;
        }
        return null;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 确保尺寸不为空
        boolean isReady = (getWidth() != 0 && getHeight() != 0 && videoWidth != 0 && videoHeight != 0);
        if (!isReady) {
            return;
        }

        ModeInfo modeInfo = modeInfos.get(mode);
        if (modeInfo == null) {
            return;
        }
        final float offset = modeInfo.offset;
        final boolean vertical = modeInfo.vertical;

        // 左上角蒙版
        float left = margin;
        float top = margin;
        // Mask from the margin to the frame's leading edge on the sliding axis, across the full
        // other axis; an extent of zero or less is skipped.
        float right = vertical ? getWidth() - margin : offset + margin;
        float bottom = vertical ? offset + margin : getHeight() - margin;
        if (bottom - top > 0 && right - left > 0) {
            canvas.drawRect(left, top, right, bottom, maskPaint);
        }
        // 右下角蒙版
        left = vertical ? margin : offset + modeInfo.rect.width() + margin;
        top = vertical ? offset + modeInfo.rect.height() + margin : margin;
        right = getWidth() - margin;
        bottom = getHeight() - margin;

        if (bottom - top > 0 && right - left > 0) {
            canvas.drawRect(left, top, right, bottom, maskPaint);
        }

        // 偏移画布
        if (vertical) {
            // rect is stored at offset zero, so the canvas is shifted instead of the rect.
            canvas.translate(0, offset);
        } else {
            canvas.translate(offset, 0);
        }

        // 画边框，仅竖屏的时候画边线
        if (isVerticalMode()) {
            canvas.drawRect(modeInfo.rect, borderPaint);
        }

        // 画布复位
        if (vertical) {
            canvas.translate(0, -offset);
        } else {
            canvas.translate(-offset, 0);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Modes are built only once, when the view size and the video size are both known; later
        // resizes keep the existing geometry.
        if (modeInfos.size() == 0 && videoWidth > 0 && videoHeight > 0) {
            initModes();
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ModeInfo modeInfo = modeInfos.get(mode);
        if (modeInfo == null) {
            return false;
        }
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean hasTouchedFrame = false;
                // Hit test on the sliding axis only; the band from offset to offset + size + 2 *
                // margin reaches one margin beyond each side of the drawn frame.
                if (modeInfo.vertical && y > modeInfo.offset && y < modeInfo.offset + modeInfo.rect.height() + margin * 2) {
                    hasTouchedFrame = true;
                } else if (!modeInfo.vertical && x > modeInfo.offset && x < modeInfo.offset + modeInfo.rect.width() + margin * 2) {
                    hasTouchedFrame = true;
                }
                if (hasTouchedFrame) {
                    touchDownX = x;
                    touchDownY = y;
                    dragging = true;
                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                if (wasDragging) {
                    if (rectChangeListener != null) {
                        // The listener must be a ScreenShotVideoAndGifView, because it is cast to
                        // read the vid, show id and mode for the click event.
                        ScreenShotVideoAndGifView videoAndGifView = (ScreenShotVideoAndGifView) rectChangeListener;
                        String vid = videoAndGifView.getVid();
                        String showId = videoAndGifView.getShowId();
                        String modeText = Integer.toString(videoAndGifView.frameView.getMode());
                        HashMap<String, String> params = new HashMap<>();
                        params.put("vid", vid == null ? "" : vid);
                        params.put("showid", showId == null ? "" : showId);
                        params.put("mode", modeText);
                        PlayerUtHelper.trackClick("fullplayer_shotsizeframe", params, "fullplayer.shotsizeframe");
                    }
                    invalidate();
                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float delta;
                    if (modeInfo.vertical) {
                        // The new offset is clamped to 0..maxOffset; with offset 420 and maxOffset
                        // 840, a drag of +500 stops at 840.
                        delta = y - touchDownY;
                        touchDownY = y;
                        modeInfo.offset = Utils.clampFloat(modeInfo.offset + delta, 0f, modeInfo.maxOffset);
                    } else {
                        delta = x - touchDownX;
                        touchDownX = x;
                        modeInfo.offset = Utils.clampFloat(modeInfo.offset + delta, 0f, modeInfo.maxOffset);
                    }
                    invalidate();
                    return true;
                }
                return false;
        }
        return false;
    }
    
    public void setIRectChangeListener(RectChangeListener rectChangeListener) {
        this.rectChangeListener = rectChangeListener;
    }

    /**
     * Switching does not rebuild the modes, so each mode keeps its own offset between switches.
     */
    public void setMode(int mode) {
        if (this.mode == mode) {
            return;
        }
        this.mode = mode;
        if (isThreeMode()) {
            maskPaint.setColor(0x0);
        } else {
            maskPaint.setColor(0x99000000);
        }
        invalidate();
    }

    public interface RectChangeListener {

    }
}
