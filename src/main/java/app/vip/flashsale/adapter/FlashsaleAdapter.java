/*
 * Feeds a list of nodes into flash sale item holders, all inflated from one layout. On each bind
 * it pushes the shared item width, background image URL and selected position into the holder.
 * These adapter fields are set from outside and read only at bind time, so a change shows only
 * when items are rebound. Recycling a holder cancels and clears its countdown timer, so a timer
 * started for an earlier item does not keep running against a reused view.
 */
package app.vip.flashsale.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Node;
import com.youku.vip.ui.component.flashsale.adapter.FlashsaleViewHolder;

import java.util.List;

/**
 * 限时抢购列表的 Adapter
 */
public class FlashsaleAdapter extends RecyclerView.Adapter {
    public List<Node> items;
    public String backgroundUrl;
    public int itemWidth;
    /**
     * -1 is the value before any selection is assigned; it is copied into each holder unchanged.
     */
    public int selectedPosition = -1;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void releaseHolder(@NonNull FlashsaleViewHolder holder) {
        super.onViewRecycled(holder);
        CountDownTimer countDownTimer = holder.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            holder.countDownTimer = null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        FlashsaleViewHolder holder = (FlashsaleViewHolder) h;

        holder.selectedPosition = selectedPosition;

        // lastState remembers the width last applied to this holder, so layout params are rebuilt
        // only when itemWidth has changed since then.
        if (holder.lastState != itemWidth) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(params);
            holder.lastState = itemWidth;
        }

        String url = backgroundUrl;
        if (null != holder.flashsaleView && !TextUtils.isEmpty(url)) {
            holder.flashsaleView.setImageBackground(url);
        }
        // A position outside the list binds null instead of throwing.
        Node item = (position < getItemCount() && position >= 0) ? items.get(position) : null;
        holder.bindData(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        Context context = parent.getContext();
        View root = View.inflate(context, R.layout.vip_component_flashsale_item, null);
        return new FlashsaleViewHolder(root);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        FlashsaleViewHolder flashsaleViewHolder = (FlashsaleViewHolder) holder;
        super.onViewRecycled(flashsaleViewHolder);
        if (flashsaleViewHolder.countDownTimer != null) {
            flashsaleViewHolder.countDownTimer.cancel();
            flashsaleViewHolder.countDownTimer = null;
        }
    }
}
