package app.core.svideo.feed.action;

import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * Recognises double taps on the player container. A double tap draws the config's heart image
 * where the finger was (when the config is enabled), which pops up and fades away, and tells the
 * callback. All events of the container are taken here, so that the taps reach the detector;
 * a single tap is confirmed after the double-tap timeout and goes to the single-tap listener, or,
 * without one, to the container's own click listener.
 */
public class TouchGestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final IconConfig config;
    public final View container;
    public final View.OnClickListener singleTapListener;
    public final TouchCallback callback;
    public final GestureDetector detector;

    public TouchGestureHandler(IconConfig config, View container, View.OnClickListener singleTapListener, TouchCallback callback) {
        this.config = config;
        this.container = container;
        this.singleTapListener = singleTapListener;
        this.callback = callback;
        this.detector = new GestureDetector(container.getContext(), this);
    }

    /** Feeds one event to the detector; the events are taken here. */
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (singleTapListener != null) {
            singleTapListener.onClick(container);
        } else {
            container.performClick();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (config != null && config.enabled) {
            showHeart(e.getX(), e.getY());
        }
        if (callback != null) {
            callback.onDoubleTap(e);
        }
        return true;
    }

    private void showHeart(float x, float y) {
        if (!(container instanceof ViewGroup) || TextUtils.isEmpty(config.iconUrl)) {
            return;
        }
        final ViewGroup group = (ViewGroup) container;
        int size = (int) (container.getResources().getDisplayMetrics().density * 100);
        final TUrlImageView heart = new TUrlImageView(container.getContext());
        heart.setImageUrl(config.iconUrl);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        heart.setLayoutParams(lp);
        heart.setX(x - size / 2f);
        heart.setY(y - size / 2f);
        heart.setScaleX(0.6f);
        heart.setScaleY(0.6f);
        group.addView(heart);
        heart.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                heart.animate().alpha(0f).translationYBy(-size / 2f).setDuration(400).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        group.removeView(heart);
                    }
                }).start();
            }
        }).start();
    }
}
