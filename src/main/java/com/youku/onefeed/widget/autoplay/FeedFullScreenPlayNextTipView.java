package com.youku.onefeed.widget.autoplay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.arch.item.ComponentItem;
import app.feed.fullscreen.MeasureRunnable;
import app.feed.fullscreen.NextTipClickListener;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The "next video" tip at the bottom of the full-screen feed player: the next item's cover and
 * title and a countdown of seconds until it plays. Tapping the tip plays the next item at once.
 * The caller sets item, cover size and countDownSeconds, then starts countDownRunnable.
 */
public class FeedFullScreenPlayNextTipView extends LinearLayout {

    /** Told when the tip is tapped. */
    public interface OnPlayNextClickListener {
        void onClick(View view);
    }

    public ComponentItem item;
    public int coverWidth;
    public int coverHeight;
    public int width;
    public int height;
    public int countDownSeconds;
    public LinearLayout container;
    public TUrlImageView coverView;
    public TextView titleView;
    public TextView countDownView;
    public OnPlayNextClickListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler countDownHandler = new Handler(Looper.getMainLooper());
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };
    public final Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countDownSeconds > 0) {
                countDownSeconds--;
                updateCountDown(countDownSeconds);
            }
            if (countDownSeconds > 0) {
                countDownHandler.postDelayed(this, 1000L);
            }
        }
    };

    public FeedFullScreenPlayNextTipView(Context context) {
        super(context);
        buildChildren();
    }

    public FeedFullScreenPlayNextTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildChildren();
    }

    private void buildChildren() {
        Context context = getContext();
        setGravity(Gravity.END | Gravity.BOTTOM);
        container = new LinearLayout(context);
        container.setOrientation(HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        container.setPadding(pad, pad, pad, pad);
        container.setBackgroundColor(0x99000000);
        coverView = new TUrlImageView(context);
        container.addView(coverView, new LayoutParams(dp(96), dp(62)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        countDownView = new TextView(context);
        countDownView.setTextColor(0xFFFFFFFF);
        countDownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setMaxLines(2);
        texts.addView(countDownView);
        texts.addView(titleView);
        container.addView(texts, new LayoutParams(dp(160), LayoutParams.WRAP_CONTENT));
        container.setOnClickListener(new NextTipClickListener(this));
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        container.post(new MeasureRunnable(this));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setPlayNextTipListener(OnPlayNextClickListener listener) {
        this.listener = listener;
    }

    /** Shows how many seconds remain before the next video plays. */
    public void updateCountDown(int seconds) {
        countDownView.setText(seconds + "s");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(hideRunnable);
        countDownHandler.removeCallbacks(countDownRunnable);
    }
}
