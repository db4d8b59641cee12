/*
 * Shows a horizontally scrolling row of people in a search result. The constructor sizes and sets
 * up a ScrollRecyclerView, and bind hands a PersonListResult to the inner HorizontalAdapter. The
 * adapter's row holders are filled by buildHolder, which also tags each row with its item and
 * list. A tap reads those tags back through itemClickListener and calls openItem, which may
 * navigate and send a tracking event keyed by buildImageKey. Each time scrolling stops, a local
 * "ut_exposure" broadcast is sent.
 */
package com.renvomex.searchsdk.dao;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.card.BaseSearchResult;
import app.search.card.PersonListResult;
import app.search.card.SpaceItemDecoration;
import search.ut.SearchTrackUtils;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.view.ScrollRecyclerView;
import com.renvomex.searchsdk.widget.SokuCircleImageView;
import com.taobao.android.nav.Nav;

/**
 * 明星列表
 */

public class HolderCastSeriesManager extends BaseViewHolder {

    // 常量
    public static final int INITIAL_INDEX = 0; // 初始下标

    public int sidePadding; // 左右边距
    public int itemSpacing; // item间距
    public int itemWidth; // item宽度

    // item view
    public View rootView;
    public ScrollRecyclerView recyclerView;
    public HorizontalAdapter adapter;

    // 附加数据
    public String lastKey;

