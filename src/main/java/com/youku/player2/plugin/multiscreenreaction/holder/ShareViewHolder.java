package com.youku.player2.plugin.multiscreenreaction.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.share.model.platform.OpenPlatformInfo;

import com.youku.uikit.base.BaseViewHolder;
import com.youku.uikit.utils.ActionEvent;

/**
 * A share channel in the reaction share panel: its icon over its name; a tap reports
 * "com.youku.planet/click" with the channel.
 */
public class ShareViewHolder extends BaseViewHolder {
    public static final String ACTION_CLICK = "com.youku.planet/click";

    public TextView labelView;

    public ShareViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER_HORIZONTAL);
        labelView.setTextColor(0xFFFFFFFF);
        labelView.setCompoundDrawablePadding(Math.round(context.getResources().getDisplayMetrics().density * 6));
        ((ViewGroup) itemView).addView(labelView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindData(Object data) {
        if (!(data instanceof OpenPlatformInfo)) {
            return;
        }
        OpenPlatformInfo info = (OpenPlatformInfo) data;
        labelView.setText(info.label);
        labelView.setCompoundDrawablesWithIntrinsicBounds(0, info.icon, 0, 0);
    }

    @Override
    public void onClick(View view) {
        if (actionListener != null && data != null) {
            actionListener.onAction(ActionEvent.obtainEmptyEvent(ACTION_CLICK).withData(data));
        }
    }
}
