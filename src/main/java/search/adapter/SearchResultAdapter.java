/*
 * RecyclerView adapter for search result cards: it picks a holder class from each item's itemType
 * and lets the holder bind the item. items is public and may be null, in which case getItemCount
 * reports zero and nothing is bound. Every unknown view type, including the 0 that getItemViewType
 * returns for missing entries, falls back to HolderHideManager.
 */
package search.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.search.card.BaseSearchResult;
import search.detail.BaseSearchActivity;
import app.dimen.SearchLog;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.dao.BaseViewHolder;
import com.renvomex.searchsdk.dao.HolderCastSeriesManager;
import com.renvomex.searchsdk.dao.HolderHideManager;
import com.renvomex.searchsdk.dao.HolderSpaceManager;
import com.renvomex.searchsdk.dao.HolderThreeProgramManager;
import com.renvomex.searchsdk.dao.HolderUgcManager;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<BaseSearchResult> items;
    /**
     * The activity supplies the LayoutInflater for every created view.
     */
    public BaseSearchActivity context;
    public SearchResultAdapter(BaseSearchActivity activity) {
        super();
        this.items = new ArrayList<>();
        this.context = activity;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public int getItemViewType(int position) {
        // A position past the end, a null list or a null entry reports type 0, which
        // onCreateViewHolder sends to the fallback holder.
        if(this.getItemCount() <= position || this.items == null || this.items.get(position) == null) {
            return 0;
        }
        return this.items.get(position).itemType;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions are ignored rather than throwing, leaving the holder's previous
        // content in place.
        if(this.items != null && this.items.size() > position && this.getItemCount() > position) {
            BaseSearchResult item = this.items.get(position);
            // Holders that are not BaseViewHolder are left unbound.
            if(holder != null && holder instanceof BaseViewHolder) {
                try {
                    ((BaseViewHolder)holder).bind(item);
                }
                catch(Exception exception) {
                    // A bind failure is logged and swallowed so one bad item does not break the
                    // list; the card keeps whatever the holder had.
                    SearchLog.debug("error", exception.getLocalizedMessage());
                }
            }
        }
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1005, 200004, 1006 and 1031 each get their own holder and layout; any other value
        // yields HolderHideManager with the line layout.
        if(viewType == 1005) {
            return new HolderUgcManager(LayoutInflater.from(this.context).inflate(R.layout.soku_b_item_ugc_view, null));
        }
        if(viewType == 200004) {
            return new HolderSpaceManager(LayoutInflater.from(this.context).inflate(R.layout.soku_b_item_space_view, null));
        }
        if(viewType == 1006) {
            return new HolderThreeProgramManager(LayoutInflater.from(this.context).inflate(R.layout.soku_item_b_three_program, null));
        }
        return viewType == 1031 ? new HolderCastSeriesManager(LayoutInflater.from(this.context).inflate(R.layout.soku_item_b_recycler_view, null)) : new HolderHideManager(LayoutInflater.from(this.context).inflate(R.layout.soku_b_item_line_view, null));
    }
}