    /**
     * One listener is shared by every row. The item comes from the tag that buildHolder last set
     * on the row, so a recycled row opens its latest item.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PersonListResult parent = (PersonListResult) v.getTag(R.id.item_parent);
            PersonListResult.PersonItem item = (PersonListResult.PersonItem) v.getTag(R.id.item_entity);
            openItem(item);
        }
    };

    public HolderCastSeriesManager(View itemView) {
        super(itemView);
        this.rootView = itemView;
        sidePadding = activity.getResources().getDimensionPixelOffset(R.dimen.soku_size_12);
        itemSpacing = activity.getResources().getDimensionPixelSize(R.dimen.soku_size_12);
        // This is a fixed share of the screen width, multiplied before dividing so only one
        // truncation happens: a 1080 px wide screen gives 1080 * 150 / 375 = 432 px.
        itemWidth = ResCacheUtil.getInstance().screenWidth * 150 / 375;

        recyclerView = (ScrollRecyclerView) rootView.findViewById(R.id.item_b_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        SpaceItemDecoration resourceDecoration = new SpaceItemDecoration(itemSpacing);
        recyclerView.addItemDecoration(resourceDecoration);
        // The padding insets the two ends of the row, and spacing between cards is left to the
        // SpaceItemDecoration.
        recyclerView.setPadding(sidePadding, 0, sidePadding, 0);

        recyclerView.setOnScrollIdleListener(new ScrollRecyclerView.RecyclerIdleListener() {
            @Override
            public void onScrollIdle() {
                // The broadcast goes through LocalBroadcastManager on every scroll stop, so it
                // reaches only receivers registered in this app process.
                Intent intent = new Intent("ut_exposure");
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
                manager.sendBroadcast(intent);
            }
        });
    }

    @Override
    public void bind(BaseSearchResult result) {
        // The result's toString serves as the change key. When it equals the last bound key, the
        // list is left as is. On the first bind lastKey is null, so the check passes through.
        String key = result.toString();
        if (!TextUtils.isEmpty(lastKey) && lastKey.equals(key)) {
            return;
        }

        lastKey = key;
        PersonListResult personList = (PersonListResult) result;

        // The adapter is made once and reused. On later binds the row scrolls back to the first
        // card before the new list replaces the old one.
        if (adapter == null) {
            adapter = new HorizontalAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.scrollToPosition(INITIAL_INDEX);
        }

        adapter.data = personList;
        adapter.notifyDataSetChanged();
    }

    public class HorizontalAdapter extends RecyclerView.Adapter {

        // 数据
        public PersonListResult data;

        @Override
        public int getItemCount() {
            int count = 0;
            // A missing list or missing items count as zero cards.
            if (data != null && data.items != null) {
                count = data.items.size();
            }
            return count;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            PersonListResult.PersonItem entity = data.items.get(position);

            // The card's 1-based position is recorded for tracking, so position 0 becomes "1". It
            // is rewritten on every bind of that card.
            entity.utEntity.objectNum = String.valueOf(position + 1);
            buildHolder(viewHolder, entity, data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The card is inflated without a parent, so its holder sets its own layout params.
            View itemView = LayoutInflater.from(activity).inflate(R.layout.soku_item_cast_view, null, false);
            return new ViewHolder(itemView);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public View root;
            public SokuCircleImageView avatar; // 头像
            public TextView nameText; // 名字
            public TextView infoText; // 介绍
            public TextView rankText; // 排名

            public ViewHolder(View itemView) {
                super(itemView);
                root = itemView;
                // Every card gets the width computed in the constructor and wraps its content in
                // height.
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                root.setLayoutParams(layoutParams);

                avatar = (SokuCircleImageView) itemView.findViewById(R.id.soku_item_b_cast_img);
                nameText = (TextView) itemView.findViewById(R.id.soku_item_b_cast_name);
                infoText = (TextView) itemView.findViewById(R.id.soku_item_b_cast_info);
                rankText = (TextView) itemView.findViewById(R.id.soku_item_b_cast_rank);
                root.setOnClickListener(itemClickListener);
            }
        }
    }

    /**
     * The avatar ring is set only for items with a circleId, and personFace is loaded either way.
     * Each text view whose value is empty is hidden so a blank label takes no space. The tags set
     * last are what itemClickListener reads.
     */
    public void buildHolder(HorizontalAdapter.ViewHolder holder, PersonListResult.PersonItem item, PersonListResult parent) {
        String imageUrl = "";
        if (!TextUtils.isEmpty(item.circleId)) {
            holder.avatar.setRing(true);
            imageUrl = item.personFace;
        } else {
            holder.avatar.setRing(false);
            imageUrl = item.personFace;
        }
        holder.avatar.setImageUrl(imageUrl);

        if (!TextUtils.isEmpty(item.personName)) {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(item.personName);
        } else {
            holder.nameText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.subtitle)) {
            holder.infoText.setVisibility(View.VISIBLE);
            holder.infoText.setText(item.subtitle);
        } else {
            holder.infoText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.personRank)) {
            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankText.setText(item.personRank);
        } else {
            holder.rankText.setVisibility(View.GONE);
        }

        // 绑定数据
        holder.root.setTag(R.id.item_parent, parent);
        holder.root.setTag(R.id.item_entity, item);
    }

    /**
     * The key is the first non-empty value in the order circleId, personId, h5Url, with a matching
     * prefix, or an empty string when all three are empty. For example, an item with no circleId
     * and personId 42 yields "person_42".
     */
    public String buildImageKey(PersonListResult.PersonItem item) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(item.circleId)) {
            builder.append("circle_").append(item.circleId);
        } else if (!TextUtils.isEmpty(item.personId)) {
            builder.append("person_").append(item.personId);
        } else if (!TextUtils.isEmpty(item.h5Url)) {
            builder.append("url_").append(item.h5Url);
        }
        return builder.toString();
    }

    public final void openItem(PersonListResult.PersonItem item) {
        // Without a network only a toast is shown, and when the user is not logged in nothing
        // happens.
        if (!ListUtils.isNetworkAvailable()) {
            ListUtils.showToast(R.string.tips_no_network);
            return;
        }
        if (ListUtils.isLoggedIn()) {
            // A circleId wins over h5Url. On this path the tracking event is sent first and then
            // the actor page is opened with the circleId. Items with neither value do nothing.
            if (!TextUtils.isEmpty(item.circleId)) {
                item.utEntity.objectTitle = item.personName;
                SearchTrackUtils.sendResultTrack(activity, "portrait", buildImageKey(item), item.utEntity);
                new Nav(activity).k("youku://planet/actor_home_page?id=" + item.circleId);
            } else if (!TextUtils.isEmpty(item.h5Url)) {
                ListUtils.openUrl(activity, item.h5Url);
                // On the web path the page opens before tracking, with objectType set to "108".
                item.utEntity.objectType = "108";
                item.utEntity.objectTitle = item.personName;
                SearchTrackUtils.sendResultTrack(activity, "portrait", buildImageKey(item), item.utEntity);
            }
        }
    }
}
