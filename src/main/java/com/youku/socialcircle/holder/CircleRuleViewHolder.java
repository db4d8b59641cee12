/*
 * Binds a circle rule item, putting a title and a description taken from any BaseBean into two
 * text views, with no click or tracking handling of its own.
 */
package com.youku.socialcircle.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.uikit.base.BaseBean;
import com.youku.uikit.base.BaseViewHolder;

/**
 * 圈规则
 */
public class CircleRuleViewHolder extends BaseViewHolder {

    public TextView titleView;
    public TextView descView;

    public CircleRuleViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        titleView = (TextView) findView(R.id.title);
        descView = (TextView) findView(R.id.desc);
    }

    @Override
    public void bindData(Object object) {
        // Other object types leave the previous text in place, which shows when the view is
        // reused.
        if (!(object instanceof BaseBean)) return;
        titleView.setText(((BaseBean) object).title);
        descView.setText(((BaseBean) object).description);
    }
}
