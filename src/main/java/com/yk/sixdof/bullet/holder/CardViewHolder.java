/*
 * Card-style holder built on BaseViewHolder. The base constructor calls initView, which finds the
 * item's text views, transparent background and play container by id and gives the container,
 * cover and background rounded 4dp outlines. Unlike the vertical holder it keeps the time and
 * chapter views, and it expects the play container to be a FrameLayout.
 */
package com.yk.sixdof.bullet.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import vip.action.VipActionHelper;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class CardViewHolder extends BaseViewHolder{
    public TextView titleView;
    public TextView timeView;
    public TextView chapterView;
    public FrameLayout transparentBg;
    public TextView tagView;
    public FrameLayout playContainer;
    public TUrlImageView playContainerBg;

    public CardViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView() {
        // Each cast assumes the layout declares that id with that widget type; a missing id yields
        // null, which the casts let through to the outline calls below.
        titleView = (TextView) findView(R.id.tv_title);
        timeView = (TextView) findView(R.id.tv_title_time);
        chapterView = (TextView) findView(R.id.tv_title_chapter);
        transparentBg = (FrameLayout) findView(R.id.transparentBg);
        tagView = (TextView) findView(R.id.tv_bullet_tag);
        playContainer = (FrameLayout) findView(R.id.play_container);
        playContainerBg = (TUrlImageView) findView(R.id.play_container_bg);

        //圆角半径
        int radius = VipActionHelper.dpToPx(itemView.getContext(), 4.0f);

        //播放器
        VipActionHelper.setRoundedOutline(playContainer, radius);

        //封面
        VipActionHelper.setRoundedOutline(playContainerBg, radius);

        //切割出来的透明背景
        VipActionHelper.setRoundedOutline(transparentBg, radius);
    }
}
