package com.youku.socialcircle.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.socialcircle.data.TopicPkCardBean;
import com.youku.socialcircle.data.TopicPkNoticeItemBean;
import com.youku.socialcircle.page.topicpk.holder.BaseTopicPkViewHolder;
import com.youku.socialcircle.page.topicpk.holder.TopicPkEmptyViewHolder;
import com.youku.socialcircle.page.topicpk.holder.TopicPkViewHolder;
import com.youku.socialcircle.page.topicpk.holder.TopicStartPkViewHolder;
import com.youku.socialcircle.widget.TopicPkMarqueeView;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.unic.util.CollectionUtils;
import common.app.middleware.provider.storage.PreferenceUtils;
import common.base.report.CommonParams;
import mtopsdk.mtop.domain.MtopResponse;
import social.dialog.TopicPkGuideDialog;

/**
 * The topic PK page (TopicPkActivity): the two camps of a topic's vote side by side, the left
 * camp's cards in the left column and the right camp's in the right (posts, cardType 1, and the
 * "start PK" cards, cardType 2), with a marquee of the latest camp notices above them. The page
 * asks API_PK for the topic and vote named by the activity's intent (extras or link query:
 * topicId, voteId, circleId, sourceId); the first visit shows the PK guide, whose button opens
 * the reply's publish link.
 */
public class TopicPkFragment extends Fragment implements ActionListener, TopicPkMarqueeView.Listener {
    public static final String API_PK = "mtop.youku.columbus.ycp.topic.pk.get";

    public static final int TYPE_POST = 1;
    public static final int TYPE_START_PK = 2;
    public static final int TYPE_EMPTY = 3;
    public static final int TYPE_BLANK = 4;

    public String topicId;
    public String voteId;
    public String circleId;
    public String sourceId;

    public TopicPkMarqueeView marqueeView;
    public RecyclerView recyclerView;
    public final PkAdapter adapter = new PkAdapter();
    public boolean loading;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yk_social_topic_pk_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        topicId = readParam(intent, "topicId");
        voteId = readParam(intent, "voteId");
        circleId = readParam(intent, "circleId");
        sourceId = readParam(intent, "sourceId");

