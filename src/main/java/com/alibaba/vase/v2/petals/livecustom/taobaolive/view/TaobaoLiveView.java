/*
 * Renders the Taobao live card. It finds the cover, status icon, status text, avatar and title
 * views by id, rounds the card's corners, and sends clicks on the whole card to the presenter's
 * openAction. The presenter fills the card through the setters, which load images and map the
 * live-state codes "0", "1" and "2" to an icon and a label.
 */
package com.alibaba.vase.v2.petals.livecustom.taobaolive.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import c.i0.z.m.d_2;

import com.alibaba.vase.v2.petals.livecustom.taobaolive.contract.TaobaoLiveContract$Presenter;
import com.alibaba.vase.v2.petals.livecustom.taobaolive.contract.TaobaoLiveContract$View;
import com.baseproject.basecard.widget.WithMaskImageView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;

public class TaobaoLiveView extends AbsView<TaobaoLiveContract$Presenter> implements TaobaoLiveContract$View<TaobaoLiveContract$Presenter>, View.OnClickListener {

    public WithMaskImageView coverView;

    public ImageView liveStatusIcon;

    public TextView liveStatusText;

    public TUrlImageView avatarIcon;

    public TextView titleView;

    public TaobaoLiveView(View view) {
        super(view);
        this.coverView = (WithMaskImageView) view.findViewById(R.id.cover_view);
        // Only the live_card_layout container gets the rounded corners, with the radius taken from
        // the radius_secondary_medium dimension.
        ViewUtils.setCornerRadius(view.findViewById(R.id.live_card_layout), DimenUtils.getDimen(view.getContext(), R.dimen.radius_secondary_medium));
        this.liveStatusIcon = (ImageView) view.findViewById(R.id.iv_live_status_icon);
        this.liveStatusText = (TextView) view.findViewById(R.id.tv_live_status);
        this.avatarIcon = (TUrlImageView) view.findViewById(R.id.avatar_icon);
        this.titleView = (TextView) view.findViewById(R.id.title);
        // The whole render view is the click target, so any tap on the card calls openAction.
        getRenderView().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        this.mPresenter.openAction();
    }

    @Override
    public void setAvatar(String str) {
        // A null or empty URL makes the avatar fall back to the vendor_brand_avatar drawable, set
        // through asyncSetImageUrl.
        if (!TextUtils.isEmpty(str)) {
            DebugModule.loadImageWithStat(str, this.avatarIcon, null, null, "", "");
            return;
        }
        this.avatarIcon.asyncSetImageUrl(d_2.h(R.drawable.vendor_brand_avatar));
    }

    @Override
    public void setCoverImage(String str) {
        // The earlier image is cleared before str is loaded, and feed_card_video_bg is handed to
        // the loader with it.
        this.coverView.setImageUrl(null);
        DebugModule.loadImageSimple(str, this.coverView, R.drawable.feed_card_video_bg, null);
    }

    @Override
    public void setLiveState(String str) {
        // An empty state hides both the icon and the label. Any other value shows both first, so a
        // code other than "0", "1" or "2" leaves them visible with their previous image and text.
        if (TextUtils.isEmpty(str)) {
            this.liveStatusText.setVisibility(View.GONE);
            this.liveStatusIcon.setVisibility(View.GONE);
            return;
        }
        this.liveStatusIcon.setVisibility(View.VISIBLE);
        this.liveStatusText.setVisibility(View.VISIBLE);
        if ("1".equals(str)) {
            ImageView imageView = this.liveStatusIcon;
            // The animated live icon is set by URL, which only a TUrlImageView supports, so a
            // plain ImageView keeps its current image.
            if (imageView != null && imageView instanceof TUrlImageView) {
                ((TUrlImageView) imageView).setImageUrl("https://img.cdn.example/live/living_icon.gif");
            }
            this.liveStatusText.setText(R.string.feed_live_state_living);
        } else if ("0".equals(str)) {
            this.liveStatusIcon.setImageResource(R.drawable.live_status_preview);
            this.liveStatusText.setText(R.string.feed_live_state_preview);
        } else if ("2".equals(str)) {
            this.liveStatusIcon.setImageResource(R.drawable.live_status_review);
            this.liveStatusText.setText(R.string.feed_live_state_review);
        }
    }

    @Override
    public void setTitle(String str) {
        // An empty title leaves the text view unchanged, not cleared.
        if (!TextUtils.isEmpty(str)) {
            this.titleView.setText(str);
        }
    }
}
