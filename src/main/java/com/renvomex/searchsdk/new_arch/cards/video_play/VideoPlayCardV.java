/*
 * Shows a video ad inside the card's frame container and connects its controls to the presenter.
 * Once an ad view arrives through onAdGetSucceed, it replaces whatever the container held. It is
 * then sized and centered, and touch, close, mute and replay handlers are attached that call back
 * into the presenter. Afterwards changeMuteState, setReplayButtonVisible and changeAdType adjust
 * the mute glyph, the replay button and the image-or-video layout. Each of them looks the child
 * views up by id inside the container every time it runs. onAdGetFailed and the close button hide
 * the whole container.
 */
package com.renvomex.searchsdk.new_arch.cards.video_play;

import android.graphics.Outline;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.device.api.util.DeviceUtils;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.core.context.holder.AppContextHolder;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.resource.widget.YKIconFontTextView;

public class VideoPlayCardV extends CardBaseView<VideoPlayCardP> implements VideoPlayCardContract.View<BasicItemValue, VideoPlayCardP> {

    /**
     * Found once in the constructor. Every control lookup in this class searches inside it by id,
     * so controls are reached through whatever ad view it currently holds.
     */
    private FrameLayout flContainer;

    public VideoPlayCardV(View view) {
        super(view);
        flContainer = (FrameLayout) view.findViewById(R.id.fl_video_play_container);
    }

    @Override
    public ViewGroup getAdContainer() {
        return flContainer;
    }

    @Override
    public void setReplayButtonVisible(boolean visible) {
        // The lookup is checked first because the current ad view may have no replay button. In
        // that case nothing changes.
        if (flContainer.findViewById(R.id.novel_banner_ad_replay) != null)
            flContainer.findViewById(R.id.novel_banner_ad_replay).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAdGetFailed() {
        if (flContainer == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a card with no ad takes up no layout space.
        flContainer.setVisibility(View.GONE);
    }

    @Override
    public void changeMuteState(boolean isSilent) {
        if (flContainer == null) {
            return;
        }
        TextView muteButtonTv = (YKIconFontTextView) flContainer.findViewById(R.id.novel_banner_mute_icon);
        if (muteButtonTv != null) {
            // Html.fromHtml turns the numeric character reference into a single icon-font glyph.
            // One reference is shown while silent and the other otherwise. A missing mute view is
            // skipped.
            muteButtonTv.setText(Html.fromHtml(isSilent ? "&#58994;" : "&#59021;"));
        }
    }

    @Override
    public void changeAdType(int type) {
        if (flContainer == null) {
            return;
        }
        // Type 1 shows the static image and hides the mute icon. Type 2 hides the image, shows the
        // mute icon and hides replay. Any other value leaves every view as it was.
        if (type == 1) {
            if (flContainer.findViewById(R.id.novel_banner_ad_image) != null)
                flContainer.findViewById(R.id.novel_banner_ad_image).setVisibility(View.VISIBLE);
            if (flContainer.findViewById(R.id.novel_banner_mute_icon) != null)
                flContainer.findViewById(R.id.novel_banner_mute_icon).setVisibility(View.GONE);
        } else if (type == 2) {
            if (flContainer.findViewById(R.id.novel_banner_ad_image) != null)
                flContainer.findViewById(R.id.novel_banner_ad_image).setVisibility(View.GONE);
            if (flContainer.findViewById(R.id.novel_banner_mute_icon) != null)
                flContainer.findViewById(R.id.novel_banner_mute_icon).setVisibility(View.VISIBLE);
            if (flContainer.findViewById(R.id.novel_banner_ad_replay) != null)
                flContainer.findViewById(R.id.novel_banner_ad_replay).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdGetSucceed(View adView, float videoRatio) {
        if (flContainer == null) {
            return;
        }

        // Full width and natural height by default. On a large screen wider than 406 dp, the width
        // is capped at 406 dp, and Gravity.CENTER splits the leftover width evenly. For example,
        // on an 800 dp screen there are 197 dp on each side.
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (DeviceUtils.isLargeScreen(adView.getContext()) && DeviceUtils.getScreenWidth(adView.getContext()) > ViewUtils.dip2px(adView.getContext(), 406f)) {
            lp.width = ViewUtils.dip2px(adView.getContext(), 406f);
        }
        lp.gravity = Gravity.CENTER;
        lp.topMargin = DimenUtils.getDimensionPixelSize(AppContextHolder.getContext(), R.dimen.dim_9);
        // Clears any earlier ad first, so repeated successful loads never stack ad views.
        flContainer.removeAllViews();
        flContainer.addView(adView, lp);
        flContainer.setVisibility(View.VISIBLE);
        // The listener reports a content click on finger-up but returns false, so the touch is not
        // consumed and the ad view still handles it itself.
        adView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mPresenter.onAdContentClick();
                }
                return false;
            }
        });

        View adCloseView = flContainer.findViewById(R.id.novel_banner_ad_close);
        if (adCloseView != null) {
            adCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing tells the presenter first, then hides the container the same way a
                    // failed load does.
                    mPresenter.onCloseClick();
                    flContainer.setVisibility(View.GONE);
                }
            });
        }

        View muteButton = flContainer.findViewById(R.id.novel_banner_mute_icon);
        if (muteButton != null) {
            muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onMuteClick();
                }
            });
            // The mute icon starts hidden. changeAdType(2) is what makes it visible.
            muteButton.setVisibility(View.GONE);
        }

        View videoContainer = getVideoContainer();
        if (videoContainer != null) {
            // The video container is clipped to a rounded rectangle with a 12 dp radius. The
            // rectangle is rebuilt from the view's current width and height whenever the outline
            // is requested, so it follows resizes.
            final float radius = DeviceUtils.dpToPx(mContext, 12);
            videoContainer.setClipToOutline(true);
            videoContainer.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        }

        View video_replay = flContainer.findViewById(R.id.novel_banner_ad_replay);
        if (video_replay != null) {
            video_replay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onReplayClick();
                }
            });
            // Replay starts hidden until setReplayButtonVisible(true) is called.
            video_replay.setVisibility(View.GONE);
        }
    }

    @Override
    public FrameLayout getVideoContainer() {
        // Returns null when the current ad view has no video container. onAdGetSucceed checks for
        // that before rounding corners.
        return (FrameLayout) flContainer.findViewById(R.id.novel_banner_video_container);
    }
}
