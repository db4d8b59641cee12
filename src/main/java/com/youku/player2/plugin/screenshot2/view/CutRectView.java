/*
 * A horizontal trim bar for choosing a sub-range of a total duration. A strip of thumbnails is
 * kept in the offscreen bitmap mCacheBmp and drawn at offsetX. The selection window, from leftBarX
 * to leftBarX + barWidth, always stays centred on the view. Dragging the middle scrolls the strip
 * under the window. Dragging a handle resizes the window around the centre while shifting the
 * strip, and a fling or overscroll is settled by offsetAnimator. Pixel positions become times
 * through convertPositionToTime and go to the RectChangeListener. setData and onSizeChanged both
 * call updateLayout, which does nothing until isReady holds; the first onSizeChanged sets
 * initialized.
 */
package com.youku.player2.plugin.screenshot2.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.player.util5.PlayerTaskHelper;
import app.screenshot.upload.Utils;

import com.hihonor.youku.video.R;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.ArrayList;

public class CutRectView extends View implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    public class PendingThumbnail {
        public String path;
        public float position;
    }

    public interface RectChangeListener {
        void onCenterMove(int leftTime, int rightTime);

        void onLeftMove(int leftTime, int rightTime);

        void onRightMove(int leftTime, int rightTime);

        void onTouchFinish(int leftTime, int rightTime);
    }

    public static class CutRectData {
        public int leftTime;
        public int maxTime;
        public int minTime;
        public int rightTime;
        public int totalTime;
    }

    /**
     * Allowed overscroll of the strip, in pixels, while dragging the middle; updateLayout and
     * ACTION_DOWN both recompute it.
     */
    public int dragSlop = 500;
    public Handler handler;
    public Canvas mCache;
    public Bitmap mCacheBmp;

    public Paint mMaskPaint;
    public VelocityTracker mVelocityTracker;
    public Paint tipPaint;

    /**
     * Width of one thumbnail slot in the cache, totalBarWidth / mSegmentCount; ThumbnailDrawTask
     * scales each thumbnail into this width.
     */
    public float stepWidth;
    public ValueAnimator offsetAnimator;
    public int maxTime;
    public int minTime;


    public Bitmap positionIndicatorBitmap;
    public Bitmap leftHandleBitmap;
    public Bitmap rightHandleBitmap;
    public Paint borderLinePaint;

    public Paint maskPaint;
    public int mSegmentCount = 15;
    /**
     * Strip width in pixels; the first onSizeChanged replaces this initial value with 80% of the
     * view width.
     */
    public float totalBarWidth = 1000.0f;
    public float leftHandleWidth;
    public float handleHeight;
    public float previewHeight;
    /**
     * Screen x of the strip's start; a time t lies at offsetX + t * totalBarWidth / totalTime.
     */
    public float offsetX;
    /**
     * Largest thumbnail position drawn so far, raised by ThumbnailDrawTask.
     */
    public float loadedWidth;
    public int startOffset = 0;
    public int currentPosition;
    public float previewOffsetY;
    public float previewPaddingY;

    public int viewWidth = 0;
    public float leftBarX;
    public float barWidth;
    public float rightBarX;
    public float lastTouchX;
    public boolean animating;
    public boolean touching;
    // 0: none, 1: whole strip, 2: left handle, 3: right handle
    public int touchFrom = 0;
    public int totalTime;
    public boolean initialized;
    /**
     * Horizontal bounds for the window edges: clipLeft and clipRight are the edges at maxTime
     * width, clipTop and clipBottom the edges at minTime width.
     */
    public float clipLeft = 0.0f, clipTop = 0.0f, clipBottom = 0.0f, clipRight = 0.0f;
    public ArrayList<PendingThumbnail> mTotalList;
    public ArrayList<String> mNormalList;

    public RectChangeListener rectChangeListener;

    public CutRectView(Context context) {
        this(context, null);
    }

    public CutRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutRectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTotalList = new ArrayList<>();
        mNormalList = new ArrayList<>();
        handler = new Handler();
        offsetAnimator = ValueAnimator.ofFloat(0.0f, 0.0f);
        MiscUtils.setupAnimator(offsetAnimator);
        offsetAnimator.addUpdateListener(this);
        offsetAnimator.addListener(this);
        mVelocityTracker = VelocityTracker.obtain();
    }


    /**
     * Inverts the strip mapping. Example: totalTime 80000, totalBarWidth 800 gives 100 per pixel;
     * x 525 with offsetX 425 gives 10000. The result is passed through Utils.clampInt with 0 and
     * totalTime as bounds.
     */
    public final int convertPositionToTime(float x) {
        float convertRate = (float) totalTime * 1.0f / totalBarWidth;
        int time = (int) ((x - offsetX) * convertRate);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("CutRectView", MiscUtils.newBuilder("convertTime mTotalTime = ").append(totalTime).append(", mTotalBarW = ").append(totalBarWidth).append(", mOffsetX = ").append(offsetX).append(", x = ").append(x).toString());
        }

        return Utils.clampInt(time, 0, totalTime);
    }

    /**
     * Needs a laid-out size, non-zero totalTime, minTime, maxTime and rightTime, and the one-time
     * setup from onSizeChanged; this also keeps the divisions by totalTime in updateLayout and
     * onDraw from dividing by zero. leftTime may be zero.
     */
    public final boolean isReady() {
        return getWidth() != 0
                && getHeight() != 0
                && totalTime != 0
                && minTime != 0
                && maxTime != 0
                && rightTime != 0
                && initialized;
    }

    public int leftTime;

    public int rightTime;

    /**
     * mCache exists only after the first onSizeChanged. Once it exists, the file is decoded on an
     * IO task and drawn back through handler. Until then the request is kept in mTotalList as a
     * PendingThumbnail. position is the x offset inside the cache bitmap.
     */
    public final void addThumbnail(String path, float position) {
        if (handler != null && mCache != null) {
            PlayerTaskHelper.postTask(new ThumbnailLoadTask(this, path, position), TaskType.IO);
        } else {
            PendingThumbnail pendingThumbnail = new PendingThumbnail();
            pendingThumbnail.path = path;
            pendingThumbnail.position = position;
            mTotalList.add(pendingThumbnail);
        }
    }


    /**
     * Converts both screen edges of the window to times, stores them as leftTime and rightTime,
     * then reports them through onTouchFinish.
     */
    public final void notifyTouchFinish(float leftX, float rightX) {
        int l = convertPositionToTime(leftX);
        int r = convertPositionToTime(rightX);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("CutRectView", MiscUtils.concat("notifyTouchFinish leftTime = ", l, ", rightTime = ", r));
        }
        leftTime = l;
        rightTime = r;
        if (rectChangeListener != null) {
            rectChangeListener.onTouchFinish(leftTime, rightTime);
        }
    }

    /**
     * Stores the range, then rebuilds the layout; before the view is ready updateLayout returns
     * early, and the first onSizeChanged applies these values later.
     */
    public void setData(int totalTime, int minTime, int maxTime, int leftTime, int rightTime) {
        this.totalTime = totalTime;
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.leftTime = leftTime;
        this.rightTime = rightTime;
        updateLayout();
        invalidate();
    }

    /**
     * Animates offsetX from from to to. onAnimationUpdate applies each frame, and onAnimationEnd
     * reports the final times.
     */
    public final void animateOffset(int duration, float from, float to) {
        offsetAnimator.setFloatValues(from, to);
        offsetAnimator.setDuration(duration);
        offsetAnimator.start();
    }

    /**
     * Converts the time limits to pixels around the view centre. Example: viewWidth 1000,
     * totalBarWidth 800, totalTime 80000 gives 0.01 px per unit. minTime 3000 gives 30 px and
     * maxTime 15000 gives 150 px, so clipLeft 425, clipTop 485, clipBottom 515, clipRight 575 and
     * dragSlop 24.
     */
    public final void updateLayout() {
        if (!isReady()) {
            return;
        }
        float widthPerMileSecond = totalBarWidth / (float) totalTime;
        float minWidth = (float) minTime * widthPerMileSecond;
        float maxWidth = (float) maxTime * widthPerMileSecond;

        clipLeft = (((float) viewWidth) - maxWidth) / 2;
        clipTop = (((float) viewWidth) - minWidth) / 2;
        clipBottom = (((float) viewWidth) + minWidth) / 2;
        clipRight = (((float) viewWidth) + maxWidth) / 2;

        dragSlop = (int) (minWidth * 0.8f);

        // The strip start is placed at clipLeft. Only rightTime - leftTime is used below, to size
        // the window centred on the view.
        offsetX = clipLeft;
        barWidth = (float) (rightTime - leftTime) * widthPerMileSecond;
        leftBarX = (float) (viewWidth / 2) - (barWidth / 2f);
    }

    public CutRectData getCutRectData() {
        if (!isReady()) {
            return null;
        }
        CutRectData data = new CutRectData();
        data.totalTime = totalTime;
        data.minTime = minTime;
        data.maxTime = maxTime;
        data.leftTime = leftTime;
        data.rightTime = rightTime;
        return data;
    }

    public int getMaxTime(){
        return maxTime;
    }

    public int getMinTime(){
        return minTime;
    }

    public int getSelectTime(){
        return rightTime - leftTime;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reports the window's times once the strip has settled. Cancelling an Animator also ends
        // it, so an interrupted animation reports too.
        notifyTouchFinish(leftBarX, leftBarX + barWidth);
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animating = true;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (float) animation.getAnimatedValue();
        offsetX = val;
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Draw order: the thumbnail strip, dark masks over the strip on both sides of the window, the
     * two handle bitmaps with top and bottom border lines between them, and finally the playback
     * indicator.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isReady()) {
            return;
        }
        if (mCacheBmp != null) {
            canvas.drawBitmap(mCacheBmp, offsetX, previewOffsetY + previewPaddingY, mMaskPaint);
        }

        // draw cut mask
        canvas.drawRect(offsetX,
                previewOffsetY + previewPaddingY,
                leftBarX,
                previewPaddingY / 2 + handleHeight,
                maskPaint);

        canvas.drawRect(leftBarX + barWidth,
                previewOffsetY + previewPaddingY,
                offsetX + totalBarWidth,
                previewPaddingY / 2 + handleHeight,
                maskPaint);


        // draw left border
        canvas.drawBitmap(leftHandleBitmap, leftBarX - leftHandleWidth, previewOffsetY, null);
        canvas.drawLine(leftBarX,
                previewOffsetY + previewPaddingY / 2,
                leftBarX + barWidth,
                previewOffsetY + previewPaddingY / 2,
                borderLinePaint);

        // draw right border
        canvas.drawBitmap(rightHandleBitmap, leftBarX + barWidth, previewOffsetY, null);
        canvas.drawLine(leftBarX,
                previewOffsetY + handleHeight - previewPaddingY / 2,
                leftBarX + barWidth,
                previewOffsetY + handleHeight - previewPaddingY / 2,
                borderLinePaint);


        // currentPosition is in the same units as totalTime. Example: 10000 with 800 px per 80000
        // and offsetX 425 puts the indicator at x 525.
        int mTime = currentPosition;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("CutRectView", MiscUtils.newBuilderWith("covertPos time = ", mTime, ", mTotalBarW = ").append(totalBarWidth).append(", mTotalTime = ").append(totalTime).append(", mOffsetX = ").append(offsetX).toString());
        }
        float currentX = totalBarWidth / (float) totalTime * mTime + offsetX;

        // draw position
        if (!touching && !animating) {
            // The indicator is hidden during touch or animation, and shown only when it falls both
            // inside the window and on the strip.
            if (currentX >= leftBarX && currentX <= leftBarX + barWidth) {
                if (currentX >= offsetX && currentX <= offsetX + totalBarWidth) {
                    canvas.drawBitmap(positionIndicatorBitmap, currentX - positionIndicatorBitmap.getWidth() / 2, 0, null);
                }
            }
        }
    }

    /**
     * The first call decodes the handle and indicator bitmaps, fixes viewWidth and totalBarWidth,
     * creates the cache bitmap and builds the paints. Later size changes reuse that first
     * viewWidth and totalBarWidth.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (!initialized) {
            initialized = true;
            positionIndicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ss_cut_ret_position);
            leftHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ss_cut_rect_drag_left);
            rightHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ss_cur_rect_drag_right);

            leftHandleWidth = leftHandleBitmap.getWidth();
            handleHeight = leftHandleBitmap.getHeight();

            viewWidth = getWidth();

            totalBarWidth = (float) (viewWidth) * 0.8f;
            stepWidth = (totalBarWidth) / mSegmentCount;

            previewHeight = getResources().getDimension(R.dimen.cur_rect_preview_height);

            // previewOffsetY is the top of the handles, below the indicator bitmap.
            // previewPaddingY is the vertical gap between handle and preview, and it is also the
            // border line width.
            previewOffsetY = MiscUtils.combine((float) positionIndicatorBitmap.getHeight(), handleHeight, 1.0f, 2.0f);
            previewPaddingY = (handleHeight - previewHeight) / 2;

            mCache = new Canvas();
            mCacheBmp = Bitmap.createBitmap((int) totalBarWidth, (int) previewHeight, Bitmap.Config.ARGB_8888);
            mCache.setBitmap(mCacheBmp);
            // Fills the cache with a solid colour so empty slots show until their thumbnails
            // arrive.
            mCache.drawColor(0xFF4E4E4E);

            mMaskPaint = new Paint();
            maskPaint = MiscUtils.createPaint(mMaskPaint, true);
            maskPaint.setAntiAlias(true);
            // Half-transparent black darkens the strip outside the selection.
            maskPaint.setColor(0x80000000);

            borderLinePaint = new Paint();
            borderLinePaint.setStrokeWidth(previewPaddingY);
            borderLinePaint.setColor(0xFFFFFFFF);

            tipPaint = new Paint();
            tipPaint.setStrokeWidth(previewPaddingY);
            tipPaint.setColor(0xFF2692FF);
        }

        updateLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float dx;

        // Every event feeds the tracker, so the velocity at ACTION_UP covers the whole gesture.
        mVelocityTracker.addMovement(event);
        if (animating) {
            // A running settle animation is stopped as soon as the finger touches. Its end
            // callback then reports the times of the current position.
            offsetAnimator.cancel();
        }
        touching = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Hit zones are tested left first. The left zone spans one handle width outside to
                // two inside leftBarX, and the right zone mirrors it at the right edge. Example:
                // leftBarX 450, handle 20, barWidth 100 gives 430–490 and 510–570, so x 500 drags
                // the whole strip.
                if (x < leftBarX + -1.0f * leftHandleWidth || x > leftBarX + 2 * leftHandleWidth) {
                    if (x < leftBarX + barWidth - 2 * leftHandleWidth || x > leftBarX + barWidth + leftHandleWidth) {
                        touchFrom = 1;
                        dragSlop = (int) (barWidth * 0.8f);
                    } else {
                        touchFrom = 3;
                    }
                } else {
                    touchFrom = 2;
                }
                lastTouchX = x;
                // rightBarX is fixed here. A middle drag keeps the window still on screen and
                // moves only the strip.
                rightBarX = leftBarX + barWidth;
                break;
            case MotionEvent.ACTION_MOVE:
                // The finger delta is scaled by 0.8, so content moves slower than the finger.
                dx = 0.8f * (x - lastTouchX);
                lastTouchX = x;
                int time;
                switch (touchFrom) {
                    case 1:
                        float newOffsetX = (offsetX + dx);
                        // The strip may overshoot either end of the window by dragSlop; ACTION_UP
                        // then snaps it back.
                        offsetX = Utils.clampFloat(newOffsetX, (rightBarX - totalBarWidth) - dragSlop, leftBarX + dragSlop);
                        mVelocityTracker.computeCurrentVelocity(1000);
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("CutRectView", MiscUtils.newBuilder("onTouchEvent: viewWidth = ").append(viewWidth).append(", mBarW = ").append(barWidth).append(", mRightBarX = ").append(rightBarX).append(", mLeftBarX = ").append(leftBarX).append(", mOffsetX = ").append(offsetX).toString());
                        }
                        float leftX = leftBarX;
                        float rightX = rightBarX;
                        time = convertPositionToTime(leftX);
                        int time2 = convertPositionToTime(rightX);
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("CutRectView", MiscUtils.concat("notifyCenterMove leftTime = ", time, ", rightTime = ", time2));
                        }
                        leftTime = time;
                        rightTime = time2;
                        if (rectChangeListener != null) {
                            rectChangeListener.onCenterMove(time, time2);
                        }
                        invalidate();
                        break;
                    case 2:
                        // The first clamp keeps barWidth = viewWidth - 2 * leftBarX between the
                        // minTime and maxTime widths.
                        float newLeftX = Utils.clampFloat(leftBarX + dx, clipLeft, clipTop);
                        // The strip moves opposite to the handle, so the left edge's strip offset
                        // changes by twice the handle move. Requiring new x >= (leftBarX +
                        // offsetX) / 2 keeps that offset at or above zero, so the left edge never
                        // passes the strip's start.
                        float newLeftX2 = Utils.clampFloat(newLeftX, (leftBarX + offsetX) / 2, clipTop);
                        barWidth = (float) viewWidth - 2 * newLeftX2;
                        rightBarX = (float) viewWidth - newLeftX2;
                        // This shift keeps rightBarX - offsetX unchanged, so the right edge's time
                        // stays fixed while the left handle moves.
                        offsetX -= newLeftX2 - leftBarX;
                        leftBarX = newLeftX2;
                        if (Logger2.debugEnabled) {
                            StringBuilder builder = MiscUtils.newBuilder("onTouchEvent: viewWidth = ");
                            builder.append(viewWidth);
                            builder.append(", mBarW = ");
                            MiscUtils.appendValues(builder, barWidth, ", mLeftBarX = ", newLeftX2, ", mRightBarX = ");
                            Logger2.logVerbose("CutRectView", builder.append(rightBarX).append(", mOffsetX = ").append(offsetX).toString());
                        }
                        float leftX2 = leftBarX;
                        float rightX2 = rightBarX;
                        int time3 = convertPositionToTime(leftX2);
                        int time4 = convertPositionToTime(rightX2);
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("CutRectView", MiscUtils.concat("notifyLeftMove leftTime = ", time3, ", rightTime = ", time4));
                        }
                        leftTime = time3;
                        rightTime = time4;
                        if (rectChangeListener != null) {
                            rectChangeListener.onLeftMove(time3, time4);
                        }
                        invalidate();
                        break;
                    case 3:
                        float newRightX = Utils.clampFloat(rightBarX + dx, clipBottom, clipRight);
                        // Mirrors the left case: new x <= (rightBarX + totalBarWidth + offsetX) /
                        // 2 keeps the right edge's offset within totalBarWidth. The shift of
                        // offsetX below keeps the left edge's time fixed.
                        float newRightX2 = Utils.clampFloat(newRightX, clipBottom, (rightBarX + totalBarWidth + offsetX) / 2);
                        barWidth = 2 * newRightX2 - (float) viewWidth;
                        leftBarX = newRightX2 - barWidth;
                        offsetX -= newRightX2 - rightBarX;
                        rightBarX = newRightX2;
                        if (Logger2.debugEnabled) {
                            StringBuilder builder = MiscUtils.newBuilder("onTouchEvent: viewWidth = ");
                            builder.append(viewWidth);
                            builder.append(", mBarW = ");
                            MiscUtils.appendValues(builder, barWidth, ", mRightBarX = ", newRightX2, ", mLeftBarX = ");
                            Logger2.logVerbose("CutRectView", builder.append(leftBarX).append(", mOffsetX = ").append(offsetX).toString());
                        }
                        float leftX3 = leftBarX;
                        float rightX3 = rightBarX;
                        int time5 = convertPositionToTime(leftX3);
                        int time6 = convertPositionToTime(rightX3);
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("CutRectView", MiscUtils.concat("notifyRightMove leftTime = ", time5, ", rightTime = ", time6));
                        }
                        leftTime = time5;
                        rightTime = time6;
                        if (rectChangeListener != null) {
                            rectChangeListener.onRightMove(time5, time6);
                        }
                        invalidate();
                        break;
                }
                break;
            // A cancel ends the gesture exactly like a lift.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                int touchType = touchFrom;
                touchFrom = 0;
                if (touchType == 1) {
                    float iTime;
                    // After a middle drag, an overshoot is snapped back. If the strip start is
                    // right of the window's left edge, the two are aligned; if the strip end is
                    // left of the window's right edge, those are aligned instead.
                    if ((leftBarX) - (offsetX) < 0.0f) {
                        iTime = leftBarX;
                        animateOffset(500, offsetX, iTime);
                    } else if ((rightBarX) - (offsetX) > totalBarWidth) {
                        iTime = rightBarX - totalBarWidth;
                        animateOffset(500, offsetX, iTime);
                    } else {
                        // Otherwise a fling. Velocity is in pixels per second, so 1000 px/s
                        // travels 300 px. The result is bounded so the window stays on the strip.
                        float distance = mVelocityTracker.getXVelocity() * 3000 / 10000.0f;
                        iTime = Utils.clampFloat(offsetX + distance, rightBarX - totalBarWidth, leftBarX);
                        animateOffset(500, offsetX, iTime);
                    }
                } else if (touchType != 0) {
                    // A handle drag has already moved everything, so its final times are reported
                    // at once.
                    float leftX = leftBarX;
                    notifyTouchFinish(leftX, leftX + (barWidth));
                }
                break;
        }
        // Every event is consumed, so this view receives the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        invalidate();
    }

    public void setIRectChangeListener(RectChangeListener listener){
        rectChangeListener = listener;
    }

}
