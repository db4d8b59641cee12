/*
 * Views the post-area presenter drives: it exposes the image grid and title view for sizing and
 * tracking, accepts click and expand listeners, and renders the title with topic labels.
 */
package com.alibaba.vase.v2.petals.upgcpostarea.contract;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.util.Callback2;

import com.alibaba.vase.v2.petals.widget.expandable.VaseFeedExpandableTextView;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public interface UPGCPostAreaContract$View<P extends UPGCPostAreaContract$Presenter> extends IContract$View<P> {
    RecyclerView getRecyclerView();

    View getTitleView();

    void setOnClickListener(View.OnClickListener onClickListener);

    void setOnExpandListener(VaseFeedExpandableTextView.OnExpandListener onExpandListener);

    void setOnStatusChangeListener(VaseFeedExpandableTextView.OnStatusChangeListener onStatusChangeListener);

    /**
     * The callback receives the topic a user picks; the presenter passes itself.
     */
    void showTitleAndTopics(String str, List<TopicDTO> list, Callback2<TopicDTO> materialResult);
}
