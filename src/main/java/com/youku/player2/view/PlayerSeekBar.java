/*
 * Draws a horizontal progress bar for a player and turns touches on it into progress changes. The
 * bar has four layers: a background track, a buffered segment, a played segment and a thumb. The
 * played segment is drawn either as highlighted time ranges or as a gradient. Progress is held as
 * floats in minValue, maxValue and progressValue. onMeasure derives trackStart, trackEnd and
 * trackLength from the measured width and trackPadding, and onDraw and onTouchEvent use these to
 * map between progress and x position, so positions mean nothing until the view has been measured.
 * While a finger is down, isTracking makes setProgress ignore external values, and drag start,
 * progress and drag stop are reported through SeekBarChangeListener. When the thumb is a bitmap
 * and the animation flag is on, a helper tilts it to +20 or -20 degrees according to finger speed
 * or progress direction, and back to 0 on release.
 */
package com.youku.player2.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;

import app.common.helpers.MiscUtils;
import app.core.player.anim.Engine;
import app.player.watchsomeone.SortKey;
import app.util3.ColorConstants;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.external.swipebacklayout.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器进度条控件
 */
public class PlayerSeekBar extends View {

    /**
     * Callbacks come from onTouchEvent and setProgress. fromUser is true only for changes made by
     * ACTION_MOVE while dragging; a touch-to-seek jump on ACTION_DOWN does not call
     * onProgressChanged.
     */
    public static interface SeekBarChangeListener {

        // 进度变化回调
        // progress     新的进度
        // fromUser     是否由用户拖动引起
        public void onProgressChanged(PlayerSeekBar seekBar, int progress, boolean fromUser);

        // 拖动指示器停止
        public void onDragStop(PlayerSeekBar seekBar);

        // 拖动指示器开始
        public void onDragStart(PlayerSeekBar seekBar);

        /**
         * Called on every ACTION_DOWN before the thumb hit test, whether or not a drag then
         * begins.
         */
        public void onTouchDown(PlayerSeekBar seekBar);
    }

