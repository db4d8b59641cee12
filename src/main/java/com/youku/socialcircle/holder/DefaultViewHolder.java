/*
 * An empty holder with no views and no data binding, usable as a plain fallback row.
 */
package com.youku.socialcircle.holder;

import android.content.Context;
import android.view.View;

import com.youku.uikit.base.BaseViewHolder;

/**
 * 默认holder
 */
public class DefaultViewHolder extends BaseViewHolder {

    public DefaultViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {}

    @Override
    public void bindData(Object data) {

    }
}
