/*
 * Binds the half-screen playlist items, held in the base adapter's data list, to item view holders
 * and passes each one the current session so the playing item can be marked. Each holder gets the
 * adapter's callback when it is created, which is how the item click listeners reach the owning
 * card, so the callback must be set before the first holder is made.
 */
package app.detail.halfscreen.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.detail.anim.adapter.DetailBaseAdapter;
import youku.player.util.PlayerUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.pugv.HalfScreenItemViewHolder;

/**
 * Description : 播单adapter
 */

public class PlayListAdapter extends DetailBaseAdapter {

    public Context context;
    public ItemActionCallback callback;
    public String session;

    public PlayListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onDetailPayload(String session) {
        this.session = session;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HalfScreenItemViewHolder viewHolder = (HalfScreenItemViewHolder) holder;
        // A null list or a position past its end binds nothing, so the holder keeps whatever it
        // showed before.
        ComponentItem componentItem = dataList != null && dataList.size() > position ? (ComponentItem) dataList.get(position) : null;
        if (componentItem != null) {
            viewHolder.bind(componentItem, session);
            // Only items whose data carries needPaid=true go through the lock check; the video id
            // comes from action.value and stays null when the item has no action object.
            if (componentItem.getProperty() != null && componentItem.getProperty().getData() != null && componentItem.getProperty().getData().containsKey("needPaid")) {
                if (componentItem.getProperty().getData().getBooleanValue("needPaid")) {
                    JSONObject action = componentItem.getProperty().getData().getJSONObject("action");
                    String videoId = null;
                    if (action != null)
                        videoId = action.getString("value");
                    PlayerUtils.checkLockState(videoId, viewHolder);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.play_list_half_screen_item_ly, parent, false);
        HalfScreenItemViewHolder holder = new HalfScreenItemViewHolder(view, context);
        // A holder created while callback is still null keeps a null itemHelper, and both click
        // listeners then ignore its taps.
        holder.itemHelper = callback;
        return holder;
    }
}
