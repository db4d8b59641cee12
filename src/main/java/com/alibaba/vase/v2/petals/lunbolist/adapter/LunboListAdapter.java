package com.alibaba.vase.v2.petals.lunbolist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.arch.item.ComponentItem;
import app.garvovio.manager.GarvoVioManager;

import com.youku.arch.pom.component.property.AdvertConfig;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.adapter.VDefaultAdapter;
import com.youku.arch.v2.view.DefaultViewHolder;

import java.util.ArrayList;
import java.util.List;

import lunbo.item.LunboItem;

/**
 * The carousel's inner adapter. With two or more items the list loops: it reports LOOP_ROUNDS
 * rounds of its items, and position p shows item p % size. One ad slot can be put in the items,
 * inserted at an index or replacing the item there; it shows the ad view the presenter sets.
 */
public class LunboListAdapter extends VDefaultAdapter<ComponentItem> {
    /** How many rounds of the items a looping list reports. */
    public static final int LOOP_ROUNDS = 1000;
    /** The view type of the ad slot. */
    public static final int AD_VIEW_TYPE = -14016;

    /** Hooks of the presenter into binding. */
    public interface Callback {
        /** The holder at position was bound to its item. */
        default void onItemBound(VBaseHolder holder, int position) {
        }
    }

    public Callback callback;
    public AdvertConfig advertConfig;
    public View adGalleryView;
    public int adWidth;
    public int adHeight;
    /** The ad slot's item in the data, or null when there is none. */
    public ComponentItem adItem;
    /** The item the ad slot replaced, put back when the ad is cleared; null for an inserted slot. */
    public ComponentItem replacedItem;
    public int adIndex = -1;
    private boolean looping = true;

    public LunboListAdapter(Context context) {
        super(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setAdvertConfigDTO(AdvertConfig config) {
        this.advertConfig = config;
    }

    public void setWidth(int width) {
        this.adWidth = width;
    }

    public void setHeight(int height) {
        this.adHeight = height;
    }

    @Override
    public VBaseAdapter<ComponentItem, VBaseHolder> setData(List<ComponentItem> data) {
        // The adapter edits its own copy when it puts the ad slot in.
        adItem = null;
        replacedItem = null;
        adIndex = -1;
        looping = true;
        return super.setData(data == null ? null : new ArrayList<>(data));
    }

    /** Stops looping until the data is set again: the list shows its items once. */
    public void resetItemCount() {
        looping = false;
        notifyDataSetChanged();
    }

    private int realSize() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemCount() {
        int size = realSize();
        return looping && size > 1 ? size * LOOP_ROUNDS : size;
    }

    /** The index in the data that position shows. */
    public int getRealPosition(int position) {
        int size = realSize();
        return size == 0 ? 0 : ((position % size) + size) % size;
    }

    /** The position in the middle round that shows the first item; -1 without items. */
    public int getFirstPosition() {
        int size = realSize();
        if (size == 0) {
            return -1;
        }
        return looping && size > 1 ? size * (LOOP_ROUNDS / 2) : 0;
    }

    /** The item position shows; null without items. */
    public ComponentItem getCurrentIitem(int position) {
        return realSize() == 0 ? null : mData.get(getRealPosition(position));
    }

    /** The item at position became the selected one: a shown ad slot counts as the ad's show. */
    public void onAdViewItemSelected(int position, String cid) {
        if (adItem != null && adGalleryView != null && realSize() > 0 && getRealPosition(position) == adIndex) {
            GarvoVioManager.SingletonHolder.INSTANCE.onShow(cid);
        }
    }

    public void setAdGalleryView(View view) {
        this.adGalleryView = view;
    }

    /** Puts the ad slot in at index (clamped to the data), before the item there. */
    public void insertInfo(int index, LunboItem item) {
        if (mData == null || item == null) {
            return;
        }
        removeAdSlot();
        adIndex = Math.max(0, Math.min(index, mData.size()));
        adItem = item;
        mData.add(adIndex, item);
        notifyDataSetChanged();
    }

    /** Shows the ad slot in place of the item at index. */
    public void replaceInfo(int index, ComponentItem item) {
        if (mData == null || item == null || index < 0 || index >= mData.size()) {
            return;
        }
        removeAdSlot();
        adIndex = index;
        adItem = item;
        replacedItem = mData.set(index, item);
        notifyDataSetChanged();
    }

    /** Takes the ad slot and its view out, putting back a replaced item. */
    public void realClearAdGalleryView() {
        removeAdSlot();
        adGalleryView = null;
        notifyDataSetChanged();
    }

    private void removeAdSlot() {
        if (mData != null && adItem != null && adIndex >= 0 && adIndex < mData.size() && mData.get(adIndex) == adItem) {
            if (replacedItem != null) {
                mData.set(adIndex, replacedItem);
            } else {
                mData.remove(adIndex);
            }
        }
        adItem = null;
        replacedItem = null;
        adIndex = -1;
    }

    @Override
    public int getItemViewType(int position) {
        int index = getRealPosition(position);
        if (adItem != null && index == adIndex && adGalleryView != null) {
            return AD_VIEW_TYPE;
        }
        ComponentItem item = getCurrentIitem(position);
        return item == null ? 0 : item.getType();
    }

    @Override
    public VBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(
                    adWidth > 0 ? adWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                    adHeight > 0 ? adHeight : ViewGroup.LayoutParams.MATCH_PARENT));
            return new DefaultViewHolder(frame);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VBaseHolder holder, int position) {
        int index = getRealPosition(position);
        if (holder.getItemViewType() == AD_VIEW_TYPE) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            View ad = adGalleryView;
            if (ad != null) {
                if (ad.getParent() instanceof ViewGroup) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                }
                frame.addView(ad);
            }
        } else {
            // The base binds position + render start; the looping list binds the real index.
            super.onBindViewHolder(holder, index - mRenderStart);
        }
        if (callback != null) {
            callback.onItemBound(holder, position);
        }
    }
}
