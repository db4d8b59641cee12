/*
 * Shows an error view with a fixed message in place of list content; it binds no data and
 * overrides the base background, so no column tint is applied.
 */
package com.youku.socialcircle.page.topicpk.holder;

import android.content.Context;
import android.view.View;

import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKErrorView;

/**
 * 列表空数据ViewHolder
 */
public class TopicPkEmptyViewHolder extends BaseTopicPkViewHolder {

    public TopicPkEmptyViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        // 加载错误页
        YKErrorView errorView = (YKErrorView) findView(R.id.error_view);
        errorView.showError(CollectionUtils.getString(R.string.yk_social_error_pk), 2);
    }

    /**
     * Nothing to bind; the message is set once in initView.
     */
    @Override
    public void bindData(Object object) {

    }

    @Override
    public void applyBackground() {

    }

}
