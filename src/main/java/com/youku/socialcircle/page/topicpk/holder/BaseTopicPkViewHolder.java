/*
 * Base for the topic PK list's cell holders: subclasses bind one entry, and this class uses the
 * items list and isRight flag to give the entry's position and its column background.
 */
package com.youku.socialcircle.page.topicpk.holder;

import android.content.Context;
import android.view.View;

import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.uikit.base.BaseViewHolder;

import java.util.List;

/**
 * 话题pk基础ViewHolder
 */
public abstract class BaseTopicPkViewHolder extends BaseViewHolder {

    /** 当前view所在列表数据 */
    public List<Object> items;

    /** 当前view是否属于右列 */
    public boolean isRight;

    public BaseTopicPkViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    /**
     * Gives -1 both when items is null or empty and when the item is not in it.
     */
    public int indexOfItem(Object item) {
        if (CollectionUtils.isNotEmpty(items)) {
            return items.indexOf(item);
        }
        return -1;
    }

    /** 应用左、右列的背景颜色 */
    public void applyBackground() {
        if (isRight) {
            itemView.setBackgroundResource(R.drawable.yk_social_topic_pk_item_right_bg);
        } else {
            itemView.setBackgroundResource(R.drawable.yk_social_topic_pk_item_left_bg);
        }
        // Integer division makes this 20 on the drawable's 0–255 alpha scale, so the column tint
        // stays faint.
        itemView.getBackground().setAlpha(41 / 2);
    }

}
