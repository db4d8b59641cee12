/*
 * Shows a series row: a rounded cover, a title, an optional VIP mark, update info, a track button
 * and a Lottie animation taken from a cache. Callers fill it through setters. setShowCover reads
 * the mark's visibility to choose margins, so setTextMark should run before it for the spacing to
 * match the mark state.
 */
package com.youku.android.smallvideo.component.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.service.api.task.TaskScheduler;
import app.log3.DimenUtils;
import app.lottie.cache.LottieCache;
import app.log3.DimenUtils;
import app.log3.ViewUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.widget.SmoothImageView;
import com.youku.arch.v2.pom.property.Mark;

public class SvfVideoShowInfoView extends ConstraintLayout {
    public SmoothImageView coverImage;
    public TextView titleText;
    public TextView vipMarkText;
    public TextView updateInfoText;
    public TextView trackButton;
    public LottieAnimationView trackLottie;

    public SvfVideoShowInfoView(Context context) {
        super(context);
    }

    public SvfVideoShowInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvfVideoShowInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.coverImage = (SmoothImageView) findViewById(R.id.svf_show_cover);
        this.titleText = (TextView) findViewById(R.id.svf_show_title);
        this.vipMarkText = (TextView) findViewById(R.id.svf_show_vip_mark);
        this.updateInfoText = (TextView) findViewById(R.id.svf_show_update_info);
        this.trackButton = (TextView) findViewById(R.id.svf_track_show_btn);
        this.trackButton.setTag("trackShowTv");
        this.trackLottie = (LottieAnimationView) findViewById(R.id.svf_track_show_lottie);
        LottieCache.setLottieAnimation(this.trackLottie, null, "svf_track_show");
        ViewUtils.setRoundCorner(this.coverImage, app.core.resource.util.DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_5));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The cover, title and track button share one listener; the listener is not set on this
        // view itself.
        this.coverImage.setOnClickListener(listener);
        this.titleText.setOnClickListener(listener);
        this.trackButton.setOnClickListener(listener);
    }

    /**
     * Without a cover, the title and mark start at 0 and the title is capped at 222dp. With a
     * cover, they sit 12dp from it and the title is capped at 180dp. Update info always follows a
     * visible mark by 4dp.
     */
    public void setShowCover(final String coverUrl) {
        if (TextUtils.isEmpty(coverUrl)) {
            this.coverImage.setVisibility(View.GONE);
            setLeftMargin(this.titleText, 0);
            if (this.vipMarkText.getVisibility() == View.VISIBLE) {
                setLeftMargin(this.vipMarkText, 0);
                setLeftMargin(this.updateInfoText, DimenUtils.dp2px(4));
            } else {
                setLeftMargin(this.updateInfoText, 0);
            }
            this.titleText.setMaxWidth(DimenUtils.dp2px(222));
            return;
        }
        this.coverImage.setVisibility(View.VISIBLE);
        setLeftMargin(this.titleText, DimenUtils.dp2px(12));
        if (this.vipMarkText.getVisibility() == View.VISIBLE) {
            setLeftMargin(this.vipMarkText, DimenUtils.dp2px(12));
            setLeftMargin(this.updateInfoText, DimenUtils.dp2px(4));
        } else {
            setLeftMargin(this.updateInfoText, DimenUtils.dp2px(12));
        }
        this.titleText.setMaxWidth(DimenUtils.dp2px(180));
        // The image address is applied in a posted task, so it lands after this method returns.
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                SvfVideoShowInfoView.this.coverImage.setImageUrl(coverUrl);
            }
        });
    }

    public void setShowTitle(String title) {
        this.titleText.setText(title);
    }

    public void setTrackState(boolean isTracked) {
        // A tracked show hides the button (8 is GONE), and an untracked show displays it.
        this.trackButton.setVisibility(isTracked ? 8 : 0);
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfoText.setText(updateInfo);
    }

    public void setTextMark(Mark mark) {
        // If update info does not have ConstraintLayout params, nothing changes, including the
        // mark's visibility.
        if (!(this.updateInfoText.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.updateInfoText.getLayoutParams();
        if (mark == null || TextUtils.isEmpty(mark.getMarkText())) {
            this.vipMarkText.setVisibility(View.GONE);
            // Update info is anchored to the cover when there is no mark, and to the mark when
            // there is one. setLayoutParams then reapplies the params.
            layoutParams.leftToRight = this.coverImage.getId();
        } else {
            this.vipMarkText.setVisibility(View.VISIBLE);
            layoutParams.leftToRight = this.vipMarkText.getId();
            this.vipMarkText.setText(mark.getMarkText());
        }
        this.updateInfoText.setLayoutParams(layoutParams);
    }

    /**
     * Changes the params in place. It assumes the target is a direct child of this
     * ConstraintLayout; otherwise the cast fails.
     */
    public final void setLeftMargin(View targetView, int leftMargin) {
        ((ConstraintLayout.LayoutParams) targetView.getLayoutParams()).leftMargin = leftMargin;
    }
}
