/*
 * Binds a list of emoji items to image cells and passes a tapped cell's item to a click listener.
 * Each cell takes its picture from the item's material URL, from a bundled drawable for an
 * InnerEmojiItem, or falls back to a placeholder. The bound item is stored as the cell's view tag,
 * and the click handler set up in the holder reads that tag when tapped. The public fields must be
 * set before use: items must be non-null before the list asks for its size, and emojiListener must
 * be an EmojiListFragment or a tap fails its cast.
 */
package com.youku.ykletuslook.chat.emoji;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.emoji.EmojiListFragment;
import app.chat.emoji.EmojiViewCallback;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.emoji.bean.EmojiItem;
import com.youku.emoji.bean.InnerEmojiItem;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public List<EmojiItem> items;
    public EmojiViewCallback emojiListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for every later cell.
        if(inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.emoji_item_ly, parent, false);
        EmojiViewHolder holder = new EmojiViewHolder(view);
        holder.image = (TUrlImageView) view.findViewById(R.id.emoji_item_view);
        // Each holder copies the listener when it is created, so replacing emojiListener later
        // reaches only holders created after that.
        holder.emojiListener = emojiListener;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        EmojiViewHolder holder = (EmojiViewHolder) h;
        EmojiItem item = items.get(position);
        // A non-empty material URL takes precedence, so an InnerEmojiItem that also has a URL is
        // loaded from the URL, not from its resource.
        if(!TextUtils.isEmpty(item.material)) {
            holder.image.setPlaceHoldImageResId(R.drawable.yk_emoji_placeholder);
            holder.image.setImageUrl(item.material);
            holder.image.setContentDescription(item.uniqueName);
        } else if (item instanceof InnerEmojiItem) {
            holder.image.setImageDrawable(ContextCompat.getDrawable(holder.image.getContext(), ((InnerEmojiItem) item).resId));
            holder.image.setContentDescription(item.uniqueName);
        } else {
            // With neither a URL nor a bundled resource, the cell shows the placeholder and gets a
            // null URL.
            holder.image.setPlaceHoldImageResId(R.drawable.yk_emoji_placeholder);
            holder.image.setImageUrl(null);
        }
        // The click handler reads the item from this tag, so a rebound cell reports the item it
        // currently shows.
        holder.itemView.setTag(item);
    }

    public static class EmojiViewHolder extends RecyclerView.ViewHolder {
        public TUrlImageView image;
        public EmojiViewCallback emojiListener;
        public EmojiViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A cell that has not been bound yet has no EmojiItem tag, and its taps are
                    // ignored.
                    if(v.getTag() instanceof EmojiItem) {
                        EmojiItem item = (EmojiItem) v.getTag();
                        ((EmojiListFragment) emojiListener).listener.onEmojiClick(item);
                    }
                }
            });
        }
    }
}
