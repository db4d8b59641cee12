package app.core.flags.input.expression.panel.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.planet.input.expression_panel.view.holder.GifViewHolder;
import com.youku.uikit.utils.ActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the comment input's expression panel: a titled grid of gifs (GifViewHolder cells,
 * which report taps as "yk://publish/input/gif_click" to actionListener). Subclasses fill items;
 * onDestroy lets the page go.
 */
public class PanelItem {
    public static final int SPAN_COUNT = 4;

    public final Context context;
    public final String title;
    public final List<Object> items = new ArrayList<>();
    public final RecyclerView recyclerView;
    public final GifAdapter adapter = new GifAdapter();
    public ActionListener actionListener;
    /** The int the cells' events carry (the page's index in the panel). */
    public int index;

    public PanelItem(Context context, String title) {
        this.context = context;
        this.title = title;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        recyclerView.setAdapter(adapter);
    }

    public View getView() {
        return recyclerView;
    }

    /** The page comes to the front (subclasses load their items here). */
    public void onSelected() {
    }

    public void setItems(List<?> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        adapter.notifyDataSetChanged();
    }

    public void addItems(List<?> more) {
        if (more == null || more.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(more);
        adapter.notifyItemRangeInserted(start, more.size());
    }

    public void onDestroy() {
        actionListener = null;
        recyclerView.setAdapter(null);
        items.clear();
    }

    public class GifAdapter extends RecyclerView.Adapter<GifViewHolder> {
        @NonNull
        @Override
        public GifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pi_expression_gif_item, parent, false);
            return new GifViewHolder(view, parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull GifViewHolder holder, int position) {
            holder.actionListener = actionListener;
            holder.extra = index;
            holder.bindData(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
