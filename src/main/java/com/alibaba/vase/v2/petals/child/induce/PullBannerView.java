/*
 * Looks up the background and right-side image views by id in the given layout and keeps the root
 * view, which PullBannerPresenter then fills and wires to clicks.
 */
package com.alibaba.vase.v2.petals.child.induce;

import android.view.View;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;

/**
 * 引导下载bannerview
 */
public class PullBannerView extends AbsView<PullBannerPresenter> {
    /**
     * 背景图
     */
    public TUrlImageView backgroundImage;
    /**
     * 右侧图片
     */
    public TUrlImageView actionImage;
    /**
     * 根布局
     */
    public View rootView;

    public PullBannerView(View view) {
        super(view);
        backgroundImage = (TUrlImageView) view.findViewById(R.id.iv_bg);
        actionImage = (TUrlImageView) view.findViewById(R.id.iv_action);
        rootView = view;
    }
}
