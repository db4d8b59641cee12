/*
 * Supplies a RecyclerView with channel single item cards from an items list that is set from
 * outside. getItemCount reports the list's size, with a null list counted as zero.
 * onCreateViewHolder inflates one card layout and passes the shared service and styleType to the
 * holder, and onBindViewHolder hands the item at each position to bindItem. Missing items are
 * skipped and only logged in debug builds.
 */
package app.child.single.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;

import com.alibaba.vase.v2.petals.child.single.view.ChannelChildSingleItemViewHolder;
import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

import java.util.List;

/**
 * Adapter for the channel single item list.
 *
 * Inflates [R.layout.vase_component_child_single_item] as item views,
 * wrapping each in a [ChannelChildSingleItemViewHolder].
 *
 * The [styleType] is passed on to each view holder.
 */
public class ChannelSingleItemAdapter extends RecyclerView.Adapter {

    public static final String TAG = "a";

    public IService service;
    /**
     * Style value fixed at construction and passed unchanged to every holder this adapter creates.
     */
    public int styleType;
    public Context context;
    public List<ComponentItem> items;

    public ChannelSingleItemAdapter(IService iService, int styleType) {
        this.service = iService;
        this.styleType = styleType;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelChildSingleItemViewHolder singleHolder = (ChannelChildSingleItemViewHolder) holder;
        // The size check guards against a position beyond a list that shrank or was replaced. In
        // that case the holder is not rebound and keeps whatever it showed before.
        if (items != null && items.size() > position) {
            singleHolder.bindItem(items.get(position));
        } else if (DebugConfig.isDebug()) {
            Logger2.logErrorWithTag(TAG, MiscUtils.concatInt("onBindViewHolder item is empty ", position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onCreateViewHolder");
        }
        context = parent.getContext();
        return new ChannelChildSingleItemViewHolder(
                LayoutInflater.from(context).inflate(R.layout.vase_component_child_single_item, parent, false),
                service, styleType);
    }
}
