/*
 * Shows one debug-list row whose title is fixed at construction and whose subtitle and click
 * listener can change later. createViewHolder inflates the shared clickable row layout, and
 * ClickableViewHolder keeps its two text views. bindViewHolder then fills those views from this
 * binder's fields.
 */
package app.egg.debugitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import recycler.adapter.ItemViewBinder;

import com.hihonor.youku.video.R;

public class ClickableItemAdapter extends ItemViewBinder {
    /**
     * The subtitle and listener are public and are read on every bind, so a change shows only when
     * the row is bound again. The constructor never sets the listener, so it stays null until
     * assigned.
     */
    public String subtitle;
    public View.OnClickListener clickListener;
    private final String name;

    public ClickableItemAdapter(String name, String subtitle) {
        this.name = name;
        this.subtitle = subtitle;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        ClickableViewHolder holder = (ClickableViewHolder) viewHolder;
        holder.title.setText(name);
        holder.subtitle.setText(subtitle);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ClickableViewHolder(inflater.inflate(R.layout.debug_lib_item_common_clickable, parent, false));
    }

    public static class ClickableViewHolder extends ViewHolder {
        public TextView title;
        public TextView subtitle;

        public ClickableViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
