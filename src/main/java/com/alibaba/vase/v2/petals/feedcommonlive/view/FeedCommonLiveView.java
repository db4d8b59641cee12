/*
 * Binds a feed live card's widgets to data pushed in by its presenter. The constructor looks up
 * the cover, title, player container, status icon, status text and play icon once from the card's
 * root view, and each setter then changes only those cached widgets. The presenter passes in the
 * title, a live state code and a cover URL, and switches the play icon through setMaskVisible.
 * getPlayerContainer hands out the frame into which an inline player is attached.
 */
package com.alibaba.vase.v2.petals.feedcommonlive.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.vase.v2.petals.feedcommonlive.contract.FeedCommonLiveContract$Presenter;
import com.alibaba.vase.v2.petals.feedcommonlive.contract.FeedCommonLiveContract$View;
import com.baseproject.basecard.widget.WithMaskImageView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;

public class FeedCommonLiveView extends AbsView<FeedCommonLiveContract$Presenter> implements FeedCommonLiveContract$View<FeedCommonLiveContract$Presenter> {
    public WithMaskImageView coverImage;
    public FrameLayout playerContainer;
    public View playIcon;
    public ImageView statusIcon;
    public TextView statusText;
    public TextView titleView;

    @Override
    public void setTopMarkImage(String url) {
    }

    @Override
    public void setMarkInfo(String text, String summary) {
    }

    @Override
    public void setBottomHint(String hintText) {
    }

    /**
     * Each lookup runs once here; an id missing from the inflated layout leaves its field null,
     * and setLiveState, setCoverImage and getCoverDrawable check for that before touching the
     * widget.
     */
    public FeedCommonLiveView(View view) {
        super(view);
        this.coverImage = (WithMaskImageView) view.findViewById(R.id.feed_cover);
        this.titleView = (TextView) view.findViewById(R.id.feed_lb_title);
        this.playerContainer = (FrameLayout) view.findViewById(R.id.instance_player_container);
        this.statusIcon = (ImageView) view.findViewById(R.id.iv_live_status_icon);
        this.statusText = (TextView) view.findViewById(R.id.tv_live_status);
        this.playIcon = view.findViewById(R.id.feed_live_play_icon);
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return this.playerContainer;
    }

    /**
     * The mapping is inverted: a visible mask sets the play icon to GONE, and a hidden mask makes
     * it VISIBLE.
     */
    @Override
    public void setMaskVisible(boolean isVisible) {
        if (isVisible) {
            this.playIcon.setVisibility(View.GONE);
        } else {
            this.playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        getRenderView().setOnClickListener(listener);
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title hides the title view rather than showing blank text; a later
        // non-empty title shows it again before setting the text.
        if (TextUtils.isEmpty(title)) {
            DebugModule.hideView(this.titleView);
            return;
        }
        DebugModule.showView(this.titleView);
        this.titleView.setText(title);
    }

    /**
     * Both status widgets must exist, or nothing happens. A null or empty state hides both. "1"
     * loads an animated image from a remote URL into the icon, only when the icon is a
     * TUrlImageView, and sets the living label. "0" sets the preview drawable and label, and "2"
     * sets the review drawable and label. Any other code makes both widgets visible but keeps
     * whatever image and text they held before.
     */
    @Override
    public void setLiveState(String state) {
        if (this.statusIcon != null && this.statusText != null) {
            if (TextUtils.isEmpty(state)) {
                this.statusIcon.setVisibility(View.GONE);
                this.statusText.setVisibility(View.GONE);
                return;
            }
            this.statusIcon.setVisibility(View.VISIBLE);
            this.statusText.setVisibility(View.VISIBLE);
            if ("1".equals(state)) {
                ImageView icon = this.statusIcon;
                if (icon != null && (icon instanceof TUrlImageView)) {
                    ((TUrlImageView) icon).setImageUrl("https://img.alicdn.com/tfs/TB14bTIdmWD3KVjSZSgXXcCxVXa-32-32.gif");
                }
                this.statusText.setText(R.string.feed_live_state_living);
            } else if ("0".equals(state)) {
                this.statusIcon.setImageResource(R.drawable.live_status_preview);
                this.statusText.setText(R.string.feed_live_state_preview);
            } else if ("2".equals(state)) {
                this.statusIcon.setImageResource(R.drawable.live_status_review);
                this.statusText.setText(R.string.feed_live_state_review);
            }
        }
    }

    /**
     * Loading is skipped for an empty URL, a missing cover view or a destroyed host. The render
     * view's context is cast to Activity, so the card must be hosted directly in an Activity
     * context.
     */
    @Override
    public void setCoverImage(String uri) {
        if (!TextUtils.isEmpty(uri) && this.coverImage != null && !((Activity) getRenderView().getContext()).isDestroyed()) {
            DebugModule.setHomeDefaultImage(this.coverImage, uri);
        }
    }

    /**
     * Returns the drawable the cover holds at call time, or null when the cover view was not found
     * in the layout.
     */
    @Override
    public Drawable getCoverDrawable() {
        TUrlImageView tUrlImageView = this.coverImage;
        if (tUrlImageView != null) {
            return tUrlImageView.getDrawable();
        }
        return null;
    }
}
