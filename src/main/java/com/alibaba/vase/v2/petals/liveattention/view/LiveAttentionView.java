/*
 * Looks up the follow card's child views once in the constructor and hands them out through the
 * contract getters that the presenter uses. getFollowView returns the name text, which the
 * presenter fills with the model's name, and getTitleView returns the button's label.
 */
package com.alibaba.vase.v2.petals.liveattention.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.liveattention.contact.LiveAttentionContact$Presenter;
import com.alibaba.vase.v2.petals.liveattention.contact.LiveAttentionContact$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;

public class LiveAttentionView extends AbsView<LiveAttentionContact$Presenter> implements LiveAttentionContact$View<LiveAttentionContact$Presenter> {
    public LinearLayout attentionButtonLayout;
    public TextView attentionText;
    public TextView descText;
    public ImageView iconView;
    public TextView nameText;

    public LiveAttentionView(View view) {
        super(view);
        this.descText = (TextView) view.findViewById(R.id.tv_live_attention_desc);
        this.nameText = (TextView) view.findViewById(R.id.tv_live_attention_name);
        this.attentionButtonLayout = (LinearLayout) view.findViewById(R.id.ll_live_attention_btn_layout);
        this.attentionText = (TextView) view.findViewById(R.id.tv_live_attention_text);
        // The icon is looked up as a YKImageView and stored as a plain ImageView; the cast fails
        // if the layout puts another view type under that id.
        ImageView imageView = (YKImageView) view.findViewById(R.id.iv_live_attention_icon);
        this.iconView = imageView;
        // Rounds the icon's corners with the small radius dimension, which is read through the
        // context from DebugConfig rather than from the view.
        ViewUtils.setCornerRadius(imageView, DimenUtils.getDimension(DebugConfig.getContext(), R.dimen.radius_small));
    }

    @Override
    public LinearLayout getActionLayout() {
        return this.attentionButtonLayout;
    }

    @Override
    public TextView getDescView() {
        return this.descText;
    }

    @Override
    public TextView getFollowView() {
        return this.nameText;
    }

    @Override
    public ImageView getIcon() {
        return this.iconView;
    }

    @Override
    public TextView getTitleView() {
        return this.attentionText;
    }
}
