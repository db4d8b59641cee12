/*
 * A combo-send button that counts gift sends. Each time the button is released, the click count
 * goes up by one, the running count is reported to the gift board through the listener, the
 * loading animation restarts and a fade-out is scheduled five seconds later. Pressing down cancels
 * the pending fade-out. A cancelled touch schedules it again, but only once a click has been
 * counted, so the timer fires only after the user stops tapping for the full delay. The delayed
 * message runs fadeOutAndReset, which ends the combo on the gift board, fades and shrinks the
 * combo view, shows the send view again and zeroes the count. The listener is cast to
 * ParticleSendGiftButton$CombSendCallback wherever it is used, so it must be of that type.
 */
package com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.live.common.container.widget.interactive.gift.send.anim.CombSendFadeOutListener;

import com.hihonor.youku.video.R;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.view.GiftBoardView;

import java.util.Objects;

/**
 * 连续赠送礼物view.
 */
public class CombSendView extends FrameLayout {

    public Context context;
    public Button sendButton;
    public ImageView loadingView;

    //点击次数；
    public int clickCount = 0;
    public Animation progressAnimation;
    public OnCombSendListener listener;

    //倒计时时间
    private static final long COUNT_DOWN = 5000;
    /**
     * The what-code of the delayed message that closes the combo; onCombAction also treats this
     * value as the action that reports a count of 0 without counting.
     */
    private static final int MSG_COUNT_DOWN = 0x01;
    /**
     * Bound to the looper of the thread that constructs the view; a MSG_COUNT_DOWN arriving means
     * the full delay passed with no new press.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_COUNT_DOWN) {
                fadeOutAndReset();
            }
        }
    };

    public CombSendView(Context context) {
        super(context);
        init();
    }

    public CombSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CombSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors: inflates the layout into this frame, then looks up the
     * children the other methods use.
     */
    public final void init() {
        this.context = getContext();
        View.inflate(context, R.layout.lfcontainer_pgc_combsend, this);
        sendButton = findViewById(R.id.comb_send_btn);
        loadingView = findViewById(R.id.comb_loading_view);
        progressAnimation = AnimationUtils.loadAnimation(context, R.anim.lfcontainer_combsend_progress);
        progressAnimation.setInterpolator(new LinearInterpolator());
        sendButton.setOnTouchListener(touchListener);
    }

    //重置礼物按钮和loading图标
    public void fadeOutAndReset() {
        // Without a listener there is no gift board or combo view to update, so the count and the
        // animation are left as they are.
        if (handler == null || listener == null) {
            return;
        }
        ParticleSendGiftButton$CombSendCallback callback = (ParticleSendGiftButton$CombSendCallback) listener;
        ((GiftBoardView) callback.this$0.giftBoard).onCombEnd();
        // 连送按钮淡出并缩小
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 0.5F);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 0.5F);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(callback.this$0.combView, alphaHolder, scaleXHolder, scaleYHolder);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new CombSendFadeOutListener(callback));
        animator.setDuration(200L).start();
        // The send view comes back at once, while the combo view takes 200 ms to fade.
        callback.this$0.sendView.setVisibility(VISIBLE);
        callback.this$0.isCombing = false;
        clickCount = 0;
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
        if (handler != null) {
            // Drops any countdown still queued, so a reset triggered from outside the handler is
            // not followed by a second one.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Action 0, sent on ACTION_UP, counts a click; an action equal to MSG_COUNT_DOWN only marks
     * the combo as running with a count of 0 and schedules no fade-out.
     */
    public void onCombAction(int action) {
        if (listener == null) {
            return;
        }
        if(handler == null || MSG_COUNT_DOWN == action){
            ParticleSendGiftButton$CombSendCallback callback = (ParticleSendGiftButton$CombSendCallback) listener;
            ((GiftBoardView) callback.this$0.giftBoard).onCombCount(0);
            callback.this$0.isCombing = true;
            return;
        }else {
            //更新handler
            handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, COUNT_DOWN);
        }
        // Example: three releases less than five seconds apart report 1, 2 and 3, and because each
        // press removed the earlier message, only the last release's countdown is left.
        clickCount++;
        ParticleSendGiftButton$CombSendCallback callback = (ParticleSendGiftButton$CombSendCallback) listener;
        ((GiftBoardView) callback.this$0.giftBoard).onCombCount(clickCount);
        callback.this$0.isCombing = true;

        // Restarting on every click runs the progress ring from the start again, in step with the
        // new five-second countdown.
        if (progressAnimation!= null) {
            loadingView.startAnimation(progressAnimation);
        } else {
            loadingView.setAnimation(progressAnimation);
            loadingView.startAnimation(progressAnimation);
        }
    }

    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (handler != null) {
                        // Holding the finger down keeps the combo open however long the press
                        // lasts.
                        handler.removeMessages(MSG_COUNT_DOWN);
                    }
                    // Throws NullPointerException when the callback's giftBoard is null, before
                    // any click is counted.
                    Objects.requireNonNull((GiftBoardView) ((ParticleSendGiftButton$CombSendCallback) listener).this$0.giftBoard);
                    break;
                case MotionEvent.ACTION_UP:
                    onCombAction(0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // The down event removed the timer, so it is scheduled again here; with no
                    // counted clicks there is no combo to close.
                    if (handler != null && clickCount > 0) {
                        handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, COUNT_DOWN);
                    }
                    break;
            }
            // Returning false leaves the event to the button's own handling.
            return false;
        }
    };

    public void setOnCombSendListener(OnCombSendListener listener) {
        this.listener = listener;
    }

    public interface OnCombSendListener {
    }
}
