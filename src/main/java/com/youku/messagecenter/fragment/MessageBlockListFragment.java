package com.youku.messagecenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.message.action.ChatActionListener;
import app.message.chat.BlockedListPresenter;
import app.paging.view.ListDataListener;

import com.hihonor.youku.video.R;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.holder.BlockListItemHolder;
import com.youku.ui.YoukuFragment;
import com.youku.ykheyui.ui.message.model.BuddyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts the user blocked, page by page: the next page loads when the list is scrolled to
 * its end, and a row's unblock button unblocks the account and takes the row away.
 */
public class MessageBlockListFragment extends YoukuFragment implements ListDataListener, ChatActionListener {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public BlockListAdapter adapter;
    public BlockedListPresenter presenter;
    public final List<BuddyInfo> buddies = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_block_list, container, false);
        recyclerView = view.findViewById(R.id.block_list_recycler);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BlockListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The presenter itself ignores a call while a page is loading.
                if (dy > 0 && presenter != null && presenter.hasNext()
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    presenter.loadMore();
                }
            }
        });

        presenter = new BlockedListPresenter(getContext(), this);
        presenter.view = this;
        presenter.refresh();
        return view;
    }

    @Override
    public void onDataLoaded(List<?> items, Throwable error) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The first page replaces what a refresh left, later pages are appended.
        if (presenter.pageIndex <= 1) {
            buddies.clear();
        }
        for (Object item : items) {
            if (item instanceof BuddyInfo) {
                buddies.add((BuddyInfo) item);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChatAction(ActionEventBean event) {
        if (event == null || !(event.data instanceof BuddyInfo)) {
            return;
        }
        BuddyInfo buddy = (BuddyInfo) event.data;
        switch (event.getAction()) {
            case CLICK_UNBLOCK:
                presenter.unblockBuddy(buddy);
                break;
            case UNBLOCK_SUCCESS:
                for (int i = 0; i < buddies.size(); i++) {
                    BuddyInfo item = buddies.get(i);
                    if (item == buddy || (item.getAccountId() != null && item.getAccountId().equals(buddy.getAccountId()))) {
                        buddies.remove(i);
                        if (adapter != null) {
                            adapter.notifyItemRemoved(i);
                        }
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /** The rows of the blocked accounts; each row tells the fragment about its unblock click. */
    public static class BlockListAdapter extends RecyclerView.Adapter<BlockListItemHolder> {
        public final MessageBlockListFragment fragment;

        public BlockListAdapter(MessageBlockListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public BlockListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_block_list_item, parent, false);
            BlockListItemHolder holder = new BlockListItemHolder(itemView, parent.getContext());
            holder.actionListener = fragment;
            return holder;
        }

        @Override
        public void onBindViewHolder(BlockListItemHolder holder, int position) {
            holder.bindData(fragment.buddies.get(position), position);
        }

        @Override
        public int getItemCount() {
            return fragment.buddies.size();
        }
    }
}
