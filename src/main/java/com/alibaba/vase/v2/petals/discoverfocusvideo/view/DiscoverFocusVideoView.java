/*
 * Draws most of the card's text (top title, count, bottom-right text, mark reason) onto a custom
 * shade view over the cover, and adds a formal-play label, a footer layout and a lazily inflated
 * watching banner. The shade view's showFlag integer carries its display state: showLoading sets
 * it to 255, hideCover clears it to 0, and setMaskVisible toggles bit 2, each invalidating only
 * when the value changes. A started flag makes showLoading and hideCover alternate, with the
 * presenter's onVideoPrepared called on each show transition. hidePlayer runs showLoading,
 * onVisible and then showPlayer, in that order.
 */
package com.alibaba.vase.v2.petals.discoverfocusvideo.view;

import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;

import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.*;
import com.alibaba.vase.v2.petals.discoverfocusvideo.widget.FeedShadeTUrlImageView;
import com.alibaba.vase.v2.petals.discoverfocusvideo.widget.FeedShadeView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;

public class DiscoverFocusVideoView<P extends DiscoverFocusVideoContract$Presenter> extends AbsView<P> implements DiscoverFocusVideoContract$View<P> {
    public FeedShadeTUrlImageView videoCover;
    public FrameLayout playerContainer;
    public FeedShadeView shadeView;
    public LinearLayout formalLayout;
    public TextView playFormalView;
    public ViewStub playOverShareStub;
    public LinearLayout watchingLayout;
    public TextView watchingTips;
    /**
     * Starts false; it is the shared guard for showLoading and hideCover, so each acts only on a
     * state change.
     */
    public boolean started = false;
    /**
     * This stub holds the watching banner; it is inflated on the first setUserInfo call and
     * replaced by watchingLayout afterwards, since a ViewStub can be inflated only once.
     */
    public ViewStub hotWatchStub;
    public TUrlImageView watchingIcon;
    /**
     * Fades playFormalView from fully opaque to transparent over 200 ms and hides it when the
     * animation ends. Any throwable during setup hides the view at once and prints the trace only
     * when debug logging is on. showPlayer removes pending posts of this runnable from the render
     * view.
     */
    public Runnable fadeOutTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (DiscoverFocusVideoView.this.playFormalView != null) {
                    AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            DebugModule.hideView(DiscoverFocusVideoView.this.playFormalView);
                        }
                    });
                    animation.setDuration(200);
                    DiscoverFocusVideoView.this.playFormalView.startAnimation(animation);
                }
            } catch (Throwable th) {
                DebugModule.hideView(DiscoverFocusVideoView.this.playFormalView);
                if (Logger2.debugEnabled) {
                    th.printStackTrace();
                }
            }
        }
    };

    public DiscoverFocusVideoView(View view) {
        super(view);
        // hideCover, showLoading, setMaskVisible and updateRankBadge's second half use shadeView
        // directly, so they require the layout to contain feed_shadow.
        this.playerContainer = (FrameLayout) view.findViewById(R.id.instance_player_container);
        this.videoCover = (FeedShadeTUrlImageView) view.findViewById(R.id.feed_cover);
        this.shadeView = (FeedShadeView) view.findViewById(R.id.feed_shadow);
        this.playFormalView = (TextView) view.findViewById(R.id.feed_card_play_formal);
        this.playOverShareStub = (ViewStub) view.findViewById(R.id.feed_card_play_over_share_layout);
        this.formalLayout = (LinearLayout) view.findViewById(R.id.ll_video_formal);
        // watchingLayout, watchingIcon and watchingTips stay null here; they are filled only when
        // setUserInfo inflates the stub.
        this.hotWatchStub = (ViewStub) view.findViewById(R.id.vs_feed_hot_watch);
    }

    @Override
    public void setTitle(String titleTest) {
        FeedShadeView feedShadeView = this.shadeView;
        if (feedShadeView != null) {
            // The title string becomes the shade view's count text, not a TextView title;
            // getTitleView returns the formal label instead.
            feedShadeView.setCountText(titleTest);
        }
    }

    @Override
    public View getFooterView() {
        return this.formalLayout;
    }

    @Override
    public void hideCover() {
        if (this.started) {
            this.started = false;
            FeedShadeView feedShadeView = this.shadeView;
            // Only a nonzero flag triggers the clear, the log and the invalidate, so a repeated
            // clear causes no redraw.
            if (feedShadeView.showFlag != 0) {
                if (Logger2.debugEnabled) {
                    Logger2.log("FeedTUrlImageView", MiscUtils.newBuilder("clear:").append(feedShadeView.topTitleText).append(",this,").append(feedShadeView).toString());
                }
                feedShadeView.showFlag = 0;
                feedShadeView.invalidate();
            }
            DebugModule.hideViews(null, null, null, null, null);
            // After the shade is cleared, showPlayer hides the formal label and cancels its
            // pending fade.
            showPlayer();
        }
    }

    @Override
    public TextView getTitleView() {
        return this.playFormalView;
    }

    @Override
    public void showLoading() {
        if (!this.started) {
            this.started = true;
            FeedShadeView feedShadeView = this.shadeView;
            // 255 is written only when the flag differs, and the log string is built only when
            // debug logging is enabled.
            if (feedShadeView.showFlag != 255) {
                if (Logger2.debugEnabled) {
                    Logger2.log("FeedTUrlImageView", MiscUtils.newBuilder("show:").append(feedShadeView.topTitleText).append(",this,").append(feedShadeView).toString());
                }
                feedShadeView.showFlag = 255;
                feedShadeView.invalidate();
            }
            // The presenter is notified after the shade is marked for redraw, and only on the
            // transition into the started state.
            DebugModule.showViews(this.shadeView, null, null, null, null, null);
            ((DiscoverFocusVideoContract$Presenter) this.mPresenter).onVideoPrepared();
        }
    }

    @Override
    public void setPlayCount(String playCount) {
        FeedShadeView feedShadeView = this.shadeView;
        if (feedShadeView != null) {
            feedShadeView.setTopTitleText(playCount);
        }
    }

    @Override
    public void resetPlayer() {
        LinearLayout linearLayout = this.watchingLayout;
        if (linearLayout != null) {
            DebugModule.hideView(linearLayout);
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        FeedShadeView feedShadeView = this.shadeView;
        if (feedShadeView != null) {
            feedShadeView.setBottomRightText(subtitle);
        }
    }

    @Override
    public void setBottomHint(String text) {
        FeedShadeView feedShadeView = this.shadeView;
        if (feedShadeView != null) {
            feedShadeView.setMarkReason(text);
        }
    }

    @Override
    public void addAttachListener(View.OnAttachStateChangeListener listener) {
        this.renderView.addOnAttachStateChangeListener(listener);
    }

    @Override
    public void setMaskVisible(boolean visible) {
        // Showing the mask clears bit 2 and hiding it sets bit 2, so the bit is set while the mask
        // is hidden. Example: flag 255 with visible false stays 255 because bit 2 is already set;
        // visible true turns it into 253 and invalidates.
        if (visible) {
            FeedShadeView feedShadeView = this.shadeView;
            int showFlag = feedShadeView.showFlag;
            if ((showFlag & 2) != 0) {
                feedShadeView.showFlag = showFlag & ~2;
                feedShadeView.invalidate();
            }
            DebugModule.hideView(null);
            return;
        }
        FeedShadeView feedShadeView = this.shadeView;
        int showFlag = feedShadeView.showFlag;
        if ((showFlag & 2) == 0) {
            feedShadeView.showFlag = showFlag | 2;
            feedShadeView.invalidate();
        }
        DebugModule.showView(null);
    }

    @Override
    public void setFollowState(boolean isFollow) {
        FeedShadeView feedShadeView = this.shadeView;
        if (feedShadeView != null) {
            feedShadeView.setForceUpdateTitle(false);
        }
    }

    @Override
    public void showPlayer() {
        DebugModule.hideView(this.playFormalView);
        this.renderView.removeCallbacks(this.fadeOutTask);
    }

    @Override
    public void hidePlayer() {
        showLoading();
        ((DiscoverFocusVideoContract$Presenter) this.mPresenter).onVisible();
        // showPlayer runs last, so the formal label is hidden and its fade task removed after the
        // presenter has handled onVisible.
        showPlayer();
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return this.playerContainer;
    }

    @Override
    public FeedShadeTUrlImageView getVideoCover() {
        return this.videoCover;
    }

    @Override
    public ViewStub getPlayerStub() {
        return this.playOverShareStub;
    }

    @Override
    public View getShadeView() {
        return this.watchingLayout;
    }

    @Override
    public void setUserInfo(String userInfo, String icon) {
        // The stub is inflated only on the first call; later calls reuse watchingLayout but look
        // up the icon and tips views again each time.
        if (this.watchingLayout == null) {
            this.watchingLayout = (LinearLayout) this.hotWatchStub.inflate();
        }
        this.watchingIcon = (TUrlImageView) this.watchingLayout.findViewById(R.id.uv_watching_icon);
        this.watchingIcon.setImageUrl(icon);
        this.watchingTips = (TextView) this.watchingLayout.findViewById(R.id.tv_watching_tips);
        this.watchingTips.setText(userInfo);
        DebugModule.showView(this.watchingLayout);
    }

    @Override
    public void setFollowVisible(boolean visible) {
        LinearLayout linearLayout = this.formalLayout;
        if (linearLayout != null) {
            // This toggles only whether the footer accepts clicks; the listener set in
            // setOnClickListener stays attached.
            linearLayout.setClickable(visible);
        }
    }

    @Override
    public void updateRankBadge(int reasonSize, int bitmapSize, String color) {
        FeedShadeView feedShadeView = this.shadeView;
        if (feedShadeView != null) {
            TextPaint paint = feedShadeView.markReasonPaint;
            // Sizes of zero or below are ignored, and a size equal to the paint's current size is
            // skipped; for example, reasonSize 0 leaves the mark-reason paint untouched. Only a
            // change to the top-title size rebuilds the shade view's layouts, while the
            // mark-reason paint is updated without a rebuild.
            if (paint != null && reasonSize > 0) {
                float textSize = paint.getTextSize();
                float size = reasonSize;
                if (textSize != size) {
                    feedShadeView.markReasonPaint.setTextSize(size);
                }
            }
            FeedShadeView badgeShadeView = this.shadeView;
            TextPaint badgePaint = badgeShadeView.topTitlePaint;
            if (badgePaint != null && bitmapSize > 0) {
                float textSize = badgePaint.getTextSize();
                float size = bitmapSize;
                if (textSize != size) {
                    badgeShadeView.topTitlePaint.setTextSize(size);
                    badgeShadeView.rebuildLayouts();
                }
            }
            // The color is applied on every call, even when both size changes were skipped.
            this.shadeView.setTopTitleColor(color);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // One listener serves the footer, the cover and the formal label. setOnClickListener makes
        // a view clickable, so setClickable(false) must come after it to leave the footer
        // non-clickable until setFollowVisible(true) enables it.
        LinearLayout linearLayout = this.formalLayout;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(listener);
            this.formalLayout.setClickable(false);
        }
        FeedShadeTUrlImageView feedShadeTUrlImageView = this.videoCover;
        if (feedShadeTUrlImageView != null) {
            feedShadeTUrlImageView.setOnClickListener(listener);
        }
        TextView textView = this.playFormalView;
        if (textView != null) {
            textView.setOnClickListener(listener);
        }
    }

    @Override
    public void setTagText(String tagText) {
        FeedShadeTUrlImageView feedShadeTUrlImageView = this.videoCover;
        if (feedShadeTUrlImageView != null) {
            feedShadeTUrlImageView.setMaskShadeAlpha(tagText);
        }
    }

    @Override
    public void setReasonText(String reason) {
        FeedShadeView feedShadeView = this.shadeView;
        if (feedShadeView != null) {
            // The reason string is passed to the shade view as its mark background color, not
            // displayed as text.
            feedShadeView.setMarkBackgroudColor(reason);
        }
    }
}