    /**
     * The last value passed to setProgress while the view was visible. setProgress compares new
     * values against it to pick the tilt direction.
     */
    public float lastVisibleProgress;
    /**
     * Pixel x of the thumb centre. Every onDraw recomputes it from progressValue, and touch
     * handling sets it directly from the finger position.
     */
    public float thumbPosition; // 滑块位置
    public float defaultStrokeWidth = toDp(2.0F); // 灰色轨道默认宽度
    public float secondTrackSize = toDp(2.0F); // 表示缓冲进度的轨道的默认大小
    public int backgroundTrackColor = Color.parseColor("#59d2d2d2"); // 表示整体进度进度的轨道的颜色
    public int trackColor = Color.WHITE; // 表示播放进度的轨道颜色
    public int gradientEndColor = Color.WHITE;
    public float textSize = MiscUtils.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0F); // 进度文字字号

    /**
     * Horizontal inset on each side of the track, read from a dimension resource once, while the
     * object is being built.
     */
    public float trackPadding = getResources().getDimension(R.dimen.plugin_fullscreen_bottom_layout_padding_right_left);

    public Rect thumbRect = new Rect();
    public int thumbColor = Color.parseColor("#FF00D3FF"); // 表示滑块颜色
    public Bitmap thumbImage = null;// 滑块图片
    public boolean isHasThumb = true; // 是否需要绘制thumb
    public float thumbSizeOnDragging = toDp(28.0F); // 移动时thumb大小
    public float thumbSize = toDp(16.0F); // thumb默认大小
    /**
     * -1 means onDraw derives the dot radius from thumbSize: at density 3, thumbSize is 48 px, and
     * 48*9/32 in integer math gives 13 px.
     */
    public int circleSize = -1;

    public boolean isDefaultReady = true;
    public boolean isDragging; // 是否正在拖动滑块
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. While it is true, setProgress drops
     * external progress values.
     */
    public boolean isTracking = false;//是否能跟踪手指
    public boolean isShortVideo = false;//是否短视频界面,需要兼容处理

    /**
     * Always maxValue minus minValue, kept in sync by the constructor and setMax. It is the
     * divisor when mapping progress to pixels.
     */
    public float progressRange; // 进度范围长度
    public float progressValue; // 进度值
    public float secondaryProgress; // 缓冲进度值
    public float minValue;
    public float maxValue;

    public float trackStart; // 轨道起始位置
    public float trackEnd; // 轨道结束位置
    public float trackLength; // 轨道长度

    public Paint thumbPaint; // 按钮画笔
    public Paint paint; // 公共画笔
    public Rect tempRect; // 临时变量
    public float verticalPadding;

    /**
     * Paint color for the highlighted ranges from timeInfoList. setTrackColor and
     * setGradientColors overwrite it.
     */
    public int highlightColor;
    public int secondTrackColor;
    public int thumbTextColor;
    public boolean touchToSeek;
    public Engine thumbAnimHelper;
    /**
     * Distance from the finger to the thumb centre, taken on ACTION_DOWN and added back during
     * ACTION_MOVE, so grabbing the thumb off-centre does not make it jump under the finger.
     */
    public float touchOffset = 0.0F;
    public boolean isThumbAnimEnabled = false;

    /**
     * 是否展示进度条thumb外圈渐变带
     */
    public boolean showThumbShader = true;

    /**
     * Ranges drawn on the track in place of the gradient played segment. Each entry's key is the
     * range start and its value the range end, both in progress units.
     */
    public List<SortKey> timeInfoList = new ArrayList<>();

    public SeekBarChangeListener seekBarChangeListener = null;

    /**
     * Mirrors onVisibilityAggregated. It gates the progress-driven tilt and the recording of
     * lastVisibleProgress.
     */
    public boolean isVisible = false;

    public PlayerSeekBar(Context context) {
        this(context, null);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Converts a dp value to pixels. Field initializers call it, so it runs before the constructor
     * body.
     */
    public final float toDp(float value) {
        return MiscUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value);
    }

    /**
     * Draws each valid range as a line and returns true whenever the list is non-empty and
     * maxValue is positive, even if every entry was skipped. A true result makes onDraw omit the
     * gradient segment. Positions scale from zero, not minValue: with trackLength 600 and maxValue
     * 100, the range 20..50 spans start+120 to start+300. Entries are skipped if a bound is
     * non-positive, the end is not after the start, or the end exceeds maxValue.
     */
    public final boolean drawWatchSomeoneLines(float start, float y, float mMetrics, Canvas canvas) {
        if (timeInfoList != null && timeInfoList.size() > 0 && maxValue > 0) {
            float scale = trackLength / maxValue;
            paint.setColor(highlightColor);
            for (SortKey info : timeInfoList) {
                if (info.key <= 0 || info.value <= 0 || info.value <= info.key) {
                    continue;
                }
                if (maxValue <= 0 || info.value > maxValue) {
                    continue;
                }
                canvas.drawLine(start + info.key * scale, y, start + info.value * scale, mMetrics, paint);
            }
            return true;
        }
        return false;
    }

    /**
     * Walks up the parent chain and returns the nearest ancestor that is a SwipeBackLayout, or
     * null once the chain runs out.
     */
    public final SwipeBackLayout findSwipeBackLayout(ViewParent viewParent) {
        if (viewParent == null) {
            return null;
        }
        if (viewParent instanceof SwipeBackLayout) {
            return (SwipeBackLayout) viewParent;
        }
        return findSwipeBackLayout(viewParent.getParent());
    }

    /**
     * Reads range, progress, colors and touch-to-seek from XML, picks the thumb color by theme,
     * builds the shared paint, decides whether the thumb tilt is enabled and normalizes the range.
     */
    public PlayerSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are resolved against defStyle. Any exception while reading is swallowed, so
        // fields not yet read keep their defaults, and the array is recycled in finally either
        // way.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PlayerSeekBar, defStyle, 0);
        try {
            minValue = ta.getFloat(R.styleable.PlayerSeekBar_min, 0F);
            maxValue = ta.getFloat(R.styleable.PlayerSeekBar_ykplayer_max, 100F);
            progressValue = ta.getFloat(R.styleable.PlayerSeekBar_ykplayer_progress, minValue);
            trackColor = ta.getColor(R.styleable.PlayerSeekBar_track_color, Color.WHITE);
            highlightColor = ta.getColor(R.styleable.PlayerSeekBar_track_color, ColorConstants.getSecondaryColor());
            secondTrackColor = ta.getColor(R.styleable.PlayerSeekBar_second_track_color, Color.parseColor("#CCCCCC"));
            thumbTextColor = ta.getColor(R.styleable.PlayerSeekBar_thumb_text_color, secondTrackColor);
            touchToSeek = ta.getBoolean(R.styleable.PlayerSeekBar_touch_to_seek, true);
        } catch (Exception e) {
        } finally {
            if (null != ta) {
                ta.recycle();
            }
        }
        // Theme checks run in order: the isOrangeTheme debug flag first, then the alternate theme,
        // and otherwise a fixed red. setThumbColor can replace the result later.
        if (DebugConfig.isOrangeTheme()) {
            thumbColor = 0xFFFF6600;
        } else if (LoginHelper.isAlternateTheme()) {
            thumbColor = 0xFFFFFFFF;
        } else {
            Integer defaultColor = ColorConstants.DEFAULT_COLOR;
            thumbColor = Color.parseColor("#F84637");
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        // Round caps extend every track line by half its stroke width past each endpoint.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextAlign(Paint.Align.CENTER);
        tempRect = new Rect();

        verticalPadding = toDp(2.0F);
        boolean isAnimEnable;
        // 指示器转动动画 ，android 10以下不能开启
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            isAnimEnable = false;
        } else {
            // On Android 10 and above the flag comes from a config key whose default is "1", so
            // the tilt is on unless configured otherwise.
            isAnimEnable = "1".equals(OrangeConfigImpl.a.a("youku_player_config", "player_seek_indicator_anim_enable", "1"));
        }
        isThumbAnimEnabled = isAnimEnable;
        if (isThumbAnimEnabled) {
            // 指示器转动动画辅助类
            thumbAnimHelper = new Engine(this);
        }
        // An empty range falls back to 0..100 and reversed bounds are swapped, so maxValue >=
        // minValue afterwards. For example, min 50 and max 10 become 10..50, and progress is then
        // clamped into that range.
        if (minValue == maxValue) {
            minValue = 0F;
            maxValue = 100F;
        }
        if (minValue > maxValue) {
            float oldMax = maxValue;
            maxValue = minValue;
            minValue = oldMax;
        }
        if (progressValue < minValue) {
            progressValue = minValue;
        }
        if (progressValue > maxValue) {
            progressValue = maxValue;
        }
        //轨道宽度设置小于默认值的时候不生效
        if (secondTrackSize < defaultStrokeWidth) {
            secondTrackSize = defaultStrokeWidth + toDp(2.0F);
        }
        progressRange = maxValue - minValue;
        // With accessibility services on, the bar becomes focusable and clickable and gets a
        // spoken description.
        if (DeviceUtils.isAccessibilityEnabled()) {
            setFocusable(true);
            setClickable(true);
            setContentDescription("视频进度条");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height leaves room for the drag halo above and below the centre: the halo radius is
        // thumbSizeOnDragging, and verticalPadding is added on both sides. At density 3 that is
        // 2*84 + 2*6 = 180 px, whatever the height spec says.
        float height = thumbSizeOnDragging * 2.0F + verticalPadding * 2.0F;

        // The width resolves against a preferred 180 dp.
        setMeasuredDimension(resolveSize((int) toDp(180), widthMeasureSpec), (int) height);
        // onTouchEvent uses these bounds to clamp the thumb and convert x back to progress.
        trackStart = trackPadding;
        trackEnd = getMeasuredWidth() - trackPadding;
        trackLength = trackEnd - trackStart;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float startLeft = 0 + trackPadding;
        float endRight = width - trackPadding;

        float startTop = height / 2;
        float bottom = height / 2;
        // The thumb x is recomputed from progress on every frame, truncated to whole pixels. With
        // trackLength 600, range 0..100 and progress 37.5 the offset is 225 px. A zero range puts
        // the thumb at the track end.
        if (progressRange == 0) {
            thumbPosition = startLeft + trackLength;
        } else {
            float ratio = trackLength * 1.0f / progressRange;
            float result = (progressValue - minValue) * ratio;
            thumbPosition = startLeft + (int) result;
        }
        // 先绘制-- 背景底色 --最底部未播放的背景色
        paint.setColor(backgroundTrackColor);
        paint.setStrokeWidth(secondTrackSize);
        // Layers are painted bottom-up: the full background first, then the buffered part, then
        // the played part.
        canvas.drawLine(startLeft, startTop, endRight, bottom, paint);
        //再绘制 -- 底部二级进度条高亮 --缓冲区域的
        paint.setColor(secondTrackColor);
        paint.setStrokeWidth(secondTrackSize);
        if (progressRange == 0) {
            canvas.drawLine(startLeft, startTop, startLeft + trackLength, bottom, paint);
        } else {
            float unit = trackLength / progressRange;
            // End of the buffered segment. For example, secondaryProgress 60 on 0..100 with
            // trackLength 600 ends at startLeft+360. The value is not clamped to the track.
            float len = (secondaryProgress - minValue) * unit + startLeft;
            canvas.drawLine(startLeft, startTop, len, bottom, paint);
        }
        float endLeft = thumbPosition;
        // 绘制已播放进度
        paint.setShader(null);

        // Highlighted ranges, when present, replace the played segment entirely. Otherwise a
        // gradient runs from the track start to the thumb.
        if (!drawWatchSomeoneLines(startLeft, startTop, bottom, canvas)) {
            int leftColor = ColorConstants.getSecondaryColor();
            int rightColor = ColorConstants.getSecondaryColor();
            if (DebugConfig.isOrangeTheme()) {
                leftColor = 0xFFFF6600;
                rightColor = leftColor;
            } else if (LoginHelper.isAlternateTheme()) {
                leftColor = 0xFFF84637;
                rightColor = leftColor;
            }
            // -1 is the int value of Color.WHITE. So the theme colors above apply only while
            // trackColor or gradientEndColor is still white, and both default to white until a
            // setter changes them.
            if (trackColor != -1 && gradientEndColor != -1) {
                leftColor = this.trackColor;
                rightColor = this.gradientEndColor;
            }
            LinearGradient linearGradient = new LinearGradient(startLeft, 0, endLeft, 0,
                    leftColor, rightColor, Shader.TileMode.CLAMP);
            paint.setShader(linearGradient);
            canvas.drawLine(startLeft, startTop, endLeft, bottom, paint);
        }

        // Drag halo: a radial gradient centred on the thumb with radius thumbSizeOnDragging. With
        // an opaque thumbColor, the masks give alpha 0x99 at the centre, fading to fully
        // transparent at the edge.
        if (isDragging && showThumbShader) {
            //绘制icon背景
            paint.setColor(thumbColor);
            RadialGradient radialGradient = new RadialGradient(thumbPosition, bottom, thumbSizeOnDragging, new int[]{0x99ffffff & thumbColor, 0xffffff & thumbColor}, null, Shader.TileMode.CLAMP);
            paint.setShader(radialGradient);
            canvas.drawCircle(thumbPosition, bottom, thumbSizeOnDragging, paint);
        }

        // 绘制滑块
        paint.setShader(null);
        // Top-left corner of a thumbSize square centred on the thumb x and the vertical middle of
        // the view.
        float startIconLeft = thumbPosition - thumbSize / 2;
        float startIconTop = height / 2 - thumbSize / 2;
        if (isHasThumb) {
            if (thumbImage == null) {
                if (thumbPaint == null) {
                    thumbPaint = new Paint();
                    thumbPaint.setAntiAlias(true);
                }
                // The dot radius is circleSize when set, else derived from thumbSize.
                int size = circleSize;
                if (size == -1) {
                    size = (int) thumbSize * 9 / 32;
                }
                // Dot color priority: the debug theme, then a custom thumbColor, then the default
                // color.
                if (DebugConfig.isOrangeTheme()) {
                    thumbPaint.setColor(0xFFFF6600);
                } else if (this.thumbColor != ColorConstants.getDefaultColor()) {
                    thumbPaint.setColor(this.thumbColor);
                } else {
                    thumbPaint.setColor(ColorConstants.getDefaultColor());
                }
                canvas.drawCircle((int) startIconLeft + thumbSize / 2, (int) startIconTop + thumbSize / 2, size, thumbPaint);
            } else {
                float endIconLeft = startIconLeft + thumbSize;
                float endIconTop = startIconTop + thumbSize;
                // The bitmap thumb is drawn into this square.
                thumbRect.set((int) startIconLeft, (int) startIconTop, (int) endIconLeft, (int) endIconTop);
                if (isThumbAnimEnabled && thumbAnimHelper != null) {
                    // 按当前角度旋转并缩放指示器图片
                    if (thumbRect == null || thumbImage == null || thumbImage.getWidth() == 0) {
                        return;
                    }
                    // The matrix rotates by the helper's currentDegree, scales so the bitmap width
                    // matches the square, then moves it to the square's top-left corner. A 96 px
                    // wide bitmap in a 48 px square gets scale 0.5.
                    Rect imageRect = thumbAnimHelper.imageRect;
                    imageRect.set(thumbRect);
                    int pivotX = imageRect.width() / 2;
                    int pivotY = imageRect.height() / 2;
                    float scale = imageRect.width() * 1.0F / thumbImage.getWidth();
                    Matrix matrix = new Matrix();
                    matrix.setRotate(thumbAnimHelper.currentDegree, pivotX, pivotY);
                    if (scale > 0.0F) {
                        matrix.postScale(scale, scale);
                    }
                    matrix.postTranslate(imageRect.left, imageRect.top);
                    canvas.save();
                    canvas.drawBitmap(thumbImage, matrix, null);
                    canvas.restore();
                    if (DebugConfig.isDebug() && !thumbAnimHelper.isAnimating()) {
                        Log.e("SeekIndicatorAnimHelper",
                                "onDraw, tempRect:" + thumbRect + "  mCurrDegree:" + thumbAnimHelper.currentDegree
                                + " mTarget:" + thumbAnimHelper.targetDegree
                                + "  scale:" + scale + " thumbImage.getWidth():" + thumbImage.getWidth()
                                + "  mImageRect.width():" + imageRect.width());
                    }
                    // While the helper is idle, it is asked again to animate toward targetDegree.
                    if (!thumbAnimHelper.isAnimating()) {
                        thumbAnimHelper.animateTo(thumbAnimHelper.targetDegree);
                    }
                } else {
                    canvas.drawBitmap(thumbImage, null, thumbRect, null);
                }
            }
        }
    }

    /**
     * 进度条拖动改变时的一些改变
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Moves are acted on only while a drag is active, whether it began on the thumb or by
            // touch-to-seek.
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    // The finger x plus the grab offset is clamped to the track, then mapped back
                    // to progress as the inverse of onDraw. With trackStart 40, trackLength 600
                    // and range 0..100, x 340 gives progress 50.
                    thumbPosition = (int) (event.getX() + touchOffset);
                    if (thumbPosition < trackStart) {
                        thumbPosition = trackStart;
                    }
                    if (thumbPosition > trackEnd) {
                        thumbPosition = trackEnd;
                    }
                    progressValue = (thumbPosition - trackStart) * progressRange / trackLength + minValue;
                    invalidate();

                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onProgressChanged(PlayerSeekBar.this, getProgress(), true);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Ending the gesture, for any reason, re-enables external progress updates and lets
            // the parent intercept touches again.
            case MotionEvent.ACTION_UP:
                // 手指抬起，恢复接收外部进度更新
                isTracking = false;
                //请求父类恢复拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(false);

                // Only a gesture that actually started a drag reports onDragStop. The short view
                // animation redraws when it ends or is cancelled.
                if (isDragging) {
                    animate().setDuration(100).setStartDelay(isDragging ? 0 : touchToSeek ? 150 : 0)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    invalidate();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    invalidate();
                                }
                            }).start();
                    isDragging = false;
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onDragStop(PlayerSeekBar.this);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // 手指按下时忽略外部进度更新
                isTracking = true;
                performClick();

                // Stops ancestors from stealing the gesture. In short-video mode the swipe-back
                // ancestor is told as well, explicitly.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (isShortVideo) {
                    SwipeBackLayout swipeBackLayout = findSwipeBackLayout(getParent());
                    if (swipeBackLayout != null) {
                        swipeBackLayout.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onTouchDown(PlayerSeekBar.this);
                }
                // The drag starts only when the view is enabled and the touch lands within 40 px
                // of the thumb centre on both axes.
                isDragging = isEnabled() && event.getX() > (thumbPosition - 40) && event.getX() < (thumbPosition + 40) &&
                        event.getY() > (getMeasuredHeight() / 2 - 40) && event.getY() < (getMeasuredHeight() / 2 + 40);
                if (isDragging) {
                    //点中小圆点的时候处理状态
                    invalidate();
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onDragStart(PlayerSeekBar.this);
                    }
                } else if (touchToSeek &&
                        isEnabled() && event.getX() >= 0 &&
                        event.getX() <= getMeasuredWidth() && event.getY() >= 0 && event.getY() <= getMeasuredHeight()) {
                    //直接点击进度条的时候
                    isDragging = true;
                    // Touch-to-seek: a tap anywhere in the view jumps the thumb to the finger,
                    // clamped to the track, and starts a drag without calling onDragStart.
                    thumbPosition = (int) event.getX();
                    if (thumbPosition < trackStart) {
                        thumbPosition = trackStart;
                    }
                    if (thumbPosition > trackEnd) {
                        thumbPosition = trackEnd;
                    }
                    progressValue = (thumbPosition - trackStart) * progressRange / trackLength + minValue;
                    invalidate();
                }
                // After a jump this is zero unless the jump was clamped. For a touch on the thumb
                // it keeps the grab point.
                touchOffset = thumbPosition - event.getX();
                break;
        }
        // A velocity tracker is obtained only when the bitmap thumb can tilt.
        if (isThumbAnimEnabled && thumbAnimHelper != null && thumbImage != null && thumbAnimHelper.velocityTracker == null) {
            thumbAnimHelper.velocityTracker = VelocityTracker.obtain();
        }
        if (isThumbAnimEnabled && thumbAnimHelper != null && thumbImage != null && thumbAnimHelper.velocityTracker != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    thumbAnimHelper.velocityTracker.clear();
                    thumbAnimHelper.velocityTracker.addMovement(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (thumbAnimHelper.velocityTracker != null) {
                        thumbAnimHelper.velocityTracker.recycle();
                        thumbAnimHelper.velocityTracker = null;
                    }
                    // Releasing the finger frees the tracker and tilts the thumb back to 0
                    // degrees.
                    thumbAnimHelper.targetDegree = 0;
                    thumbAnimHelper.animateTo(thumbAnimHelper.targetDegree);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 根据横向滑动速度旋转指示器
                    thumbAnimHelper.velocityTracker.addMovement(event);
                    // Velocity is in pixels per second. Above 100 the thumb tilts to +20 and below
                    // -100 to -20; anything between keeps the current target.
                    thumbAnimHelper.velocityTracker.computeCurrentVelocity(1000);
                    float x_velocity = thumbAnimHelper.velocityTracker.getXVelocity();
                    int actualVelocity = (int) x_velocity;
                    if (actualVelocity > 100) {
                        if (thumbAnimHelper != null) {
                            thumbAnimHelper.targetDegree = 20;
                            thumbAnimHelper.animateTo(thumbAnimHelper.targetDegree);
                        }
                    } else if (actualVelocity < -100) {
                        if (thumbAnimHelper != null) {
                            thumbAnimHelper.targetDegree = -20;
                            thumbAnimHelper.animateTo(thumbAnimHelper.targetDegree);
                        }
                    }
                    break;
            }
        }
        // Whenever touchToSeek is on this returns true, so the view keeps getting the rest of the
        // gesture even when no drag started.
        return isDragging || touchToSeek || super.onTouchEvent(event);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Recorded for setProgress, which animates the tilt and updates lastVisibleProgress only
        // while the view is visible.
        this.isVisible = isVisible;
    }

    /***
     * 未设置滑块图片时滑块圆点半径
     *
     * @param sizeInBtn
     */
    public void setCircleSize(int sizeInBtn) {
        // Passing -1 restores the derived radius. No redraw is requested.
        this.circleSize = sizeInBtn;
    }

    /***
     * 拖拽状态
     *
     * @param isDragging
     */
    public void setIsDragging(boolean isDragging) {
        // Sets the drag state from outside. Clearing it also tilts the thumb back to 0 degrees.
        this.isDragging = isDragging;
        // 指示器转动动画
        if (isThumbAnimEnabled && thumbAnimHelper != null) {
            if (!isDragging) {
                thumbAnimHelper.targetDegree = 0;
                thumbAnimHelper.animateTo(thumbAnimHelper.targetDegree);
            }
        }
    }

    /***
     * 是否绘制thumb
     *
     * @param isDrawThumb
     */
    public void setIsHasThumb(boolean isDrawThumb) {
        this.isHasThumb = isDrawThumb;
    }

    /**
     * 获取最大值
     *
     * @return 最大值
     */
    public synchronized int getMax() {
        // Rounds the float maximum to the nearest int.
        return Math.round(maxValue);
    }

    /**
     * 获取最小值
     *
     * @return 最小值
     */
    public float getMin() {
        return minValue;
    }

    /**
     * 获取当前进度
     *
     * @return 当前进度
     */
    public int getProgress() {
        // Rounds to the nearest int, so 37.5 becomes 38.
        return Math.round(progressValue);
    }

    public Bitmap getThumbImage() {
        return thumbImage;
    }

    public PointF getThumbPoint() {
        // Uses the thumb x from the last draw or touch and the vertical middle of the view.
        return new PointF(thumbPosition, getMeasuredHeight() / 2);
    }

    public float getTrackLength() {
        return trackLength;
    }

    public float getTrackPadding() {
        return trackPadding;
    }

    /**
     * 设置最大值
     *
     * @param max max
     */
    public synchronized void setMax(int max) {
        // A negative maximum is clamped to 0. Only a real change updates the range and posts a
        // redraw, which is allowed from any thread.
        if (max < 0) {
            max = 0;
        }
        if (max != maxValue) {
            maxValue = max;
            progressRange = maxValue - minValue;
            postInvalidate();
        }
    }

    public void setOnSeekBarChangeListener(SeekBarChangeListener seekBarChangeListener) {
        this.seekBarChangeListener = seekBarChangeListener;
    }

    /**
     * While a finger is down the value is ignored, apart from the lastVisibleProgress record
     * below. Otherwise it is stored, reported with fromUser false and redrawn.
     */
    public void setProgress(float progress) {
        if (!isTracking) {
            this.progressValue = progress;
            if (seekBarChangeListener != null) {
                this.seekBarChangeListener.onProgressChanged(this, getProgress(), false);
            }

            // 指示器转动动画
            if (isThumbAnimEnabled && isVisible && isDragging && thumbAnimHelper != null) {
                float visibleProgressDelta = progress - lastVisibleProgress;
                // getMax()/1000 is integer division: a max of 600000 needs a change above 600,
                // while any max below 1000 gives a threshold of 0.
                if (Math.abs(visibleProgressDelta) > getMax() / 1000) {
                    if (visibleProgressDelta > 0) {
                        thumbAnimHelper.targetDegree = 20;
                        thumbAnimHelper.animateTo(thumbAnimHelper.targetDegree);
                    } else {
                        thumbAnimHelper.targetDegree = -20;
                        thumbAnimHelper.animateTo(thumbAnimHelper.targetDegree);
                    }
                }
            }
            postInvalidate();
        }
        // This is recorded even while tracking, so it always holds the latest value seen while
        // visible.
        if (isVisible) {
            //只在可见状态记录
            lastVisibleProgress = progress;
        }
    }

    public void setSecondTrackColor(int secondTrackColor) {
        // Redraws only when the color actually changes.
        if (this.secondTrackColor != secondTrackColor) {
            this.secondTrackColor = secondTrackColor;
            invalidate();
        }
    }

    /**
     * 设置缓冲进度条宽度
     *
     * @param secondTrackSize
     */
    public void setSecondTrackSize(float secondTrackSize) {
        // No redraw is requested, and the constructor's minimum width is not applied here.
        this.secondTrackSize = secondTrackSize;
    }

    /**
     * 设置次级进度值
     *
     * @param progress 次级进度值
     */
    public void setSecondaryProgress(int progress) {
        // Redraw is posted, so this may be called off the UI thread. The value is not clamped.
        this.secondaryProgress = progress;
        postInvalidate();
    }

    public void setShortVideo(boolean shortVideo) {
        // Read on ACTION_DOWN to decide whether the swipe-back ancestor must also stop
        // intercepting.
        isShortVideo = shortVideo;
    }

    public void setShowThumbShader(boolean show) {
        // Read only while dragging, to decide whether the halo is drawn.
        this.showThumbShader = show;
    }

    public void setThumbColor(int thumbColor) {
        if (this.thumbColor != thumbColor) {
            // Redraws only when the color actually changes.
            this.thumbColor = thumbColor;
            invalidate();
        }
    }

    public void setThumbImage(Bitmap image) {
        // A non-null image switches the thumb from a dot to the bitmap and allows the tilt
        // animation. No redraw is requested.
        this.thumbImage = image;
    }

    public void setThumbSize(float size) {
        // Redraws only when the size actually changes.
        if (this.thumbSize != size) {
            this.thumbSize = size;
            invalidate();
        }
    }

    public void setThumbSizeOnDragging(float thumbSizeOnDragging) {
        // The measured height depends on this, but no new layout is requested.
        this.thumbSizeOnDragging = thumbSizeOnDragging;
    }

    public void setTrackColor(int color) {
        // Sets the start, end and highlight colors to the same value, so the played segment
        // becomes solid.
        if (this.trackColor != color) {
            this.trackColor = color;
            this.gradientEndColor = color;
            this.highlightColor = color;
            invalidate();
        }
    }

    public void setGradientColors(int color, int endColor) {
        // The highlighted ranges take the start color.
        if (this.trackColor != color || this.gradientEndColor != endColor) {
            this.trackColor = color;
            this.gradientEndColor = endColor;
            this.highlightColor = color;
            invalidate();
        }
    }

    public void setTrackPadding(float trackPadding) {
        // onDraw reads this on each frame, but trackStart, trackEnd and trackLength are updated
        // only at the next measure.
        this.trackPadding = trackPadding;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the parent's state together with the float progress in a Bundle.
        Bundle bundle = new Bundle();
        bundle.putParcelable("save_instance", super.onSaveInstanceState());
        bundle.putFloat("progress", progressValue);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The parent state is unwrapped before setProgress runs. setProgress then reports the
            // value with fromUser false and redraws.
            progressValue = bundle.getFloat("progress");
            Parcelable parcelable = bundle.getParcelable("save_instance");
            super.onRestoreInstanceState(parcelable);
            setProgress(progressValue);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    public void setWatchSomeoneTimeInfo(List<SortKey> timeInfo) {
        // The list is stored as given; null is allowed, since drawing checks for it. No redraw is
        // requested.
        this.timeInfoList = timeInfo;
    }
}
