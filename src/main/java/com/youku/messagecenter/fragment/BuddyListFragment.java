package com.youku.messagecenter.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.message.buddy.select.BuddySelection;
import app.common.message.buddy.select.BuddySelectionImpl;
import app.message.chat.FollowingListPresenter;
import app.paging.view.ListDataListener;

import com.hihonor.youku.video.R;
import com.youku.messagecenter.chat.vo.BuddyGroupTitleVO;
import com.youku.messagecenter.holder.BaseHolder;
import com.youku.messagecenter.holder.BuddyGroupTitleViewHolder;
import com.youku.messagecenter.holder.BuddyViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The buddy list of the start-a-chat page: the people chatted with, then the people followed
 * (FollowingListPresenter), page by page as the list scrolls. A row opens the chat with the buddy,
 * or, when the page was opened to pick buddies (its "from" source), toggles the buddy in
 * buddySelection.
 */
public class BuddyListFragment extends Fragment implements ListDataListener, BuddySelection.SelectionView {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_BUDDY = 1;

    public BuddySelection buddySelection = new BuddySelectionImpl(this);
    public String sourceTag;
    /** The number of buddies picked. */
    public int selectedCount;

    public FollowingListPresenter presenter;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public final List<Object> items = new ArrayList<>();
    public final BuddyAdapter adapter = new BuddyAdapter();
    /** The next delivered page replaces the list (a first page) rather than extending it. */
    public boolean refreshing;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity != null && activity.getIntent() != null) {
            Uri uri = activity.getIntent().getData();
            if (uri != null) {
                sourceTag = uri.getQueryParameter("from");
            }
        }
        View root = inflater.inflate(R.layout.message_buddy_list_fragment, container, false);
        emptyView = root.findViewById(R.id.buddy_list_empty);
        recyclerView = root.findViewById(R.id.buddy_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Near the end the next page is asked for; the presenter ignores it while loading.
                if (dy > 0 && presenter != null && presenter.hasNext()
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 3) {
                    presenter.loadMore();
                }
            }
        });
        presenter = new FollowingListPresenter(inflater.getContext(), this);
        refreshing = true;
        presenter.refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.listener = null;
        }
    }

    @Override
    public void onDataLoaded(List<?> list, Throwable error) {
        if (list != null) {
            if (refreshing) {
                items.clear();
            }
            refreshing = false;
            items.addAll(list);
            adapter.notifyDataSetChanged();
        }
        if (emptyView != null) {
            boolean empty = items.isEmpty();
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            if (empty) {
                emptyView.setText(error != null && !TextUtils.isEmpty(error.getMessage())
                        ? error.getMessage() : getString(R.string.private_message_no_data));
            }
        }
    }

    @Override
    public void updateSelectedCount(int count) {
        selectedCount = count;
    }

    @Override
    public int getSelectedCount() {
        return selectedCount;
    }

    public class BuddyAdapter extends RecyclerView.Adapter<BaseHolder> {
        @Override
        public int getItemViewType(int position) {
            return items.get(position) instanceof BuddyGroupTitleVO ? TYPE_TITLE : TYPE_BUDDY;
        }

        @NonNull
        @Override
        public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_TITLE) {
                View view = inflater.inflate(R.layout.message_buddy_group_title, parent, false);
                return new BuddyGroupTitleViewHolder(view, parent.getContext());
            }
            View view = inflater.inflate(R.layout.message_buddy_item, parent, false);
            return new BuddyViewHolder(view, BuddyListFragment.this, sourceTag);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
            holder.bindData(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
