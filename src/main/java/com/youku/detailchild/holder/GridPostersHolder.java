/*
 * Shows a list of posters in a nested grid. The constructor sets padding, spacing and a
 * GridLayoutManager whose column count is scaled from a base of 3. bindData replaces the adapter's
 * list and redraws every cell. PosterAdapter inflates the same portrait poster layout for every
 * cell and hands each item to that cell's bindData.
 */
package com.youku.detailchild.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pip.state.ResponsiveLayout;
import app.style.PixelStyleParser;
import detail.child.decoration.GridSpacingItemDecoration;

import com.hihonor.youku.video.R;
import com.youku.detailchild.base.ChildBaseHolder;
import com.youku.detailchild.dto.YoukuShowAllBaseRBO;

import java.util.List;

public class GridPostersHolder extends ChildBaseHolder {

    public RecyclerView recyclerView;

    public PosterAdapter adapter;

    public GridPostersHolder(View itemView, int type) {
        super(itemView, type);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        // This count and the one given to the GridLayoutManager come from the same call, so the
        // spacing decoration lines up with the real columns.
        int spanCount = ResponsiveLayout.scaleInt(itemView.getContext(), 3);
        int padding = (Integer) PixelStyleParser.getInstance().getValue(recyclerView.getContext(),
                "youku_margin_left");
        int spacing = (Integer) PixelStyleParser.getInstance().getValue(recyclerView.getContext(), "youku_column_spacing");
        // Only horizontal padding is applied; vertical padding is zeroed.
        recyclerView.setPadding(padding , 0, padding, 0);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, 0, spacing));
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(
                itemView.getContext(), ResponsiveLayout.scaleInt(itemView.getContext(), 3));
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PosterAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(Object item) {
        // The list is held by reference and is not checked. A null list leaves an empty grid,
        // because getItemCount then returns 0.
        adapter.items = (List<YoukuShowAllBaseRBO>) item;
        adapter.notifyDataSetChanged();
    }

    public static class PosterAdapter extends RecyclerView.Adapter {
        public List<YoukuShowAllBaseRBO> items;

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * A position outside the list binds null rather than throwing.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ChildBaseHolder) holder).bindData(items != null && position >= 0 && position < items.size()
                    ? items.get(position) : null);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dchild_item_video_portait, parent, false);
            // viewType is ignored, so every cell uses a PosterItemHolder of type 0.
            return new PosterItemHolder(view, 0);
        }
    }


}
