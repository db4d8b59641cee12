/*
 * Feeds a RecyclerView with picture book B cards from an items list that is set from outside.
 * getItemCount reports the list's size, or zero while the list is null. onCreateViewHolder
 * inflates one card layout and hands it the shared service, and onBindViewHolder passes the item
 * at each position to the holder's bind. Positions past the end of the list are skipped and only
 * logged in debug builds.
 */
package app.child.picturebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;

import com.alibaba.vase.v2.petals.child.picturebookb.view.ChildPictureItemBViewHolder;
import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

import java.util.List;

/**
 * Adapter for the picture book B component.
 *
 * Binds each item to a [ChildPictureItemBViewHolder].
 */
public class PictureBookBAdapter extends RecyclerView.Adapter {

    /**
     * Log tag shared by both debug messages in this adapter.
     */
    public static final String TAG = "a";

    public Context context;
    public IService service;
    public List<ComponentItem> items;

    public PictureBookBAdapter(IService iService) {
        this.service = iService;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildPictureItemBViewHolder adHolder = (ChildPictureItemBViewHolder) holder;
        if (items != null && items.size() > position) {
            adHolder.bind(items.get(position));
        } else if (DebugConfig.isDebug()) {
            Logger2.logErrorWithTag(TAG, MiscUtils.concatInt("onBindViewHolder item is empty ", position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onCreateViewHolder");
        }
        // The context comes from the last parent that created a holder and is only set here.
        context = parent.getContext();
        return new ChildPictureItemBViewHolder(
                LayoutInflater.from(context).inflate(R.layout.vase_component_child_book_b_item, parent, false),
                service);
    }
}
