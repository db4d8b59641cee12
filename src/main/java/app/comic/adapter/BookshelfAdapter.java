/*
 * Shows the bookshelf page of the comic module as a RecyclerView list of mixed rows: an
 * empty-history notice, recommend titles, recommend rows, shelf items and an update title.
 * getItemViewType maps each BaseBean's meta type string to an integer view type, and
 * onCreateViewHolder inflates the layout for that integer. onBindViewHolder then passes per-row
 * state, the shared callback and the bean to the holder. setItems replaces the list as a whole,
 * and mode and sourceType are read only at bind time, so changing them needs a rebind to show.
 */
package app.comic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ali.comic.baseproject.data.entity.BaseBean;
import com.ali.comic.sdk.ui.adapter.ReaderEmptyHolder;
import com.ali.comic.sdk.ui.adapter.base.BaseViewHolder;
import com.ali.comic.sdk.ui.adapter.viewholder.BookshelfEmptyViewHolder;
import com.ali.comic.sdk.ui.adapter.viewholder.BookshelfRecommendTitleViewHolder;
import com.ali.comic.sdk.ui.adapter.viewholder.BookshelfRecommendViewHolder;
import com.ali.comic.sdk.ui.adapter.viewholder.BookshelfUpdateTitleViewHolder;
import com.ali.comic.sdk.ui.adapter.viewholder.HistoryViewHolder;
import com.hihonor.youku.video.R;

import app.comic.module.base.listener.ItemCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-书架Adapter
 */
public class BookshelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-owned copy filled by setItems; it stays null until the first setItems call, and
     * until then getItemCount reports zero.
     */
    public List<BaseBean> items;
    public Context context;
    public ItemCallback callback;
    /**
     * Copied into each shelf item's holder as shelfMode on bind.
     */
    public int mode;
    /**
     * A value of 1 makes shelf items and recommend rows bind in night mode.
     */
    public int sourceType;

    public BookshelfAdapter(Context context, int sourceType, ItemCallback callback) {
        this.context = context;
        this.sourceType = sourceType;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // Each returned integer must match a case in onCreateViewHolder; an unmatched meta type
        // yields -1, which gets the blank holder there.
        BaseBean bean = items.get(position);
        String metaType = bean.getMetaType();
        if ("BOOKSHELF_HISTORY_EMPTY_META_TYPE".equals(metaType)) {
            return 13;
        } else if ("BOOKSHELF_RECOMMEND_TITLE_META_TYPE".equals(metaType)) {
            return 2;
        } else if ("BOOKSHELF_RECOMMEND_ROW_META_TYPE".equals(metaType)) {
            return 14;
        } else if ("BOOKSHELF_ITEM_META_TYPE".equals(metaType)) {
            return 12;
        } else if ("BOOKSHELF_UPDATE_TITLE_META_TYPE".equals(metaType)) {
            return 11;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Copies the given list into the adapter's own list rather than keeping the caller's
     * reference, so later edits to the caller's list are not seen until setItems runs again; a
     * null argument empties the shelf.
     */
    public void setItems(List<BaseBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        String metaType = items.get(position).getMetaType();
        // Only shelf items and recommend rows get extra fields, set before bindData so the holder
        // can use them while binding; the casts rely on getItemViewType having chosen the matching
        // holder for this meta type.
        if ("BOOKSHELF_ITEM_META_TYPE".equals(metaType)) {
            ((HistoryViewHolder) viewHolder).position = position;
            ((HistoryViewHolder) viewHolder).shelfMode = mode;
            ((HistoryViewHolder) viewHolder).nightMode = sourceType == 1;
        } else if ("BOOKSHELF_RECOMMEND_ROW_META_TYPE".equals(metaType)) {
            ((BookshelfRecommendViewHolder) viewHolder).nightMode = sourceType == 1;
        }
        viewHolder.setActionListener(callback);
        viewHolder.bindData(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case 13:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comic_layout_bookshelf_empty, parent, false);
                viewHolder = new BookshelfEmptyViewHolder(view, context);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comic_item_bookshelf_recommend_title, parent, false);
                viewHolder = new BookshelfRecommendTitleViewHolder(view, context);
                break;
            case 14:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comic_bookshelf_row_recommend, parent, false);
                viewHolder = new BookshelfRecommendViewHolder(view, context);
                break;
            case 12:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comic_item_history, parent, false);
                viewHolder = new HistoryViewHolder(view, context);
                break;
            case 11:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comic_item_history_title, parent, false);
                viewHolder = new BookshelfUpdateTitleViewHolder(view, context);
                break;
        }
        // Any view type without a case, such as -1, gets a holder on a blank FrameLayout, so a
        // holder is returned for every view type.
        if (viewHolder == null) {
            viewHolder = new ReaderEmptyHolder(new FrameLayout(context), context);
        }
        return viewHolder;
    }

    /**
     * Ids equal positions, so a row's id changes whenever rows before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
