/*
 * Binds a list of PriorityStarItem entries into StarViewHolder rows, each with a round avatar and
 * a name. The caller assigns the public fields items, selectedId and onClickListener, and the
 * adapter only reads them. Each row is highlighted when its itemId matches selectedId, and every
 * row gets the same click listener.
 */
package app.dordenia;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import app.player.helpers.NoopHappenListener;
import app.player.helpers.TagCheckedImageListener;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.hvwatch.StarViewHolder;
import com.youku.player2.view.CircleImageView;

import java.util.List;

public class PriorityStarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public LayoutInflater inflater;

    /**
     * Null until assigned; getItemCount then reports 0, so nothing is bound.
     */
    public List<PriorityStarItem> items;

    /**
     * Compared with each itemId through TextUtils.equals, so a null selectedId matches items whose
     * itemId is also null.
     */
    public String selectedId;

    public View.OnClickListener onClickListener;

    public PriorityStarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StarViewHolder starViewHolder = (StarViewHolder) viewHolder;
        PriorityStarItem item = this.items.get(position);
        // Type 0 uses a fixed local drawable; any other type, including the default -1, goes
        // through the image loader.
        if (item.type == 0) {
            starViewHolder.avatarView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.priority_star_ai_selected));
            starViewHolder.avatarView.setTag(Integer.valueOf(position));
            starViewHolder.nameView.setText(item.title);
        } else {
            // The position is stored on the avatar before the request starts, and the success
            // listener receives that same view and position.
            starViewHolder.avatarView.setTag(Integer.valueOf(position));
            Context context = this.context;
            String imageUrl = item.imageUrl;
            CircleImageView avatarView = starViewHolder.avatarView;
            // With no context or an empty URL the avatar is cleared, so a recycled holder does not
            // keep the previous row's picture.
            if (context != null && !TextUtils.isEmpty(imageUrl)) {
                ImageLoader imageLoader = ImageLoader.instance();
                imageLoader.with(context);
                ImageRequest request = imageLoader.load(imageUrl);
                request.successListener = new TagCheckedImageListener(avatarView, position);
                request.failListener = new NoopHappenListener();
                request.fetch();
            } else {
                avatarView.setImageDrawable(null);
            }
            starViewHolder.nameView.setText(item.title);
        }
        // Both branches set the selected state because reused holders would otherwise keep a stale
        // highlight.
        if (TextUtils.equals(this.selectedId, item.itemId)) {
            starViewHolder.avatarView.setSelected(true);
            starViewHolder.nameView.setSelected(true);
        } else {
            starViewHolder.avatarView.setSelected(false);
            starViewHolder.nameView.setSelected(false);
        }
        // The shared listener can recover the clicked item from the row view's tag.
        starViewHolder.itemView.setTag(item);
        starViewHolder.itemView.setOnClickListener(this.onClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.context);
        }
        return new StarViewHolder(this.inflater.inflate(R.layout.plugin_hv_watch_priority_star_item, viewGroup, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports type 1 and all others type 2, but onCreateViewHolder inflates the
        // same layout for both.
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        List<PriorityStarItem> list = this.items;
        return list == null ? 0 : list.size();
    }
}
