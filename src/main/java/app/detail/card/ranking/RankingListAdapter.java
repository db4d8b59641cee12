/*
 * Shows ranking items in a RecyclerView, with one RankingListViewHolder per item inflated from a
 * single layout. It hands the shared click listener to each holder it creates.
 */
package app.detail.card.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.detail.cms.card.common.listener.ItemClickListener;

import com.hihonor.youku.video.R;
import com.youku.newdetail.cms.card.ranking.RankingListViewHolder;

import java.util.List;

public class RankingListAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;

    public List<ComponentItem> items;

    public ItemClickListener itemClickListener;

    /**
     * Keeps a reference to the caller's list instead of a copy, so later edits to that list change
     * what the adapter reads.
     */
    public RankingListAdapter(Context context, List<ComponentItem> items, ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ranking_list_card_adapter_item_ly, parent, false);
        RankingListViewHolder rankingListViewHolder = new RankingListViewHolder(view);
        // A null listener leaves the holder's own itemClickListener as it was.
        if (itemClickListener != null) {
            rankingListViewHolder.itemClickListener = itemClickListener;
        }
        return rankingListViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RankingListViewHolder) holder).bindItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return items != null ? items.size() : 0;
    }
}
