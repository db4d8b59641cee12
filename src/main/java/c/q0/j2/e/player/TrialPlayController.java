/*
 * Runs a per-screen trial-play limit. onPlayInfoResult unwraps play info down to the live play
 * state and calls startTrial. startTrial either cancels the countdown or starts a
 * TrialCountDownTimer for the remaining trial time. Remaining time is kept in the
 * "channel_live_trial" preferences under the screen id. An absent value means a first visit, 0
 * means the trial has ended, and any other value is resumed. destroy cancels the timer and drops
 * the listener and context, so pending timer callbacks then do nothing.
 */
package c.q0.j2.e.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;

import app.player.playinfo.LivePlayState;
import app.player.playinfo.PlaySession;
import app.player.playinfo.PlaySessionHolder;
import app.logging.core.Logger2;

/**
 * try play count down timer controller
 */

public class TrialPlayController {
    public String trialKey ;
    public Context context ;
    /**
     * -1 until startTrial reads preferences; set to 0 by the timer's onFinish.
     */
    public long leftTime = -1;
    public CountDownTimer countDownTimer;
    /**
     * Bound to the main looper; TrialCountDownTimer posts its tick saves through it.
     */
    public Handler handler ;

    public interface TrailFinishListener {
        void onTrailFinish();
    }

    public TrailFinishListener trailFinishListener;

    public TrialPlayController(Context context) {
        handler = new Handler(Looper.getMainLooper());
        this.context = context ;
    }

    public void cancelCountDownTimer() {
        if (Logger2.debug) {
            Log.e("TrailPlayControllerTAG",
                    new StringBuilder()
                            .append("cancelCountDownTimer, Thread = ")
                            .append(Thread.currentThread().getName())
                            .toString());
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    // 2. 开启倒计时
    public final void startTrial(boolean enabled,LivePlayControl livePlayControl) {
        if (enabled) {
            if (livePlayControl == null) {
                return;
            }
            trialKey = livePlayControl.screenId;
            long countTime = 0L;
            // With no context, countTime stays 0 and leftTime keeps its last value; unless that
            // value is 0, a zero-length timer starts, and its onFinish returns at once on the null
            // context.
            if ( context!=null) {
                // Default trial length of two minutes, 120000 ms, used when tryPlayTime is empty
                // or not a whole number.
                countTime = 60 * 2 * 1000L;
                String strRemainTime = livePlayControl.tryPlayTime;
                if (!TextUtils.isEmpty(strRemainTime)) {
                    try {
                        // tryPlayTime is in minutes: "3" gives 180000 ms.
                        countTime = Long.parseLong(strRemainTime) * 60 * 1000L;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }


                if (TextUtils.isEmpty(trialKey)) {
                    trialKey = livePlayControl.screenId;
                }
                final SharedPreferences sharedPreferences = context.getSharedPreferences(
                        "channel_live_trial",
                        Context.MODE_PRIVATE);
                // -1 is the default for a key never written, and it marks a first visit.
                leftTime = sharedPreferences.getLong(trialKey, -1);
                if (Logger2.debug) {
                    Log.e("TrailPlayControllerTAG",
                            new StringBuilder()
                                    .append("countTime:")
                                    .append(leftTime)
                                    .append(", Thread = ")
                                    .append(Thread.currentThread().getName())
                                    .toString());
                }

                // A first visit stores the full length before counting; a later visit resumes from
                // the saved value, for example 45000 ms left.
                if (leftTime == -1) {
                    // 首次进入
                    sharedPreferences.edit().putLong(trialKey, countTime).apply();
                } else if (leftTime == 0) {
                    // 试看结束
                    if ( trailFinishListener!=null) {
                        trailFinishListener.onTrailFinish();
                    }
                } else {
                    // 继续进入
                    countTime = leftTime;
                }
            }
            // 如果已经结束，则不需要再开启倒计时
            cancelCountDownTimer();
            // Cancelling first keeps one timer per controller; a finished trial returns here after
            // the listener call without starting a new one.
            if (leftTime == 0) {
                return;
            }

            countDownTimer = new TrialCountDownTimer(this,countTime, 1000);
            countDownTimer.start();
        } else {
            cancelCountDownTimer();
        }
    }


    public void destroy() {
        if (Logger2.debug) {
            Log.e("TrailPlayControllerTAG",
                    new StringBuilder()
                            .append("destroy, mLeftTime:")
                            .append(leftTime)
                            .append(", mTrailTimeKey = ")
                            .append(trialKey)
                            .append(", Thread = ")
                            .append(Thread.currentThread().getName())
                            .toString());
        }
        cancelCountDownTimer();
        trailFinishListener = null;
        // Nulling context makes later timer callbacks and startTrial skip preference access.
        context = null;
    }


    /**
     * 1. 获取播放信息
     * @param playInfoHolder 播放信息结果
     */
    public void onPlayInfoResult(PlaySessionHolder playInfoHolder) {
        if (Logger2.debug) {
            Log.e("TrailPlayControllerTAG",
                    new StringBuilder()
                            .append("getPlayInfoResult , Thread = ")
                            .append(Thread.currentThread().getName())
                            .toString());
        }
        if (playInfoHolder != null) {
            PlaySession playInfo = playInfoHolder.session;
            if (playInfo != null) {
                PlayInfoResponse livePlayInfo = playInfo.playInfo;
                if (livePlayInfo != null) {
                    LivePlayState livePlayState = livePlayInfo.livePlayState;
                    // A null at any level of the holder chain ends the call with no change to a
                    // running timer.
                    if (livePlayState != null) {
                        startTrial(livePlayState.enabled,livePlayState.control);
                    }
                }
            }
        }
    }
}
