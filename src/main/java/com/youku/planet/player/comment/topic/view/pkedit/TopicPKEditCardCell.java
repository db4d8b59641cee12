/*
 * A card cell that inflates its layout and reports its lifecycle through local broadcasts: an
 * attach event, a click event carrying the topic id, and a detach event. About 100 ms after
 * attaching, it records its measured height with the shared LayoutHeightTracker under the bound
 * data's sourceId. topicData must be assigned before the cell is attached or clicked, because both
 * paths read it.
 */
package com.youku.planet.player.comment.topic.view.pkedit;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.planet.player.comment.common.LayoutHeightTracker;
import app.core.planet.player.comment.common.data.topic.TopicPKEditData;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class TopicPKEditCardCell extends FrameLayout implements View.OnClickListener {

    public View cardView;
    public TUrlImageView iconView;

    //数据
    public TopicPKEditData topicData;

    public TopicPKEditCardCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicPKEditCardCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With attachToRoot set to true, inflate returns this cell itself rather than the inflated
        // child. So cardView is this view, and the comparison in onClick matches clicks anywhere
        // on the cell.
        cardView = LayoutInflater.from(context).inflate(R.layout.layout_topic_pk_edit_card, this, true);
        iconView = cardView.findViewById(R.id.id_edit_icon);
        cardView.setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Intent intent = new Intent("ACTION_PK_EDIT_CARD_ATTACH");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        // The height is read 100 ms after attach, by which time a layout pass has normally run;
        // reading it immediately would typically give 0.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // 记录布局高度
                LayoutHeightTracker.instance.recordHeight(100L, topicData.sourceId, getHeight());
            }
        }, 100L);
    }

    @Override
    public void onClick(View v) {
        if (v == cardView) {
            Intent intent = new Intent("ACTION_PK_EDIT_CARD_CLICK");
            // topicId is sent as a string, so receivers must read this extra with getStringExtra.
            intent.putExtra("topic_id", String.valueOf(topicData.topicId));
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Intent intent = new Intent("ACTION_PK_EDIT_CARD_DETACH");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
}
