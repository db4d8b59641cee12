package com.youku.planet.player.comment.topic.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.comment.page.feed.card.view.FeedCardView;
import app.core.comment.page.feed.card.view.FeedFooterCardView;
import app.core.comment.page.feed.card.view.FeedReplyCardView;
import app.core.comment.page.feed.card.view.FeedTitleCardView;
import app.core.comment.page.feed.card.view.HotVideoPageView;
import app.core.comment.page.topic.card.view.TopicCardView;
import app.core.comment.page.topic.paging.PagingEngine;
import app.core.comment.page.topic.widget.entry.TopicEntryHeaderView;
import app.core.comment.page.topic.widget.entry.TopicEntryView;
import app.unic.util.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.planet.player.common.uiframework.PagingRecyclerViewFragment;
import com.youku.planet.postcard.vo.TopicDetailHeaderPO;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The detail page of a topic: its header, then its cards (posts with their replies, section
 * titles, hot videos, related topics) page by page, with pull to refresh. The topic comes from the
 * arguments or the activity's intent (extra or link query "topicId").
 */
public class TopicDetailFragment extends PagingRecyclerViewFragment<TopicDetailFragment> {
    /** GUESS: the api of a topic's detail page (no caller in the code names it). */
    public static final String API_DETAIL = "mtop.youku.columbus.ycp.topic.detail.get";

    public String topicId;
    public PagingEngine<TopicDetailFragment> detailPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicId = getArguments() == null ? null : getArguments().getString("topicId");
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        if (TextUtils.isEmpty(topicId) && intent != null) {
            topicId = intent.getStringExtra("topicId");
            Uri data = intent.getData();
            if (TextUtils.isEmpty(topicId) && data != null && data.isHierarchical()) {
                topicId = data.getQueryParameter("topicId");
            }
        }
        detailPresenter = new DetailPresenter(this);
    }

    @Override
    public void onRetry() {
        reload();
    }

    /**
     * The rows of one page of the reply: the header first (first page only), then each card by
     * its cardType; cards of other types are left out.
     */
    public static List parseRows(JSONObject reply, boolean firstPage) {
        List rows = new ArrayList();
        JSONObject header = reply.getJSONObject("header");
        if (firstPage && header != null) {
            rows.add(header.toJavaObject(TopicDetailHeaderPO.class));
        }
        JSONArray cards = reply.getJSONArray("cards");
        if (cards == null) {
            return rows;
        }
        for (int i = 0; i < cards.size(); i++) {
            JSONObject card = cards.getJSONObject(i);
            Class<?> type = card == null ? null : cardClass(card.getString("cardType"));
            if (type != null) {
                rows.add(card.toJavaObject(type));
            }
        }
        return rows;
    }

    public static Class<?> cardClass(String cardType) {
        if (cardType == null) {
            return null;
        }
        switch (cardType) {
            case "post":
                return FeedCardView.FeedCardVO.class;
            case "reply":
                return FeedReplyCardView.FeedReplyVO.class;
            case "title":
                return FeedTitleCardView.FeedTitleVO.class;
            case "footer":
                return FeedFooterCardView.FeedFooterVO.class;
            case "video":
                return HotVideoPageView.HotVideoVO.class;
            case "topicHeader":
                return TopicEntryHeaderView.TopicEntryHeaderVO.class;
            case "topicEntry":
                return TopicEntryView.TopicEntryVO.class;
            case "topic":
                return TopicCardView.TopicCardVO.class;
            default:
                return null;
        }
    }

    /** Asks API_DETAIL for a page: {"header", "cards": [...], "hasMore", "cursor"}. */
    public static class DetailPresenter extends PagingEngine<TopicDetailFragment> {
        public DetailPresenter(TopicDetailFragment view) {
            super(view);
        }

        @Override
        public void requestPage(final boolean refresh, Object token, final PageCallback callback) {
            Map<String, String> params = new HashMap<>(4);
            params.put("topicId", view.topicId == null ? "" : view.topicId);
            params.put("cursor", token == null ? "" : String.valueOf(token));
            params.put("pageSize", "20");
            CollectionUtils.requestMtop(API_DETAIL, params, "1.0", false, new ActionListener() {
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
                    String cursor = reply.getString("cursor");
                    boolean hasMore = reply.getBooleanValue("hasMore") && !TextUtils.isEmpty(cursor);
                    callback.onPage(parseRows(reply, refresh), cursor, hasMore);
                }
            });
        }
    }
}
