/*
 * Backs the comic reader's scrolling list, which holds mixed objects: book info, page lists,
 * promotions, recommendations, chapter headers, share rows, offline errors and magic rows.
 * getItemViewType maps each BaseBean's meta type to a view type, and onCreateViewHolder builds the
 * holder, taking the two reading layouts from a preloaded layout cache when one is available.
 * onBindViewHolder binds the item. addItems appends or prepends chapters and setData replaces
 * them, and both renumber BaseComicChapter items. Exposable items seen at bind time are gathered
 * so that resetExposes can clear them together.
 */
package app.comic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ali.comic.baseproject.data.entity.BaseBean;
import com.ali.comic.sdk.data.entity.BaseComicChapter;
import com.ali.comic.sdk.ui.adapter.ReaderBookDescriptionViewHolder;
import com.ali.comic.sdk.ui.adapter.ReaderChapterHeader;
import com.ali.comic.sdk.ui.adapter.ReaderEmptyHolder;
import com.ali.comic.sdk.ui.adapter.ReaderErrorHolder;
import com.ali.comic.sdk.ui.adapter.ReaderMagicHolder;
import com.ali.comic.sdk.ui.adapter.ReaderPageListHolder;
import com.ali.comic.sdk.ui.adapter.ReaderPromotionHolder;
import com.ali.comic.sdk.ui.adapter.ReaderRecommendHolder;
import com.ali.comic.sdk.ui.adapter.ReaderShareHolder;
import com.ali.comic.sdk.ui.adapter.base.BaseExposeAbleHolder;
import com.ali.comic.sdk.ui.adapter.base.BaseViewHolder;
import com.hihonor.youku.video.R;

import app.core.AppEnvironment;
import app.core.navigation.NavigationHost;
import app.comic.module.base.listener.ItemCallback;
import app.comic.module.sdk.expose.Exposable;
import app.platform.layout.preload.MaterialResult;

import java.util.ArrayList;
import java.util.List;

