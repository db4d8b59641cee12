/*
 * Maps the card contract's setters onto a title text, a duration text, a play icon and a cover
 * image, and leaves most player, badge and follow methods as no-ops. A started flag guards the
 * show/hide pair: showLoading acts once until hideCover resets it, and each showLoading transition
 * notifies the presenter through onVideoPrepared. hidePlayer chains showLoading and then the
 * presenter's onVisible.
 */
package com.alibaba.vase.v2.petals.discoverfocusvideo.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.*;
import com.alibaba.vase.v2.petals.discoverfocusvideo.widget.FeedShadeTUrlImageView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;

public class DiscoverFocusEasyVideoView<P extends DiscoverFocusVideoContract$Presenter> extends AbsView<P> implements DiscoverFocusVideoContract$View<P> {
    public FeedShadeTUrlImageView videoCover;
    public FrameLayout playerContainer;
    public ViewStub playOverShareStub;
    /**
     * Starts false; showLoading and hideCover flip it, so repeated calls in the same state do
     * nothing.
     */
    public boolean started = false;
    public ImageView playIconView;
    public TextView durationView;
    public TextView titleView;

    public DiscoverFocusEasyVideoView(View view) {
        super(view);
        // findViewById returns null when the layout lacks an id; the text, click and tag setters
        // guard against that.
        this.playerContainer = (FrameLayout) view.findViewById(R.id.instance_player_container);
        this.videoCover = (FeedShadeTUrlImageView) view.findViewById(R.id.feed_cover);
        this.playOverShareStub = (ViewStub) view.findViewById(R.id.feed_card_play_over_share_layout);
        this.titleView = (TextView) view.findViewById(R.id.video_title);
        this.durationView = (TextView) view.findViewById(R.id.video_duration);
        this.playIconView = (ImageView) view.findViewById(R.id.video_play_icon);
    }

    @Override
    public void showPlayer() {
    }

    @Override
    public void setReasonText(String text) {
    }

    @Override
    public void setTitle(String text) {
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void hideCover() {
        // Only a started card is reset, so calling hideCover twice hides the views once.
        if (this.started) {
            this.started = false;
            DebugModule.hideViews3(null, this.titleView, this.playIconView);
        }
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public void showLoading() {
        // The presenter callback fires inside this guard, so onVideoPrepared runs once per
        // hide/show cycle, not on every call.
        if (!this.started) {
            this.started = true;
            TextView textView = this.titleView;
            DebugModule.showView(null);
            DebugModule.showView(textView);
            ((DiscoverFocusVideoContract$Presenter) this.mPresenter).onVideoPrepared();
        }
    }

    @Override
    public void setPlayCount(String text) {
        // The play count setter writes into titleView; the easy presenter passes the model title
        // here.
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void resetPlayer() {
    }

    @Override
    public void setSubtitle(String text) {
        // Subtitle text goes to the duration view; a null view is skipped.
        TextView textView = this.durationView;
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void setBottomHint(String text) {
    }

    @Override
    public void addAttachListener(View.OnAttachStateChangeListener listener) {
        // Attach listeners go on the root render view, so they fire when the whole card attaches
        // or detaches.
        this.renderView.addOnAttachStateChangeListener(listener);
    }

    @Override
    public void setMaskVisible(boolean visible) {
        if (visible) {
            this.playIconView.setVisibility(View.VISIBLE);
            return;
        }
        this.playIconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFollowState(boolean isFollow) {
    }

    @Override
    public void hidePlayer() {
        // showLoading runs first, so a card that has not started yet notifies onVideoPrepared
        // before onVisible; a card that has already started only gets onVisible.
        showLoading();
        ((DiscoverFocusVideoContract$Presenter) this.mPresenter).onVisible();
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
        return null;
    }

    @Override
    public void setUserInfo(String tips, String iconUrl) {
    }

    @Override
    public void setFollowVisible(boolean visible) {
    }

    @Override
    public void updateRankBadge(int reasonSize, int bitmapSize, String color) {
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        FeedShadeTUrlImageView feedShadeTUrlImageView = this.videoCover;
        if (feedShadeTUrlImageView != null) {
            feedShadeTUrlImageView.setOnClickListener(listener);
        }
    }

    @Override
    public void setTagText(String iconUrl) {
        // The tag string is passed to the cover image as its mask shade setting rather than shown
        // as text.
        FeedShadeTUrlImageView feedShadeTUrlImageView = this.videoCover;
        if (feedShadeTUrlImageView != null) {
            feedShadeTUrlImageView.setMaskShadeAlpha(iconUrl);
        }
    }
}
