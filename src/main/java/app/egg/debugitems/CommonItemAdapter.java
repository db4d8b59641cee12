/*
 * Binds a debug-list row the same way as the clickable item, but the title, subtitle and click
 * listener are all public and are set together by the constructor. createViewHolder inflates the
 * shared clickable row layout, and CommonViewHolder2 keeps its title and subtitle views for
 * bindViewHolder to fill.
 */
package app.egg.debugitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import recycler.adapter.ItemViewBinder;

import com.hihonor.youku.video.R;

public class CommonItemAdapter extends ItemViewBinder {
    public String title;
    public String subtitle;
    public View.OnClickListener clickListener;

    public CommonItemAdapter(String title, String subtitle, View.OnClickListener clickListener) {
        this.title = title;
        this.subtitle = subtitle;
        this.clickListener = clickListener;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        // The cast assumes the holder came from this binder's createViewHolder, because any other
        // holder type throws ClassCastException here.
        CommonViewHolder2 holder = (CommonViewHolder2) viewHolder;
        holder.title.setText(title);
        holder.subtitle.setText(subtitle);
        // Passing a null listener here is allowed and leaves the row without a click handler.
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CommonViewHolder2(inflater.inflate(R.layout.debug_lib_item_common_clickable, parent, false));
    }


    public static class CommonViewHolder2 extends ViewHolder {
        public TextView title;
        public TextView subtitle;

        public CommonViewHolder2(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
