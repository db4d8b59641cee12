package com.youku.planet.player.scrollcomment.niche4authorhold.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.autoscroll.AutoScrollController;
import app.scroll.adapter.ScrollCardAdapter;
import app.scroll.card.CardBinder;
import app.video.comment.player.data.bean.scroll.CommentItem;
import app.video.comment.player.scroll.core.component.ScrollPausableHost;

import com.youku.planet.player.scrollcomment.niche4authorhold.view.ScrollVideoTextCardView;

import java.util.List;
import java.util.Map;

/**
 * Adapter of a short video's scroll-comment list. Each row is a CommentItem whose type picks the
 * card; every card gets the host's click listener and tracking params. Once rows are in the list
 * the host's auto scroll is told that its data stage is ready.
 */
public class ScrollCommentAdapter extends ScrollCardAdapter<Object, RecyclerView.ViewHolder> {

    public final Context context;
    public final ScrollPausableHost host;
    public final RecyclerView recyclerView;
    public View.OnClickListener clickListener;
    public Map<String, String> utParams;
    /** The rows; the same list as getData(). */
    public List<Object> dataList;

    public ScrollCommentAdapter(Context context, ScrollPausableHost host, RecyclerView recyclerView) {
        this.context = context;
        this.host = host;
        this.recyclerView = recyclerView;
        this.dataList = data;
    }

    @Override
    public void setData(List<Object> data) {
        super.setData(data);
        this.dataList = this.data;
    }

    /** Appends rows and starts the auto scroll's data stage. */
    public void addData(List<?> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = dataList.size();
        dataList.addAll(items);
        notifyItemRangeInserted(start, items.size());
        if (host != null && host.autoScroller instanceof AutoScrollController) {
            ((AutoScrollController) host.autoScroller).triggerAutoScroll(host.videoId, 0);
        }
    }

    /** Replaces the row at index and redraws it. */
    public void k(int index, Object item) {
        if (index < 0 || index >= dataList.size()) {
            return;
        }
        dataList.set(index, item);
        notifyItemChanged(index);
    }

    @Override
    public int getItemViewType(int position) {
        Object row = getItem(position);
        return row instanceof CommentItem ? ((CommentItem) row).type : CommentItem.TYPE_UPLOADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View card = new ScrollVideoTextCardView(parent.getContext());
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = getItem(position);
        if (!(holder.itemView instanceof CardBinder) || !(row instanceof CommentItem)) {
            return;
        }
        CardBinder<Object> binder = (CardBinder<Object>) holder.itemView;
        binder.setClickListener(clickListener);
        binder.setUtParam(utParams);
        binder.bindData(((CommentItem) row).data);
    }
}
