/*
 * A purchase bar layout that exposes its text, icon and button views as public fields and runs a
 * one-second countdown on the main thread. scheduleCountdown posts a delayed task that takes one
 * from remainingSeconds, writes the formatted time into countdownText and schedules itself again.
 * When the count reaches zero, the task asks the listener's detail page for a big refresh. The
 * attached flag, kept by the window attach and detach callbacks, is checked before each post, so
 * the chain stops once the view leaves the window. Callers set remainingSeconds and call
 * scheduleCountdown while the view is attached.
 */
package com.youku.detailchild.purchase_bar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKTextView;

import shared.app.detail.page.card.purchase.PurchaseBarUpdateListener;

public class ChildPurchaseBarView extends ConstraintLayout {
    public YKTextView titleText;
    public YKTextView subtitleText;
    public YKTextView actionText;
    public YKTextView discountText;
    public YKTextView originalPriceText;
    public TUrlImageView iconView;
    public YKTextView priceText;
    public YKTextView buttonText;
    public YKTextView countdownText;
    public View purchaseButton;

    /**
     * Seconds left in the countdown; each tick takes one from it only while countdownText is set.
     */
    public long remainingSeconds = 0;

    /**
     * 刷新接口的回调
     */
    public PagerUpdateListener listener = null;

    /**
     * Has no methods; the countdown casts the stored listener to PurchaseBarUpdateListener, so
     * only instances of that type can be passed in.
     */
    public interface PagerUpdateListener {

    }

    public ChildPurchaseBarView(Context context) {
        super(context);
    }

    public ChildPurchaseBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildPurchaseBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setUpdatePagerListener(PagerUpdateListener listener) {
        this.listener = listener;

    }

    /**
     * Bound to the main looper, so countdown ticks touch countdownText on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 是否已经依附到窗口上
     */
    public boolean attached = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * Shows whole days only when more than one day is left: 90000 gives 还剩1天. Otherwise it shows
     * hours, minutes and seconds: 3725 gives 还剩 01:02:05, and exactly 86400 gives 还剩 24:00:00.
     */
    public final String formatRemainingTime(long sec) {
        if (sec > 24 * 60 * 60) {
            return String.format("还剩%s天", sec / (24 * 60 * 60));
        } else {
            long hour = sec / (60 * 60);
            long min = (sec % (60 * 60)) / 60;
            long second = sec % 60;
            return String.format("还剩 %02d:%02d:%02d", hour, min, second);
        }
    }

    // 每秒递减一次倒计时，结束后通知页面刷新
    public final void scheduleCountdown() {
        // A count of zero still posts one task, so the refresh fires a second later; a negative
        // count schedules nothing.
        if (attached && remainingSeconds >= 0) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (remainingSeconds > 0) {
                        if (null != countdownText) {
                            remainingSeconds = remainingSeconds - 1;
                            countdownText.setText(formatRemainingTime(remainingSeconds));
                        }
                        scheduleCountdown();
                    } else {
                        // Reached once the count is zero; the chain ends here because nothing is
                        // posted again.
                        if (listener != null) {
                            ((PurchaseBarUpdateListener) listener).detailPage.notifyBigRefresh();
                        }
                    }
                }
            }, 1000L);
        }
    }
}
