package com.youku.arch.v2.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.media.arch.event.EventHandler;

import com.youku.arch.v2.core.IContext;

import java.util.Map;

/**
 * View holder of the page lists: keeps its page context and the data it was bound to, and takes
 * messages.
 */
public class VBaseHolder<DATA> extends RecyclerView.ViewHolder implements EventHandler {
    public DATA mData;
    protected IContext mPageContext;
    protected Context mContext;

    public VBaseHolder(View itemView) {
        super(itemView);
    }

    public void setData(DATA data) {
        this.mData = data;
    }

    public DATA getData() {
        return mData;
    }

    /** Binds the holder to data again, replacing what it was bound to, and refreshes its views. */
    public void resetData(DATA data) {
        setData(data);
        refreshData();
    }

    /** Hook: fills the views from the bound data for the first time. */
    public void initData() {
    }

    /** Hook: updates the views after the bound data was replaced. */
    public void refreshData() {
    }

    /** Hook: the holder's view was recycled by its list. */
    public void onRecycled() {
    }

    /** The page the holder's list belongs to; set by its adapter. */
    public IContext getPageContext() {
        return mPageContext;
    }

    public void setPageContext(IContext pageContext) {
        this.mPageContext = pageContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /** The context set by the adapter, else the item view's. */
    public Context getContext() {
        return mContext != null ? mContext : itemView.getContext();
    }

    /** Handles a message sent to the holder; returns whether it was consumed. */
    public boolean onMessage(String type, Map<String, Object> params) {
        return false;
    }
}
