/*
 * Base RecyclerView adapter for the share dialogs' item lists. It counts and binds safely when the
 * list is null and hands each non-null item to the subclass's bindItem. ShareItemViewHolder looks
 * up the name, icon image, icon-font glyph and their containers once for each inflated row.
 */
package app.share.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKIconFontTextView;

import java.util.List;

public abstract class ShareItemAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List<T> items;

    public ShareItemAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Positions past the end of the list and null entries are skipped, leaving the holder as
        // it was.
        if (items != null && items.size() > 0 && position < items.size()) {
            final T item = items.get(position);
            if (item != null) {
                bindItem(holder, position, item);
            }
        }
    }

    public abstract void bindItem(VH holder, int position, T item);

    public static class ShareItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TUrlImageView iconView;
        public RelativeLayout containerView;
        public YKIconFontTextView iconFontView;
        public FrameLayout iconFontContainer;

        public ShareItemViewHolder(View itemView) {
            super(itemView);
            // The ids are looked up in the row view that MoreDialogAdapter and
            // ShareChannelListAdapter inflate from svf_dialog_share_item.
            nameView = itemView.findViewById(R.id.share_channel_name);
            iconView = itemView.findViewById(R.id.share_channel_icon);
            containerView = itemView.findViewById(R.id.share_channel_container);
            iconFontContainer = itemView.findViewById(R.id.share_channel_icon_font_container);
            iconFontView = itemView.findViewById(R.id.share_channel_icon_font);
        }
    }
}
