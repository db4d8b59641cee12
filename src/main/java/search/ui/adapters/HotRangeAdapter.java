/*
 * RecyclerView adapter for a hot-ranking list backed by Node objects. Each node's type becomes its
 * view type, which selects one of two layouts and holder classes, and binding hands the node to
 * its holder.
 */
package search.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.adapters.viewholder.HotRangVideoViewHolder;
import com.renvomex.searchsdk.new_arch.adapters.viewholder.HotRangWordViewHolder;
import com.renvomex.searchsdk.new_arch.adapters.viewholder.SearchBaseViewHolder;
import com.youku.arch.v2.core.Node;
import com.youku.arch.view.IService;

import java.util.List;

/**
 * @description hotRange榜单的adapter
 */
public class HotRangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public IService service;
    public Context context;
    /**
     * Assigned directly by callers. A null list yields zero items; after replacing it, the caller
     * must notify the adapter.
     */
    public List<Node> nodes;

    public HotRangeAdapter(IService service) {
        this.service = service;
    }

    @Override
    public int getItemCount() {
        return nodes != null ? nodes.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return nodes.get(position).getType();
    }

    /**
     * Holders come from onCreateViewHolder, and both kinds are cast to SearchBaseViewHolder to
     * receive the node at this position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SearchBaseViewHolder) holder).bind(nodes.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured from the parent on every holder creation, so the field stays null until the
        // first holder is made.
        context = parent.getContext();

        RecyclerView.ViewHolder holder;

        // View type 1558 gets the hot-events video layout and holder. Every other type falls
        // through to the word holder, so unknown types still render.
        switch (viewType) {
            case 1558:
                View view = LayoutInflater.from(context).inflate(R.layout.item_hot_range_list_hot_events_video, parent, false);
                holder = new HotRangVideoViewHolder<>(view);
                break;
            default:
                View view2 = LayoutInflater.from(context).inflate(R.layout.item_hot_range_list_video, parent, false);
                holder = new HotRangWordViewHolder<>(view2);
                break;
        }

        return holder;
    }
}
