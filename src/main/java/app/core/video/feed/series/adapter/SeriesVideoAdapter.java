package app.core.video.feed.series.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.List;

import app.feed.series.item.SeriesItemState;

/**
 * Rows of the series panel: one per video of the series, the playing one highlighted; a tap goes
 * to the click listener with the row's position.
 */
public class SeriesVideoAdapter extends RecyclerView.Adapter<SeriesVideoAdapter.ItemHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, SeriesItemState item);
    }

    public List<SeriesItemState> items;
    /** Row of the video being played, -1 for none. */
    public int playingPosition = -1;
    public OnItemClickListener clickListener;

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public ItemHolder(TextView view) {
            super(view);
            this.titleView = view;
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        final SeriesItemState item = items.get(position);
        FeedItemValue value = item == null ? null : item.feedItem;
        holder.titleView.setText(value == null || value.title == null ? "" : value.title);
        holder.titleView.setTextColor(position == playingPosition ? Color.parseColor("#FF00D3FF") : Color.WHITE);
        holder.titleView.setEnabled(item == null || item.enabled);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (clickListener != null && pos != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(pos, items.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