public class ReaderAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Items need not be BaseBean; any other object maps to the empty view type.
     */
    public List<Object> items = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    public ItemCallback callback;
    /**
     * Copied into every holder as mode on bind.
     */
    public int mode;
    /**
     * Passed to page list holders together with their item on bind.
     */
    public boolean showPageList;
    /**
     * Created lazily on the first bind of an exposure-capable holder; each such bind adds its item
     * if the item is Exposable.
     */
    public List<Exposable> exposeHolders;
    /**
     * Written as a side effect of getItemViewType: the last item looked up there, with currentBean
     * as its BaseBean form.
     */
    public Object currentItem;
    /**
     * 提供可复用的预加载布局
     */
    public NavigationHost layoutCache;
    public BaseBean currentBean;

    public ReaderAdapter(Context context) {
        this.context = context;
        layoutCache = AppEnvironment.getInstance().navigationHost;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = -1;

        // currentBean is cleared on each call so a missing or non-BaseBean item yields -1 instead
        // of the previous row's type.
        currentBean = null;
        if (!items.isEmpty() && items.size() > position) {
            currentItem = items.get(position);
            if (currentItem instanceof BaseBean) {
                currentBean = (BaseBean) currentItem;
            }
        }
        if (currentBean != null && currentBean.getMetaType() != null) {
            switch (currentBean.getMetaType()) {
                case "BOOK_INFO":
                    viewType = 1024;
                    break;
                case "PAGE_LIST":
                    viewType = 1025;
                    break;
                case "PROMOTION":
                    viewType = 1026;
                    break;
                case "RECOMMEND":
                    viewType = 1027;
                    break;
                case "CHAPTERHEADER":
                    viewType = 1028;
                    break;
                case "LIKESHARE":
                    viewType = 1029;
                    break;
                case "OFFLINE":
                    viewType = 1030;
                    break;
                case "MAGIC":
                    viewType = 1031;
                    break;
            }
        }
        // -1 and any unlisted meta type reach the default branch of onCreateViewHolder and show
        // the empty layout.
        return viewType;
    }

    @Override
    public int getItemCount() {
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    /**
     * Positions are 1-based and count every item: a chapter at index 0 gets 1 and one at index 3
     * gets 4, even when non-chapter items sit between them.
     */
    public void updateChapterPositions() {
        if (this.items != null) {
            if (!items.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof BaseComicChapter) {
                        ((BaseComicChapter) items.get(i)).setPositionInReelView(i + 1);
                    }
                }
            }
        }
    }

    /**
     * Appending inserts at the end. Prepending inserts at 0 and then marks every row from 0 as
     * changed, since all later items shift and their chapter positions were renumbered. Example:
     * with 3 items, prepending 2 sends inserted(0, 2) and then changed(0, 5). A null or empty list
     * does nothing.
     */
    public void addItems(List<Object> nextItem, boolean isNext) {
        int positionStart;
        int itemCount = 0;
        if (nextItem != null && !nextItem.isEmpty()) {
            itemCount = nextItem.size();
            if (isNext) {
                positionStart = items.size();
                items.addAll(nextItem);
            } else {
                positionStart = 0;
                items.addAll(positionStart, nextItem);
            }
            updateChapterPositions();
            notifyItemRangeInserted(positionStart, itemCount);
            if (!isNext) {
                notifyItemRangeChanged(positionStart, getItemCount() - positionStart);
            }
        }
    }

    /**
     * Replaces all items with a copy of the given ones; a null or empty argument leaves the list
     * empty.
     */
    public void setData(List<Object> normalItems) {
        items.clear();
        if (normalItems != null && !normalItems.isEmpty()) {
            items.addAll(normalItems);
        }
        updateChapterPositions();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.mode = mode;
        // Page list holders take the showPageList flag along with the item; all other holders bind
        // the item alone.
        if (holder instanceof ReaderPageListHolder) {
            ((ReaderPageListHolder) holder).bindData(items.get(position), showPageList);
        } else {
            holder.bindData(items.get(position));
        }
        if (holder instanceof ReaderShareHolder) {
            ((ReaderShareHolder) holder).itemCallback = callback;
        }
        if (holder instanceof BaseExposeAbleHolder) {
            if (exposeHolders == null) {
                exposeHolders = new ArrayList<>();
            }
            if (items.get(position) instanceof Exposable) {
                exposeHolders.add((Exposable) items.get(position));
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        View view = null;
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        switch (viewType) {
            case 1024:
                int resLayout = R.layout.comic_header_reader_chapter;
                // The reading layouts try a prebuilt view from the cache first and inflate only
                // when none comes back.
                if (this.layoutCache != null) {
                    view = ((MaterialResult) layoutCache).getView(resLayout);
                }
                if (view == null) {
                    view = inflater.inflate(resLayout, parent, false);
                }
                viewHolder = new ReaderBookDescriptionViewHolder(view, context);
                break;
            case 1025:
                resLayout = R.layout.comic_item_reader_chapter;
                if (this.layoutCache != null) {
                    view = ((MaterialResult) layoutCache).getView(resLayout);
                }
                if (view == null) {
                    view = inflater.inflate(resLayout, parent, false);
                }
                viewHolder = new ReaderPageListHolder(view, context);
                break;
            case 1026:
                view = inflater.inflate(R.layout.comic_item_promotion_card, parent, false);
                viewHolder = new ReaderPromotionHolder(view, context);
                break;
            case 1027:
                view = inflater.inflate(R.layout.comic_item_recommend_card, parent, false);
                viewHolder = new ReaderRecommendHolder(view, context);
                break;
            case 1028:
                view = inflater.inflate(R.layout.comic_item_chapter_header, parent, false);
                viewHolder = new ReaderChapterHeader(view, context);
                break;
            case 1030:
                view = inflater.inflate(R.layout.comic_item_error, parent, false);
                viewHolder = new ReaderErrorHolder(view, context);
                break;
            case 1029:
                view = inflater.inflate(R.layout.comic_item_share, parent, false);
                viewHolder = new ReaderShareHolder(view, context);
                break;
            case 1031:
                view = inflater.inflate(R.layout.comic_item_magic, parent, false);
                viewHolder = new ReaderMagicHolder(view, context);
                break;
            default:
                view = inflater.inflate(R.layout.comic_item_empty, parent, false);
                viewHolder = new ReaderEmptyHolder(view, context);
                break;
        }
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Calls resetExpose on every item gathered during binding.
     */
    public void resetExposes() {
        if (exposeHolders != null && !exposeHolders.isEmpty()) {
            for (Exposable exposeHolder : exposeHolders) {
                exposeHolder.resetExpose();
            }
        }
    }
}
