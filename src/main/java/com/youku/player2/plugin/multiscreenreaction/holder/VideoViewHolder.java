package com.youku.player2.plugin.multiscreenreaction.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionBean;
import com.youku.uikit.base.BaseViewHolder;
import com.youku.uikit.utils.ActionEvent;

/**
 * A reaction video in the reaction list: its cover (dimmed while it cannot be watched yet); a tap
 * reports "com.youku.planet/click" with the video.
 */
public class VideoViewHolder extends BaseViewHolder {
    public static final String ACTION_CLICK = "com.youku.planet/click";

    public TUrlImageView coverView;

    public VideoViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        coverView = new TUrlImageView(context);
        int height = Math.round(context.getResources().getDisplayMetrics().density * 90);
        ((ViewGroup) itemView).addView(coverView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void bindData(Object data) {
        if (!(data instanceof ReactionBean.ReactionVideoDTO)) {
            return;
        }
        ReactionBean.ReactionVideoDTO video = (ReactionBean.ReactionVideoDTO) data;
        coverView.setImageUrl(video.img);
        coverView.setAlpha(video.status == 0 ? 0.5f : 1f);
        itemView.setSelected(video.selected);
    }

    @Override
    public void onClick(View view) {
        if (actionListener != null && data != null) {
            actionListener.onAction(ActionEvent.obtainEmptyEvent(ACTION_CLICK).withData(data));
        }
    }
}