        marqueeView = view.findViewById(R.id.topic_pk_marquee);
        recyclerView = view.findViewById(R.id.topic_pk_list);
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == TYPE_EMPTY ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        CommonParams.createReport(topicId, voteId, "page", "show").report(2);
        load();
    }

    /** An intent value: the extra, else the same query parameter of the link. */
    public static String readParam(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        String value = intent.getStringExtra(key);
        if (TextUtils.isEmpty(value)) {
            Uri data = intent.getData();
            if (data != null && data.isHierarchical()) {
                value = data.getQueryParameter(key);
            }
        }
        return value;
    }

    public final void load() {
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> params = new HashMap<>(4);
        params.put("topicId", topicId == null ? "" : topicId);
        params.put("voteId", voteId == null ? "" : voteId);
        params.put("circleId", circleId == null ? "" : circleId);
        CollectionUtils.requestMtop(API_PK, params, "1.0", false, this);
    }

    /** The reply of API_PK (on the network thread): handed to the page's thread. */
    @Override
    public void onAction(ActionEvent event) {
        final View root = getView();
        if (root == null) {
            loading = false;
            return;
        }
        JSONObject data = null;
        if (event != null && event.data instanceof MtopResponse) {
            MtopResponse response = (MtopResponse) event.data;
            if (response.isApiSuccess() && response.getDataJsonObject() != null) {
                try {
                    data = JSON.parseObject(response.getDataJsonObject().toString());
                } catch (Exception e) {
                    data = null;
                }
            }
        }
        final JSONObject reply = data;
        root.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (isAdded()) {
                    bind(reply);
                }
            }
        });
    }

    /**
     * Fills the page from the reply: {"notices": [...], "left": [cards], "right": [cards],
     * "publishScheme": link}; a missing reply or no card at all shows the error row.
     */
    public final void bind(JSONObject reply) {
        List<TopicPkCardBean> left = reply == null ? null : parseCards(reply.getJSONArray("left"));
        List<TopicPkCardBean> right = reply == null ? null : parseCards(reply.getJSONArray("right"));
        adapter.setColumns(left, right);

        List<TopicPkNoticeItemBean> notices = null;
        JSONArray noticeArray = reply == null ? null : reply.getJSONArray("notices");
        if (noticeArray != null) {
            notices = noticeArray.toJavaList(TopicPkNoticeItemBean.class);
        }
        boolean hasNotices = notices != null && !notices.isEmpty();
        marqueeView.setVisibility(hasNotices ? View.VISIBLE : View.GONE);
        if (hasNotices) {
            marqueeView.setItems(notices, this);
        }

        String scheme = reply == null ? null : reply.getString("publishScheme");
        if (reply != null && !TopicPkGuideDialog.guideShown && !PreferenceUtils.getBoolean("key_show_guide", false)
                && getContext() != null) {
            TopicPkGuideDialog dialog = new TopicPkGuideDialog(getContext());
            dialog.circleId = circleId;
            dialog.sourceId = sourceId;
            dialog.schemeUrl = scheme;
            dialog.onShow();
        }
    }

    public final List<TopicPkCardBean> parseCards(JSONArray array) {
        List<TopicPkCardBean> cards = new ArrayList<>();
        if (array == null) {
            return cards;
        }
        for (int i = 0; i < array.size(); i++) {
            TopicPkCardBean card = array.getObject(i, TopicPkCardBean.class);
            if (card != null && card.feedItemValue != null) {
                if (TextUtils.isEmpty(card.topicId)) {
                    card.topicId = topicId;
                }
                if (TextUtils.isEmpty(card.voteId)) {
                    card.voteId = voteId;
                }
                cards.add(card);
            }
        }
        return cards;
    }

    @Override
    public void onItemSelected(int position, TopicPkNoticeItemBean itemData) {
        CommonParams.createReport(topicId, voteId, "notice", "item_" + (position + 1)).report(1);
    }

    @Override
    public void onItemClick(View v, int position, TopicPkNoticeItemBean itemData) {
        CommonParams.createReport(topicId, voteId, "notice", "item_" + (position + 1)).report(0);
    }

    /** A cell left empty where the other camp has more cards. */
    public static class BlankHolder extends RecyclerView.ViewHolder {
        public BlankHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The two camps' cards in rows of two (left camp left, right camp right); a camp with fewer
     * cards leaves its cell blank.
     */
    public class PkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<Object> items = new ArrayList<>();
        public List<Object> leftItems = new ArrayList<>();
        public List<Object> rightItems = new ArrayList<>();
        public boolean empty;

        public void setColumns(List<TopicPkCardBean> left, List<TopicPkCardBean> right) {
            items.clear();
            leftItems = left == null ? new ArrayList<Object>() : new ArrayList<Object>(left);
            rightItems = right == null ? new ArrayList<Object>() : new ArrayList<Object>(right);
            empty = leftItems.isEmpty() && rightItems.isEmpty();
            if (empty) {
                items.add(TYPE_EMPTY);
            } else {
                int rows = Math.max(leftItems.size(), rightItems.size());
                for (int i = 0; i < rows; i++) {
                    items.add(i < leftItems.size() ? leftItems.get(i) : null);
                    items.add(i < rightItems.size() ? rightItems.get(i) : null);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            Object item = items.get(position);
            if (empty) {
                return TYPE_EMPTY;
            }
            if (!(item instanceof TopicPkCardBean)) {
                return TYPE_BLANK;
            }
            return ((TopicPkCardBean) item).cardType == TYPE_START_PK ? TYPE_START_PK : TYPE_POST;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case TYPE_EMPTY:
                    return new TopicPkEmptyViewHolder(inflater.inflate(R.layout.yk_social_topic_pk_empty_item, parent, false), parent.getContext());
                case TYPE_START_PK:
                    return new TopicStartPkViewHolder(inflater.inflate(R.layout.yk_social_topic_start_pk_item, parent, false), parent.getContext());
                case TYPE_POST:
                    return new TopicPkViewHolder(inflater.inflate(R.layout.yk_social_topic_pk_item, parent, false), parent.getContext());
                default:
                    return new BlankHolder(new View(parent.getContext()));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof BaseTopicPkViewHolder)) {
                return;
            }
            BaseTopicPkViewHolder pkHolder = (BaseTopicPkViewHolder) holder;
            pkHolder.isRight = position % 2 == 1;
            pkHolder.items = pkHolder.isRight ? rightItems : leftItems;
            pkHolder.applyBackground();
            pkHolder.bindData(items.get(position), position / 2);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
