/*
 * Binds a post's title, topic tags and image list to one feed card: the constructor finds the
 * expandable title view and the RecyclerView once, then the presenter pushes text and topics
 * through showTitleAndTopics, hooks listeners onto the title and reaches both views through the
 * getters.
 */
package com.alibaba.vase.v2.petals.upgcpostarea.view;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.util.Callback2;
import app.feed.util.ValueLabel;

import com.alibaba.vase.v2.petals.upgcpostarea.contract.UPGCPostAreaContract$Presenter;
import com.alibaba.vase.v2.petals.upgcpostarea.contract.UPGCPostAreaContract$View;
import com.alibaba.vase.v2.petals.widget.expandable.VaseFeedExpandableTextView;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.view.AbsView;

import java.util.ArrayList;
import java.util.List;

public class UPGCPostAreaView extends AbsView<UPGCPostAreaContract$Presenter> implements UPGCPostAreaContract$View<UPGCPostAreaContract$Presenter> {
    public VaseFeedExpandableTextView titleView;
    public RecyclerView imageList;

    public UPGCPostAreaView(View renderView) {
        super(renderView);
        this.titleView = (VaseFeedExpandableTextView) renderView.findViewById(R.id.video_title);
        this.imageList = (RecyclerView) renderView.findViewById(R.id.image_list);
    }

    @Override
    public void showTitleAndTopics(String title, List<TopicDTO> topics, Callback2<TopicDTO> materialResult) {
        // 8 and 0 are View.GONE and View.VISIBLE, so an empty or null title hides the title view,
        // though setContent below still runs.
        this.titleView.setVisibility(TextUtils.isEmpty(title) ? 8 : 0);
        // Stays null when there are no topics, so setContent gets null rather than an empty list;
        // with two topics it gets two ValueLabels, each holding the TopicDTO with its title as
        // label.
        List arrayList = null;
        if (topics != null && !topics.isEmpty()) {
            arrayList = new ArrayList(topics.size());
            for (TopicDTO topicDTO : topics) {
                arrayList.add(new ValueLabel(topicDTO, topicDTO.title));
            }
        }
        this.titleView.setContent(title, arrayList, materialResult);
    }

    @Override
    public void setOnStatusChangeListener(VaseFeedExpandableTextView.OnStatusChangeListener nlsEngine) {
        this.titleView.setExpandOrContractClickListener(nlsEngine);
    }

    @Override
    public View getTitleView() {
        return this.titleView;
    }

    @Override
    public void setOnExpandListener(VaseFeedExpandableTextView.OnExpandListener nlsEngine) {
        // The expand listener is installed as the title's content-set-complete listener, not as a
        // click listener.
        this.titleView.setOnSetContentCompleteListener(nlsEngine);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.imageList;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The listener goes on the whole card's render view, not just the title.
        this.renderView.setOnClickListener(onClickListener);
    }
}
