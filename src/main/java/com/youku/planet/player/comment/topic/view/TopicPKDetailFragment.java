package com.youku.planet.player.comment.topic.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.base.comment.data.topic.pk.entity.card.TopicPKCardVO;
import app.core.comment.base.list.adapter.ConnectionHolder;
import app.core.comment.base.list.adapter.DataSource;
import app.core.comment.page.topic.paging.DoublePagingEngine;
import app.format.PlanetUtils;
import app.unic.util.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.planet.player.comment.topic.view.pkcard.TopicPKCardCell;
import com.youku.planet.player.common.emptylineview.view.EmptyLineView;
import com.youku.planet.player.common.uiframework.PagingDoubleRecyclerViewFragment;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The detail page of a topic PK: one camp's posts per column (TopicPKCardCell), under a shared
 * header. The topic and vote come from the arguments or the activity's intent (extras or link
 * query: topicId, voteId, circleId), as the socialcircle TopicPkFragment reads them; the camps
 * come from the same PK api ({"left": [posts], "right": [posts]}), in one page.
 */
public class TopicPKDetailFragment extends PagingDoubleRecyclerViewFragment<TopicPKDetailFragment> {
    public static final String API_PK = "mtop.youku.columbus.ycp.topic.pk.get";
    public static final String PAGE_NAME = "page_topicpkdetail";

    public String topicId;
    public String voteId;
    public String circleId;
    public DoublePagingEngine<TopicPKDetailFragment> detailPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        topicId = readParam(intent, "topicId");
        voteId = readParam(intent, "voteId");
        circleId = readParam(intent, "circleId");
        detailPresenter = new DetailPresenter(this);
    }

    /** An argument, else the intent's extra, else the same query parameter of its link. */
    public final String readParam(Intent intent, String key) {
        String value = getArguments() == null ? null : getArguments().getString(key);
        if (TextUtils.isEmpty(value) && intent != null) {
            value = intent.getStringExtra(key);
            if (TextUtils.isEmpty(value)) {
                Uri data = intent.getData();
                if (data != null && data.isHierarchical()) {
                    value = data.getQueryParameter(key);
                }
            }
        }
        return value;
    }

    @Override
    public DataSource createAdapter() {
        ConnectionHolder holder = new ConnectionHolder();
        holder.registerType(EmptyLineView.class);
        holder.registerType(TopicPKCardCell.class);
        return holder;
    }

    @Override
    public void onRetry() {
        reload();
    }

    /** The page's key in CardHeightRecorder: one per topic vote. */
    public final String getPageKey() {
        return topicId + "_" + voteId;
    }

    /** The posts of one camp as cards; posts without an id are left out. */
    public final List<TopicPKCardVO> parseCards(JSONArray array) {
        List<TopicPKCardVO> cards = new ArrayList<>();
        if (array == null) {
            return cards;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject post = array.getJSONObject(i);
            TopicPKCardVO card = post == null ? null : post.toJavaObject(TopicPKCardVO.class);
            if (card == null || card.postId == 0) {
                continue;
            }
            card.pageKey = getPageKey();
            card.pageName = PAGE_NAME;
            if (TextUtils.isEmpty(card.formattedPraiseCount)) {
                card.formattedPraiseCount = PlanetUtils.formatNumber(card.praiseCount);
            }
            cards.add(card);
        }
        return cards;
    }

    /** Asks the PK api for both camps; the reply holds all posts, so there is no next page. */
    public static class DetailPresenter extends DoublePagingEngine<TopicPKDetailFragment> {
        public DetailPresenter(TopicPKDetailFragment view) {
            super(view);
        }

        @Override
        public void requestPage(boolean refresh, Object token, final PageCallback callback) {
            Map<String, String> params = new HashMap<>(4);
            params.put("topicId", view.topicId == null ? "" : view.topicId);
            params.put("voteId", view.voteId == null ? "" : view.voteId);
            params.put("circleId", view.circleId == null ? "" : view.circleId);
            CollectionUtils.requestMtop(API_PK, params, "1.0", false, new ActionListener() {
                @Override
                public void onAction(ActionEvent event) {
                    JSONObject reply = null;
                    String error = null;
                    if (event != null && event.data instanceof MtopResponse) {
                        MtopResponse response = (MtopResponse) event.data;
                        if (response.isApiSuccess() && response.getDataJsonObject() != null) {
                            try {
                                reply = JSON.parseObject(response.getDataJsonObject().toString());
                            } catch (Exception e) {
                                error = e.getMessage();
                            }
                        } else {
                            error = response.getRetMsg();
                        }
                    }
                    if (reply == null) {
                        callback.onError(error == null ? "no reply" : error);
                        return;
                    }
                    callback.onPage(view.parseCards(reply.getJSONArray("left")),
                            view.parseCards(reply.getJSONArray("right")), null, false);
                }
            });
        }
    }
}
