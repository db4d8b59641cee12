/*
 * Drives a task progress widget made of a circular progress view, logos, a landing button and a
 * tips text. showTips fades the text in over 500 ms and posts FadeOutRunnable to fade it out after
 * the delay. resetProgress restores the unfinished look with progress 0. Clicks go to the
 * presenter's login handler or its general handler.
 */
package app.smallvideo.seriescard;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.smallvideo.widget.CircleProgressView;

import smallvideo.feed.card.callback.LoginClickListener;
import smallvideo.feed.card.callback.VisibleView;
import app.feed.util2.SmallVideoUtils;

/**
 * 福利任务视图组合
 */
public class TaskProgressHolder extends BaseCardHolder<LoginClickListener> implements VisibleView, View.OnClickListener {
    public TextView progressTips;
    public TextView landingButton;
    public CircleProgressView progressView;
    public TUrlImageView progressLogo, addPowerImage, finishLogo, landingBg;

    public TaskProgressHolder(View itemView, int position) {
        super(itemView, position);

        // With no root view every field stays null, and showTips and resetProgress return early on
        // the same check.
        if (rootView == null) {
            return;
        }
        progressView = rootView.findViewById(R.id.svf_task_progress);
        progressTips = rootView.findViewById(R.id.svf_task_progress_tips);
        landingButton = rootView.findViewById(R.id.svf_task_landing_btn);
        landingBg = rootView.findViewById(R.id.svf_task_landing_btn_bg);
        finishLogo = rootView.findViewById(R.id.svf_task_progress_finish_logo);
        SmallVideoUtils.setImageUrlAsync(finishLogo, "https://gw.alicdn.com/imgextra/i1/O1CN01OtwhOM1kF7Yje8oIi_!!6000000004653-2-tps-96-96.png");
        progressLogo = rootView.findViewById(R.id.svf_task_progress_logo);
        SmallVideoUtils.setImageUrlAsync(progressLogo, "https://gw.alicdn.com/imgextra/i4/O1CN018InBd91WEIDuKOkxQ_!!6000000002756-2-tps-96-96.png");
        addPowerImage = rootView.findViewById(R.id.svf_task_add_power);
        SmallVideoUtils.setImageUrlAsync(addPowerImage, "https://gw.alicdn.com/imgextra/i1/O1CN01IaUDU41VO54U6hko5_!!6000000002642-2-tps-177-135.png");

        landingButton.setOnClickListener(this);
        progressLogo.setOnClickListener(this);
        progressView.setOnClickListener(this);
    }

    /**
     * Start and end are fixed, so a fade jumps to its start alpha even if the text is mid-fade.
     * Only alpha is animated and visibility is left as is, so a faded-out tip stays VISIBLE at
     * alpha 0.
     */
    public final void animateTips(boolean fadeIn) {
        float start = fadeIn ? 0 : 1;
        float end = fadeIn ? 1 : 0;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(progressTips, "alpha", start, end);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    public void showTips(String tips, int delay) {
        if (rootView == null) {
            return;
        }

        if (TextUtils.isEmpty(tips)) {
            return;
        }
        progressTips.setText(tips);
        progressTips.setAlpha(0);
        progressTips.setVisibility(View.VISIBLE);

        animateTips(true);
        // The delay counts from this call. With a delay of 3000, the fade-in runs from 0 to 500 ms
        // and the fade-out from 3000 to 3500 ms.
        progressTips.postDelayed(new FadeOutRunnable(this), delay);
    }

    public void resetProgress() {
        if (rootView == null) {
            return;
        }

        landingButton.setVisibility(View.VISIBLE);
        landingBg.setVisibility(View.VISIBLE);
        SmallVideoUtils.setImageUrlAsync(landingBg, "https://gw.alicdn.com/imgextra/i1/O1CN01l7OEgb1xbBeEd4jOZ_!!6000000006461-2-tps-216-78.png");
        // INVISIBLE keeps the logo's space in the layout.
        if (finishLogo.getVisibility() == View.VISIBLE) {
            finishLogo.setVisibility(View.INVISIBLE);
        }
        progressView.setProgress(0);
    }

    /**
     * The landing button calls onLoginClick. The progress logo and the progress view, the other
     * registered views, call onClick.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.svf_task_landing_btn) {
            presenter.onLoginClick();
        } else {
            presenter.onClick();
        }
    }
}
