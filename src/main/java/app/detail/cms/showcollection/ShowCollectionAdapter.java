/*
 * RecyclerView adapter for the show-collection row. It inflates one item layout per holder, binds
 * each ComponentItem from the base class's dataList, and hands its ItemClickListener to every new
 * holder. Attach and detach also register and unregister a FollowBroadcastReceiver for holders
 * that have a FollowManager, so follow broadcasts reach only attached items.
 */
package app.detail.cms.showcollection;

import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.detail.anim.adapter.DetailBaseAdapter;
import app.core.detail.cms.card.common.listener.ItemClickListener;

import com.hihonor.youku.video.R;
import com.youku.newdetail.cms.card.showcollection.ShowCollectionItemViewHolder;

import java.util.ArrayList;

public class ShowCollectionAdapter extends DetailBaseAdapter {
    public Context context;
    /**
     * Must be set before holders are created. It is copied into each holder at creation, so later
     * changes do not reach existing holders.
     */
    public ItemClickListener listener;

    public ShowCollectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        ArrayList<ComponentItem> dataList = this.dataList;
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ComponentItem componentItem;
        ShowCollectionItemViewHolder showCollectionItemViewHolder = (ShowCollectionItemViewHolder) viewHolder;
        ArrayList<ComponentItem> dataList = this.dataList;
        // An index at or past the end binds null instead of throwing, so the holder's bind must
        // accept a null item.
        if (dataList == null || dataList.size() <= i) {
            componentItem = null;
        } else {
            componentItem = dataList.get(i);
        }
        showCollectionItemViewHolder.bind(componentItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView adds the view itself. The view
        // type is ignored, so every item uses the same layout.
        View inflate =
                LayoutInflater.from(this.context).inflate(R.layout.show_collection_item_ly, viewGroup, false);
        ShowCollectionItemViewHolder showCollectionItemViewHolder = new ShowCollectionItemViewHolder(inflate);
        showCollectionItemViewHolder.itemClickListener = this.listener;
        return showCollectionItemViewHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        ShowCollectionItemViewHolder showCollectionItemViewHolder = (ShowCollectionItemViewHolder) viewHolder;
        super.onViewAttachedToWindow(showCollectionItemViewHolder);
        if (showCollectionItemViewHolder != null) {
            FollowManager followManager = showCollectionItemViewHolder.followManager;
            if (followManager != null) {
                Context context = showCollectionItemViewHolder.context;
                // Listens only for the subscribe-success and unsubscribe-success actions that
                // FollowBroadcastReceiver handles.
                IntentFilter intentFilter = MiscUtils.newIntentFilter("com.youku.action.SUBSCRIBE_SUCCESS", "com.youku.action.UNSUBSCRIBE_SUCCESS");
                // Each attach stores a new receiver in the manager, replacing the previous
                // reference. Detach unregisters whichever receiver is stored at that time.
                followManager.broadcastReceiver = new FollowBroadcastReceiver(followManager);
                // Registered on the app-local broadcast bus with the holder's context, so
                // system-wide broadcasts are not received.
                LocalBroadcastManager.getInstance(context).registerReceiver(followManager.broadcastReceiver, intentFilter);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        ShowCollectionItemViewHolder showCollectionItemViewHolder = (ShowCollectionItemViewHolder) viewHolder;
        if (showCollectionItemViewHolder != null) {
            FollowManager followManager = showCollectionItemViewHolder.followManager;
            if (followManager != null) {
                Context context = showCollectionItemViewHolder.context;
                if (followManager.broadcastReceiver != null) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(followManager.broadcastReceiver);
                }
            }
        }
        // super runs last, after the receiver has been removed, mirroring attach where super runs
        // first.
        super.onViewDetachedFromWindow(showCollectionItemViewHolder);
    }
}
