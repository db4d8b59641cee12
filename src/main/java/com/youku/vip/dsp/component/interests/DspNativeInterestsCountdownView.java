/*
 * Drives a promotional card with a live countdown: the presenter pushes in texts, two image URLs,
 * a click action and an end time, and the view binds them to child views found once in the
 * constructor. setEndTime starts a TipsTimer that rewrites the HH:mm:ss label each second. When
 * the end time has already passed, or the timer finishes, resetButtonLayout recentres the button
 * subtitle and hides the countdown rows. The countdownTimer field is shared by setEndTime, the
 * timer's onFinish and clearCountdown. It is null whenever no countdown is running.
 */
package com.youku.vip.dsp.component.interests;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import common.app.dlna.core.util.DlnaUtils;
import vip.action.VipActionHelper;
import c.q0.x6.tips.TipsTimer;
import common.tools.outline.support.OutlineHelper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.base.AlveNiaBasePresenter;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.Map;

public class DspNativeInterestsCountdownView extends AbsView<DspNativeInterestsCountdownPresenter> implements
        DspNativeInterestsCountdownContract$View<DspNativeInterestsCountdownPresenter> {
    public TUrlImageView contentBackgroundView;
    public TUrlImageView countdownBackgroundView;
    public TextView iconText;
    public TextView titleView;
    public TextView subtitleView;
    public TextView buttonSubtitleView;
    public TextView countdownTimeView;
    /**
     * Holds the timer started by the latest setEndTime call, or null. Replacing it detaches the
     * previous timer from this view.
     */
    public TipsTimer countdownTimer;
    public View rootView;

    public DspNativeInterestsCountdownView(View rootView) {
        super(rootView);
        this.rootView = rootView;

        iconText = rootView.findViewById(R.id.tv_icon_text);
        titleView = rootView.findViewById(R.id.tv_dsp_title);
        subtitleView = rootView.findViewById(R.id.tv_dsp_subtitle);
        buttonSubtitleView = rootView.findViewById(R.id.tv_button_subtitle);
        countdownTimeView = rootView.findViewById(R.id.tv_countdown_time);
        contentBackgroundView = rootView.findViewById(R.id.iv_content_background);
        countdownBackgroundView = rootView.findViewById(R.id.iv_countdown_background);
    }

    @Override
    public void clearCountdown() {
        // Nulls the timer's state and drops the reference, so a later setEndTime starts from a
        // clean field. Calling it with no timer does nothing.
        if (countdownTimer != null) {
            countdownTimer.state = null;
            countdownTimer = null;
        }
    }

    @Override
    public void setButtonText(String text) {
        buttonSubtitleView.setText(text);
    }

    @Override
    public void bindAction(final JSONObject jsonObject, final IService service) {
        View view = rootView;
        // safeToAction may yield null. In that case tracking starts from an empty map, so the arg1
        // fallback below still runs.
        Action action = AlveNiaBasePresenter.safeToAction(jsonObject);
        Map<String, String> params;
        if (action != null) {
            params = DebugModule.buildItemParams(action.getReportExtend(), null);
        } else {
            params = new HashMap<>();
        }
        // Fall back to the spm value when no arg1 is reported
        if (TextUtils.isEmpty(params.get("arg1"))) {
            OutlineHelper.appendAndPut(new StringBuilder(), params.get("spm"), "", params, "arg1");
        }
        // Tracking parameters are attached to the root view, the same view that receives the click
        // listener.
        DlnaUtils.bindTrackerParams(view, params, "DSPNativeInterestsCountdownView");
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click hands the original, unconverted JSON to the page service's "doAction"
                // entry. It does not pass the parsed Action.
                Map<String, Object> map = new HashMap<>(3);
                map.put("action_level", 14);
                map.put("action_json", jsonObject);
                service.invokeService("doAction", map);
            }
        });
    }

    @Override
    public void setSubtitle(String text) {
        subtitleView.setText(text);
    }

    @Override
    public void setBubbleText(String text) {
        iconText.setText(text);
    }

    @Override
    public void setIconUrl(String url) {
        countdownBackgroundView.asyncSetImageUrl(url);
    }

    @Override
    public void setEndTime(Long endTime) {
        // endTime is in seconds and is scaled to milliseconds before comparing with the clock. An
        // end time 5 seconds ahead gives a delay of about 5000 ms.
        long delay = endTime * 1000 - System.currentTimeMillis();
        // Any running countdown is cleared first, so two timers never write to the label through
        // this field.
        clearCountdown();
        // A zero or negative delay means the end time has already passed. The layout collapses at
        // once and no timer is started.
        if (delay <= 0) {
            resetButtonLayout();
        } else {
            countdownTimer = new TipsTimer();
            // The new timer is captured so that onFinish can tell whether it is still the current
            // one.
            final TipsTimer timer = countdownTimer;
            countdownTimer.start(delay, new TipsTimer.TimerListener() {
                @Override
                public void onSecond(long nextSecond) {
                    TextView timeView = countdownTimeView;
                    long millis = nextSecond * 1000L;
                    String text;
                    // Format as HH:mm:ss
                    if (millis >= 0L) {
                        // Example: nextSecond 3725 gives totalMinutes 62, hours 1, minutes 2,
                        // seconds 5. The parts below 10 go through concatLong with "0", and
                        // joinStrings places ":" between the three parts. Hours are not wrapped at
                        // 24, so 100 hours stays "100".
                        long totalSeconds = millis / 1000L;
                        long totalMinutes = totalSeconds / 60L;
                        long hours = totalMinutes / 60L;
                        long minutes = totalMinutes % 60L;
                        long seconds = totalSeconds % 60L;
                        String hoursText = String.valueOf(hours);
                        String minutesText = String.valueOf(minutes);
                        String secondsText = String.valueOf(seconds);
                        text = OutlineHelper.joinStrings(
                                hours < 10L ? OutlineHelper.concatLong("0", hours) : hoursText, ":",
                                minutes < 10L ? OutlineHelper.concatLong("0", minutes) : minutesText, ":",
                                seconds < 10L ? OutlineHelper.concatLong("0", seconds) : secondsText);
                    } else {
                        // A negative remaining time blanks the label instead of showing a negative
                        // clock.
                        text = "";
                    }
                    timeView.setText(text);
                }

                @Override
                public void onFinish() {
                    resetButtonLayout();
                    // The field is cleared only if it still points at this timer. A newer timer
                    // set by a later setEndTime call is left running.
                    if (countdownTimer != null && countdownTimer == timer) {
                        countdownTimer.state = null;
                        countdownTimer = null;
                    }
                }
            });
        }
    }

    /**
     * Runs when the countdown ends. It pins the button subtitle's top (3) to the button layout's
     * top with no margin and its bottom (4) to the layout's bottom with a 2 dp margin. It then
     * hides the time label and the tv_s_title view, so only the subtitle remains.
     */
    public final void resetButtonLayout() {
        ConstraintLayout constraintLayout = rootView.findViewById(R.id.dsp_button_layout);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(buttonSubtitleView.getId(), 3, constraintLayout.getId(), 3, 0);
        constraintSet.connect(buttonSubtitleView.getId(), 4, constraintLayout.getId(), 4,
                VipActionHelper.dpToPxWithContext(rootView.getContext(), 2.0F));
        // The cloned constraints take effect only once they are applied back to the same layout
        // they were cloned from.
        OutlineHelper.applyConstraints(constraintSet, constraintLayout, true, null);

        TextView sTitleView = rootView.findViewById(R.id.tv_s_title);

        countdownTimeView.setVisibility(View.GONE);
        sTitleView.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String text) {
        titleView.setText(text);
    }

    @Override
    public void setBackgroundUrl(String url) {
        contentBackgroundView.asyncSetImageUrl(url);
    }
}
