package app.main.live.container.widget.interactive.gift.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.GiftItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the gift panel's grids: holds the items shown and tells the clickListener when
 * an item is tapped or long-pressed. Each item is a GiftItemView; subclasses bind it.
 */
public abstract class MaterialResult<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears taps on the grid's items. */
    public interface ItemClickListener {
        void onItemClick(int position, Object bean, MaterialResult adapter);

        void onItemLongClick(int position, Object bean, MaterialResult adapter);
    }

    public final Context context;
    public final List<T> items = new ArrayList<>();
    public ItemClickListener clickListener;

    public MaterialResult(Context context, List<T> data) {
        this.context = context;
        if (data != null) {
            items.addAll(data);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GiftItemView itemView = new GiftItemView(parent.getContext());
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(itemView) {
        };
        bindClicks(holder, itemView);
        return holder;
    }

    /** Makes a tap / long press on the item view at the holder's position reach the clickListener. */
    protected void bindClicks(final RecyclerView.ViewHolder holder, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (clickListener != null && position >= 0 && position < items.size()) {
                    clickListener.onItemClick(position, items.get(position), MaterialResult.this);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (clickListener != null && position >= 0 && position < items.size()) {
                    clickListener.onItemLongClick(position, items.get(position), MaterialResult.this);
                    return true;
                }
                return false;
            }
        });
    }
}
