/*
 * Fills a fixed row of three poster slots taken from the layout, with column spacing and side
 * margins read from the pixel style table. bindData fills the slots in order and passes null to
 * any slot beyond the list. For example, a two-item list binds slots 1 and 2 and clears slot 3,
 * and items past the third are never shown. setData, trackExposure and applyStyle fan out to the
 * three child holders.
 */
package com.youku.detailchild.holder;

import android.view.View;

import app.style.PixelStyleParser;

import com.hihonor.youku.video.R;
import com.youku.detailchild.base.ChildBaseHolder;
import com.youku.detailchild.dto.YoukuShowAllBaseRBO;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HorizontalPosterItemsHolder extends ChildBaseHolder {
    public ArrayList<PosterItemHolder> posterItems;

    public HorizontalPosterItemsHolder(View itemView, int type) {
        super(itemView, type);
        posterItems = new ArrayList<>();
        // The order of these adds is the slot index that bindData uses.
        posterItems.add(new PosterItemHolder((itemView.findViewById(R.id.home_card_item_video_1)), viewType));
        posterItems.add(new PosterItemHolder((itemView.findViewById(R.id.home_card_item_video_2)), viewType));
        posterItems.add(new PosterItemHolder((itemView.findViewById(R.id.home_card_item_video_3)), viewType));

        // The same column spacing is applied to both spacers between the three slots.
        int spacing = (Integer) PixelStyleParser.getInstance().getValue(context, "youku_column_spacing");
        itemView.findViewById(R.id.space_0).getLayoutParams().width = spacing;
        itemView.findViewById(R.id.space_1).getLayoutParams().width = spacing;
        itemView.setPadding((Integer) PixelStyleParser.getInstance().getValue(context, "youku_margin_left"), 0,
                (Integer) PixelStyleParser.getInstance().getValue(context, "youku_margin_right"), 0);
    }

    @Override
    public void bindData(Object item) {
        List<YoukuShowAllBaseRBO> rbos = (List<YoukuShowAllBaseRBO>) item;
        // A null list binds nothing, so the slots keep whatever they showed before.
        if (rbos != null) {
            int size = rbos.size();
            for (int i = 0; i < posterItems.size(); i++) {
                if (i < size) {
                    posterItems.get(i).bindItem(rbos.get(i), contextRef);
                } else{
                    posterItems.get(i).bindItem(null, contextRef);
                }
            }
        }
    }

    @Override
    public void setData(Object data) {
        // Each child receives the same data reference, so every poster's own tracking sees the
        // row's data.
        this.data = data;
        Iterator posterItemHolderIterator = posterItems.iterator();
        while(posterItemHolderIterator.hasNext()){
            PosterItemHolder holder = (PosterItemHolder)posterItemHolderIterator.next();
            if(holder != null){
                holder.data = this.data;
            }
        }
    }

    @Override
    public void trackExposure() {
        Iterator posterItemHolderIterator = posterItems.iterator();
        while(posterItemHolderIterator.hasNext()){
            PosterItemHolder holder = (PosterItemHolder) posterItemHolderIterator.next();
            if(holder != null){
                holder.trackExposure();
            }
        }
    }

    @Override
    public void applyStyle(StyleVisitor visitor, String... keys) {
        // The keys are not passed on; each child is styled with the visitor alone.
        for(PosterItemHolder holder : posterItems){
            holder.applyStyle(visitor);
        }
    }
}
