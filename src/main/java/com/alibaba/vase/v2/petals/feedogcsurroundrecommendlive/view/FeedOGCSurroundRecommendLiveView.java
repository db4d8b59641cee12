/*
 * Drives a live-show recommendation row: a title, an avatar loaded from a URL, a more view and a
 * go-show button whose text, color, left icon, background and clickability switch between a
 * subscribed, an unsubscribed and a reset look. The constructor finds the child views and keeps
 * the button's layout-defined left drawable, sized to a square, so later state changes can put it
 * back. Clicks on the row, the button and the more view are all routed to the presenter, which
 * updates the row through setTitle, setIcon, setSubscribed and resetSubscribe.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.contract.feedOGCSurroundRecommendLiveContract$Presenter;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.contract.feedOGCSurroundRecommendLiveContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;

public class FeedOGCSurroundRecommendLiveView extends AbsView<feedOGCSurroundRecommendLiveContract$Presenter> implements feedOGCSurroundRecommendLiveContract$View<feedOGCSurroundRecommendLiveContract$Presenter> {
    public TUrlImageView avatarView;
    /**
     * Left compound drawable taken from the button's layout at construction; it stays null when
     * the layout defines none, and then no icon is restored by setSubscribed or resetSubscribe.
     */
    public Drawable defaultIcon;
    public TextView goShowView;
    public View moreView;
    public TextView titleView;

    public FeedOGCSurroundRecommendLiveView(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.tx_recommend_title);
        this.goShowView = (TextView) view.findViewById(R.id.tx_recommend_go_show);
        this.moreView = view.findViewById(R.id.tx_recommend_more);
        this.avatarView = (TUrlImageView) view.findViewById(R.id.tx_avatar_icon);
        // Edge length of the default icon in pixels, read from a shared dimension resource so it
        // scales with screen density.
        int size = DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.resource_size_16);
        Drawable[] compoundDrawables = this.goShowView.getCompoundDrawables();
        // Index 0 of getCompoundDrawables is the left drawable; setCompoundDrawables draws a
        // drawable at its current bounds, so the icon gets explicit square bounds here, otherwise
        // it could show at zero size when restored.
        if (compoundDrawables != null && compoundDrawables.length > 0) {
            this.defaultIcon = compoundDrawables[0];
            Drawable drawable = this.defaultIcon;
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
            }
        }
    }

    @Override
    public View getSubscribeView() {
        return this.goShowView;
    }

    @Override
    public void setSubscribed(boolean subscribed) {
        // Subscribed shows the success string, a fixed color, no icon and the favored background;
        // unsubscribed shows the cancel string, the theme color cb_1, the default icon and the
        // plain favor background. Both branches leave the button clickable, and a null button
        // makes the call do nothing.
        TextView textView = this.goShowView;
        if (textView != null) {
            if (subscribed) {
                textView.setText(R.string.reservation_success);
                this.goShowView.setTextColor(-6710887);
                this.goShowView.setCompoundDrawables(null, null, null, null);
                this.goShowView.setBackgroundResource(R.drawable.vase_bg_theatre_favored_v2);
            } else {
                textView.setText(R.string.reservation_cancle);
                this.goShowView.setTextColor(ThemeManager2.getColor("cb_1").intValue());
                this.goShowView.setCompoundDrawables(this.defaultIcon, null, null, null);
                this.goShowView.setBackgroundResource(R.drawable.vase_bg_theatre_favor_v2);
            }
            this.goShowView.setClickable(true);
        }
    }

    @Override
    public View getClickableView() {
        return this.titleView;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The presenter is registered on the whole row, the go-show button and the more view, so a
        // click on any of them reaches the same presenter handler, which can tell them apart by
        // the clicked view.
        getRenderView().setOnClickListener(this.mPresenter);
        this.goShowView.setOnClickListener(this.mPresenter);
        this.moreView.setOnClickListener(this.mPresenter);
    }

    @Override
    public void setTitle(String str) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(str);
        }
    }

    @Override
    public View getMoreView() {
        return this.moreView;
    }

    @Override
    public void setIcon(String str) {
        TUrlImageView tUrlImageView = this.avatarView;
        if (tUrlImageView != null) {
            // On a failed load the avatar is replaced by the bundled default avatar drawable; the
            // handler returns false and re-checks avatarView for null when it runs.
            tUrlImageView.failListener(failure -> new EventHandler() {
                @Override
                public boolean onHappen(Event2 event) {
                    ImageFailEvent failEvent = (ImageFailEvent) event;
                    if (FeedOGCSurroundRecommendLiveView.this.avatarView != null) {
                        FeedOGCSurroundRecommendLiveView.this.avatarView.setImageResource(R.drawable.feed_video_avatar_default_img);
                    }
                    return false;
                }
            }.onHappen(new ImageFailEvent(failure.b, failure.c)));
            // The failure listener is set before the load starts so an early failure still falls
            // back to the default image.
            DebugModule.loadImageUrl(this.avatarView, str, false, 0, 0);
        }
    }

    @Override
    public void resetSubscribe() {
        // Puts the button back to its first look: a fixed label, the cb_1 text color, the default
        // icon and the favor background. Unlike setSubscribed it makes the button not clickable,
        // so taps do nothing until setSubscribed runs again.
        TextView textView = this.goShowView;
        if (textView != null) {
            textView.setText("看直播");
            MiscUtils.applyTextColor("cb_1", this.goShowView);
            this.goShowView.setCompoundDrawables(this.defaultIcon, null, null, null);
            this.goShowView.setBackgroundResource(R.drawable.vase_bg_theatre_favor_v2);
            this.goShowView.setClickable(false);
        }
    }
}
