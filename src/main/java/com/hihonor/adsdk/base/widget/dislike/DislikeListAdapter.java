/*
 * Binds a list of DislikeInfo entries into a RecyclerView as one text row per entry and routes row
 * taps to a single DislikeItemClickListener. A tap on the entry whose code equals the reason of
 * NegativeFeedback.POOR_CANCEL calls onCancel. Any other entry goes to onFeedItemClick with its
 * position, its entry and the tapped view.
 */
package com.hihonor.adsdk.base.widget.dislike;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.adsdk.base.utils.DensityUtils;
import com.hihonor.youku.video.R;

import java.util.List;

public class DislikeListAdapter extends RecyclerView.Adapter<DislikeListAdapter.ViewHolder> {
    /**
     * May be null or empty; getItemCount then reports 0, so no row is bound.
     */
    private final List<DislikeInfo> items;

    /**
     * Set after construction; while it is null, taps on rows do nothing.
     */
    private DislikeItemClickListener itemClickListener;

    public DislikeListAdapter(List<DislikeInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (items != null && !items.isEmpty()) {
            return items.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.honor_ads_dislike_item_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
        // The lambda captures the position given at bind time, and handleItemClick reads the entry
        // from items again at that position when the row is tapped.
        holder.itemView.setOnClickListener(view -> handleItemClick(position, view));
    }

    private void handleItemClick(int position, View view) {
        if (itemClickListener != null) {
            // A match with the reason of POOR_CANCEL is reported as a cancel rather than as a
            // feedback choice, so the listener never receives that entry through onFeedItemClick.
            if (items.get(position).getCode() == NegativeFeedback.POOR_CANCEL.getReason()) {
                itemClickListener.onCancel();
            } else {
                itemClickListener.onFeedItemClick(position, items.get(position), view);
            }
        }
    }

    public void setItemClickListener(DislikeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.dislike_item_text);
            // Each row's text view is forced to full parent width and to a height of 48 dp,
            // converted to pixels for the display density, which replaces the size from the
            // inflated layout.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(textView.getContext(), 48f));
            textView.setLayoutParams(params);
        }

        public void bind(DislikeInfo item) {
            textView.setText(item.getText());
        }
    }

}
