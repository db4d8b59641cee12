package player.quality;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.player.helpers.StreamInfo;

/**
 * One list of the quality panel (the horizontal or the vertical full-screen one): the qualities
 * in a RecyclerView through QualityAdapter, with a tip line under them. Taps go to the plugin.
 */
public class QualityListView implements QualityAdapter.QualityListener {
    public final RecyclerView recyclerView;
    public final TextView tipView;
    public final QualityAdapter adapter;
    public ChangeQualityPlugin plugin;
    /** Whether the folded screen hovers: the list then keeps to the upper half. */
    public boolean foldHover;

    public QualityListView(Context context, int layoutMode) {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new QualityAdapter(context, layoutMode);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        tipView = new TextView(context);
        tipView.setVisibility(View.GONE);
    }

    public void bindPlugin(ChangeQualityPlugin plugin) {
        this.plugin = plugin;
        adapter.mPlayer = plugin.player;
    }

    public void setItems(List<StreamInfo> items) {
        adapter.setData(items);
    }

    /** Marks the row at the index as the selected one (-1: none). */
    public void setSelection(int index) {
        adapter.selectedPosition = index;
    }

    /** The extra text of each row (its size), by row index. */
    public void setLabels(List<String> labels) {
        adapter.extraDescs = labels;
    }

    /** Which rows are cached already (1), by row index. */
    public void setHighlights(int[] flags) {
        adapter.mCacheFlag = flags;
    }

    /** Shows the tip under the list; an empty tip hides it. */
    public void setTipText(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(tip == null || tip.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        recyclerView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
    }

    /** In the hovering posture the list leaves the lower (folded) half free. */
    public void setFoldHover(boolean hover) {
        foldHover = hover;
        View parent = (View) recyclerView.getParent();
        int bottom = hover && parent != null ? parent.getHeight() / 2 : 0;
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), bottom);
    }

    @Override
    public void onInfoClick(View v) {
        if (plugin != null) {
            plugin.onQualityTagClick(v);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (plugin != null) {
            plugin.selectDefinition(position);
        }
    }

    @Override
    public void onEnhanceClick(View view) {
        if (plugin != null) {
            plugin.onHighQualityPrefChanged(!view.isSelected());
        }
    }

    @Override
    public void onSelectionDone() {
        if (plugin != null) {
            plugin.hidePanel();
        }
    }

    @Override
    public void onDescClick(View v) {
        if (plugin != null) {
            plugin.onQualityTagClick(v);
        }
    }
}
