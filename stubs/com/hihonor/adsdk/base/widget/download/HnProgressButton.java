// Stand-in for the Honor ad SDK's progress button (com.hihonor.adsdk.base.widget.download): a text
// button that shows a download's state, its text per state and the progress as a filled part of
// its background. HnDownloadButton drives it.
package com.hihonor.adsdk.base.widget.download;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.hihonor.youku.video.R;

public class HnProgressButton extends TextView {
    /** Nothing downloaded yet: the idle text. */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DOWNLOADING = 1;
    /** Queued: nothing downloaded yet either. */
    public static final int STATE_WAITING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_INSTALLING = 4;
    /** Installed: the button opens the app. */
    public static final int STATE_COMPLETE = 5;

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int state = STATE_IDLE;
    private int progress;
    private int max = 100;
    private float cornerRadius;
    private CharSequence idleText;

    public HnProgressButton(Context context) {
        this(context, null);
    }

    public HnProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
        progressPaint.setColor(Color.parseColor("#256FFF"));
        trackPaint.setColor(Color.parseColor("#1A256FFF"));
        cornerRadius = 16 * context.getResources().getDisplayMetrics().density;
        idleText = context.getText(R.string.ads_download_botton_install);
        initData(context, attrs, defStyle);
        setText(idleText);
    }

    /** Reads the subclass's attributes; called once from the constructor. */
    public void initData(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    /** The attribute's text, or the string resource when the attribute is absent. */
    public CharSequence getString(TypedArray typedArray, int index, int defResId) {
        CharSequence text = typedArray == null ? null : typedArray.getText(index);
        return text != null ? text : getContext().getText(defResId);
    }

    public int getInt(TypedArray typedArray, int index, int defValue) {
        return typedArray == null ? defValue : typedArray.getInt(index, defValue);
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    /** The text shown while idle. */
    public void setIdleText(CharSequence text) {
        idleText = text;
        if (state == STATE_IDLE) {
            setText(text);
        }
    }

    /** Download started: progress from the current value. */
    public void start() {
        updateProgressBy(progress);
    }

    /** Downloading at the given percent. */
    public void updateProgressBy(int value) {
        setState(STATE_DOWNLOADING, value, percentText(value));
    }

    public void pause(int value) {
        setState(STATE_PAUSED, value, getContext().getText(R.string.ads_download_button_resume));
    }

    public void waiting(CharSequence text, int value) {
        setState(STATE_WAITING, value, text);
    }

    public void installing() {
        setState(STATE_INSTALLING, max, getContext().getText(R.string.ads_download_button_installing));
    }

    public void complete() {
        setState(STATE_COMPLETE, 0, getContext().getText(R.string.ads_download_button_open));
    }

    /** Back to idle with the idle text. */
    public void reset() {
        setState(STATE_IDLE, 0, idleText);
    }

    /** Back to idle with the given text. */
    public void reset(CharSequence text) {
        setState(STATE_IDLE, 0, text);
    }

    private CharSequence percentText(int value) {
        return Math.max(0, Math.min(max, value)) * 100 / max + "%";
    }

    private void setState(int newState, int value, CharSequence text) {
        state = newState;
        progress = Math.max(0, Math.min(max, value));
        setText(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, trackPaint);
        boolean showProgress = state == STATE_DOWNLOADING || state == STATE_PAUSED
                || state == STATE_WAITING;
        if (showProgress && progress > 0) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / (float) max, getHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, progressPaint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
