package app.core.feed.smallvideo.petals.svvideo.view;

import android.os.CountDownTimer;
import android.view.View;

import com.youku.android.smallvideo.petals.svvideo.view.SvVideoView;

/**
 * Waits before the small red packet's tip plays again: then the tip Lottie replaces the static
 * icon and plays (its end schedules the next tip, see SvVideoView.animatorListener).
 */
public class TipCountDownTimer extends CountDownTimer {
    public final SvVideoView view;

    public TipCountDownTimer(SvVideoView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (view.redPacketSmallLottie != null) {
            view.redPacketSmallLottie.setVisibility(View.VISIBLE);
            view.redPacketSmallLottie.playAnimation();
        }
        if (view.redPacketSmallIcon != null) {
            view.redPacketSmallIcon.setVisibility(View.GONE);
        }
    }
}
