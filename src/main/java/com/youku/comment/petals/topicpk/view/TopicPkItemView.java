package com.youku.comment.petals.topicpk.view;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import app.format.PlanetUtils;
import app.login.comment.stats.tracker.ReportTracker;
import app.login.flags.feed.topic.pk.callback.TopicPkListener;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.comment.petals.topic.contract.TopicItemContract$Presenter;
import com.youku.comment.petals.topic.contract.TopicItemContract$View;
import com.youku.planet.v2.CommentItemValue;

import comment.topicpk.callback.TopicPkItemCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The PK card of a topic in the comment list (item 3302, layout yk_comment_pk_item): the topic's
 * background, title and description, how many people joined, and the button that opens the PK
 * (itemValue.jumpUrl), as does a tap on the card.
 */
public class TopicPkItemView extends AbsView<TopicItemContract$Presenter> implements TopicItemContract$View, View.OnClickListener {
    public TUrlImageView backgroundImg;
    public TextView title;
    public TextView description;
    public TextView peopleCount;
    public TextView button;
    public CommentItemValue itemValue;
    public final TopicPkListener pkListener;

    public TopicPkItemView(View root) {
        super(root);
        backgroundImg = renderView.findViewById(R.id.backgroundImg);
        title = renderView.findViewById(R.id.title);
        description = renderView.findViewById(R.id.description);
        peopleCount = renderView.findViewById(R.id.peopleCount);
        button = renderView.findViewById(R.id.pkButton);
        renderView.setOnClickListener(this);
        button.setOnClickListener(this);
        pkListener = new TopicPkItemCallback(this);
    }

    public final Map<String, String> reportArgs() {
        Map<String, String> p = new HashMap<>(2);
        p.put("topicid", String.valueOf(itemValue.topicId));
        p.put("topic_style", "pk");
        return p;
    }

    @Override
    public void onClick(View v) {
        if (itemValue == null || TextUtils.isEmpty(itemValue.jumpUrl)) {
            return;
        }
        new Nav(v.getContext()).k(itemValue.jumpUrl);
        ReportTracker.trackClick(mPresenter.getFragment(), "newtopic", "clk", itemValue, mPresenter.getIndex(), reportArgs());
    }

    @Override
    public void bindData() {
        itemValue = mPresenter.getCommentItemValue();
        if (itemValue == null) {
            return;
        }
        backgroundImg.setImageUrl(itemValue.backgroundImg);
        title.setText(itemValue.title == null ? "" : itemValue.title);
        String desc = !TextUtils.isEmpty(itemValue.description) ? itemValue.description : itemValue.subtitle;
        description.setText(desc == null ? "" : desc);
        description.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        if (itemValue.peopleCount > 0) {
            Pair<String, String> count = PlanetUtils.formatCount(itemValue.peopleCount, 1L, true);
            peopleCount.setText(CollectionUtils.getString(R.string.yk_comment_people_count_title, count.first + count.second, ""));
            peopleCount.setVisibility(View.VISIBLE);
        } else {
            peopleCount.setVisibility(View.GONE);
        }
        button.setText(TextUtils.isEmpty(itemValue.buttonText) ? "PK" : itemValue.buttonText);

        // Exposure is reported only while the fragment is visible to the user.
        if (mPresenter.getFragment() != null && mPresenter.getFragment().getUserVisibleHint()) {
            ReportTracker.trackExposure(mPresenter.getFragment(), "newtopic", "expo", itemValue, mPresenter.getIndex(), reportArgs());
        }
    }
}
