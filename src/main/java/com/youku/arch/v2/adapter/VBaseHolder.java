package com.youku.arch.v2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.kit.render.plugin.base.RenderPlugin;
import app.media.arch.event.EventHandler;

import com.alibaba.kaleidoscope.dto.KaleidoscopeError;

import com.youku.arch.v2.core.IContext;

import java.util.Map;

/**
 * View holder of the page lists: keeps its page context and the data it was bound to, and takes
 * messages. A holder made by a render plugin (the view type's presenter, model and view) binds
 * its data through the plugin and passes its messages on to it.
 */
public class VBaseHolder<DATA> extends RecyclerView.ViewHolder implements EventHandler, RenderPlugin.OnLoadListener {
    private static final String TAG = "VBaseHolder";
    public DATA mData;
    protected IContext mPageContext;
    protected Context mContext;
    /** The plugin that made this holder's view; null for a holder of a plain layout. */
    protected RenderPlugin mRenderPlugin;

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

    /** Hook: fills the views from the bound data; a plugin's holder binds the data through it. */
    public void initData() {
        if (mRenderPlugin != null && mData != null) {
            mRenderPlugin.bindData(getContext(), mData);
        }
    }

    public RenderPlugin getRenderPlugin() {
        return mRenderPlugin;
    }

    /** The plugin whose view this holder shows; the holder hears how its rendering goes. */
    public void setRenderPlugin(RenderPlugin renderPlugin) {
        this.mRenderPlugin = renderPlugin;
        if (renderPlugin != null) {
            renderPlugin.onLoadListener = this;
        }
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

    /**
     * Handles a message sent to the holder; returns whether it was consumed. A plugin's holder
     * passes it on to the plugin (its presenter), which reports nothing back.
     */
    public boolean onMessage(String type, Map<String, Object> params) {
        if (mRenderPlugin != null) {
            mRenderPlugin.fireEvent(type, params);
        }
        return false;
    }

    @Override
    public void onRenderStart(RenderPlugin plugin, View view) {
    }

    @Override
    public void onRenderFailed(RenderPlugin plugin, View view, KaleidoscopeError error) {
        Log.e(TAG, "render failed at " + getAdapterPosition() + ": " + error);
    }

    @Override
    public void onRenderSuccess(RenderPlugin plugin, View view, int width, int height) {
    }

    /**
     * An event of the plugin's presenter (through its service, e.g. "doAction" with the card's
     * action): it goes onto the page's event bus, where the page's delegates handle it.
     */
    @Override
    public void onReceiveEvent(RenderPlugin plugin, View view, String action, Map<String, Object> result) {
        IContext pageContext = mPageContext;
        if (pageContext == null && mData instanceof app.core.arch.item.ComponentItem) {
            pageContext = ((app.core.arch.item.ComponentItem<?>) mData).getPageContext();
        }
        if (pageContext == null || pageContext.getEventBus() == null) {
            return;
        }
        com.youku.kubus.Event event = new com.youku.kubus.Event(action);
        event.data = result;
        pageContext.getEventBus().post(event);
    }
}
