/*
 * Cover shown over the player when playback ends, with an image and retry controls. The image URL
 * can arrive before or after inflation: setCoverImageUrl stores it and updateCoverImage applies it
 * once the image view exists, and onFinishInflate applies it again. A tap on either retry control
 * hides this view. When a presenter is set, the tap also hides the interact screen and posts the
 * cover play-button event on the player's event bus.
 */
package com.youku.newdetail.fullscreenplugin.videorecommend.mvp;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import c.q0.g3.n.a.interact.PlayEndInteractPresenter;
import app.core.page.bridge.TLogReporter;
import app.log3.Logger2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayer.PlayerContext;

public class PlayEndCoverView extends FrameLayout implements View.OnClickListener {

    public TUrlImageView coverImageView;
    public String coverImageUrl;

    public PlayEndInteractPresenter presenter;

    public PlayEndCoverView(Context context) {
        super(context);
    }

    public PlayEndCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayEndCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void updateCoverImage() {
        if (coverImageView == null) {
            return;
        }

        coverImageView.setImageUrl(coverImageUrl);
        // A null or empty URL hides the image instead of showing a blank frame.
        coverImageView.setVisibility(TextUtils.isEmpty(coverImageUrl) ? GONE : VISIBLE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        coverImageView = findViewById(R.id.player_cover_img);

        //点击重试播放
        findViewById(R.id.iv_retry_icon).setOnClickListener(this);
        findViewById(R.id.tv_retry).setOnClickListener(this);

        // Applies any URL that was set before the layout was inflated.
        updateCoverImage();
    }

    public void setPresenter(PlayEndInteractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // Hidden first, so the cover goes away even when no presenter is set.
        setVisibility(GONE);
        if (presenter != null) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("Detail.InteractScreen2", "replayCurrent");
            }
            PlayerContext playerContext = presenter.playerContext;
            if (playerContext != null && playerContext.getActivity() != null) {
                // The reporter is looked up from the player's activity, so this step is skipped
                // when there is none.
                TLogReporter.from(presenter.playerContext.getActivity()).hideInteractScreen(presenter.playerContext);
            }
            PlayerContext currentContext = presenter.playerContext;
            if (currentContext != null) {
                MiscUtils.postEvent("kubus://cover/request/player_cover_play_btn_clicked", currentContext.getEventBus());
            }
        }
    }

    public void setCoverImageUrl(String url) {
        this.coverImageUrl = url;
        updateCoverImage();
    }
}
