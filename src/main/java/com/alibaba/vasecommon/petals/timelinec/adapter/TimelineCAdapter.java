package com.alibaba.vasecommon.petals.timelinec.adapter;

import android.content.Context;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.adapter.VDefaultAdapter;

/**
 * The time line's inner adapter. With two or more items the list loops: it reports LOOP_ROUNDS
 * rounds of its items and (virtual) position p shows item p % size, so the user can scroll either
 * way from the start.
 */
public class TimelineCAdapter extends VDefaultAdapter<ComponentItem> {
    /** How many rounds of the items a looping list reports. */
    public static final int LOOP_ROUNDS = 1000;

    public TimelineCAdapter(Context context) {
        super(context);
    }

    private int realSize() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemCount() {
        int size = realSize();
        return size > 1 ? size * LOOP_ROUNDS : size;
    }

    /** The index in the data that the (virtual) position shows. */
    public int getRealPosition(int position) {
        int size = realSize();
        return size == 0 ? 0 : ((position % size) + size) % size;
    }

    /** The position the list starts at: the first item in the middle round (0 without looping). */
    public int getInitialIndex() {
        int size = realSize();
        return size > 1 ? size * (LOOP_ROUNDS / 2) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return realSize() == 0 ? 0 : super.getItemViewType(getRealPosition(position) - mRenderStart);
    }

    @Override
    public void onBindViewHolder(VBaseHolder holder, int position) {
        super.onBindViewHolder(holder, getRealPosition(position) - mRenderStart);
    }
}
