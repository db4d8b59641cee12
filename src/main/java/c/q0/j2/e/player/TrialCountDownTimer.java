/*
 * Drives a trial countdown for a TrialPlayController. It saves progress under the controller's
 * trialKey in the "channel_live_trial" preferences, the same file startTrial reads. Each tick
 * posts a save of the remaining milliseconds to the controller's handler. Finishing stores 0,
 * which startTrial treats as an ended trial, and calls the finish listener. Both paths stop when
 * the controller's context is null, as after destroy.
 */
package c.q0.j2.e.player;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import app.logging.core.Logger2;

/**
 * try play count down timer
 */

public class TrialCountDownTimer extends CountDownTimer {
    public final TrialPlayController controller;

    public TrialCountDownTimer(TrialPlayController controller,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.controller=controller;
    }

    @Override
    public void onFinish() {
        if (controller.context == null) {
            return;
        }
        // leftTime changes here only at the end; ticks save to preferences but leave the field
        // unchanged.
        controller.leftTime = 0;
        controller.context.getSharedPreferences("channel_live_trial",
                Context.MODE_PRIVATE)
                .edit().putLong(controller.trialKey, controller.leftTime)
                .apply();

        if (Logger2.debug) {
            Log.e("TrailPlayControllerTAG",
                    new StringBuilder()
                            .append("onFinish, mLeftTime:")
                            .append(controller.leftTime)
                            .append(", mTrailTimeKey = ")
                            .append(controller.trialKey)
                            .append(", Thread = ")
                            .append(Thread.currentThread().getName())
                            .toString());
        }
        if ( controller.trailFinishListener!=null) {
            controller.trailFinishListener.onTrailFinish();
        }
    }

    /**
     * With the 1000 ms interval startTrial uses, a restart resumes from the last saved tick, so up
     * to about one second of trial can be replayed.
     */
    @Override
    public void onTick(final long millisUntilFinished) {
        // The null check runs inside the posted task, so a tick queued before destroy and run
        // after it saves nothing.
        controller.handler.post(new Runnable() {
            @Override
            public void run() {
                if (controller.context == null) {
                    return;
                }
                // 保存剩余的试看时间
                controller.context.getSharedPreferences("channel_live_trial",
                        Context.MODE_PRIVATE)
                        .edit()
                        .putLong(controller.trialKey, millisUntilFinished)
                        .apply();
                if (Logger2.debug) {
                    Log.e("TrailPlayControllerTAG",
                            new StringBuilder()
                                    .append("onTick, mLeftTime:")
                                    .append(millisUntilFinished)
                                    .append(", mTrailTimeKey = ")
                                    .append(controller.trialKey)
                                    .append(", Thread = ")
                                    .append(Thread.currentThread().getName())
                                    .toString());
                }
            }
        });
    }
}
