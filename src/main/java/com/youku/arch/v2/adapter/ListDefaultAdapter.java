package com.youku.arch.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.arch.item.ComponentItem;
import app.kit.render.plugin.base.RenderPlugin;

import com.youku.arch.pom.component.property.AbsConfig;

import com.youku.arch.v2.view.AbsRenderPlugin;
import com.youku.arch.v2.view.DefaultViewHolder;

/**
 * Adapter of a plain list of items: the view type of an item is its type, and each type is shown
 * by the render plugin registered for it (see onCreateViewHolder), else with the layout and holder
 * class registered for it (a {@link DefaultViewHolder} when none is).
 */
public class ListDefaultAdapter<T> extends VBaseAdapter<T, VBaseHolder> {
    public ListDefaultAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        int index = position + mRenderStart;
        if (mData != null && index >= 0 && index < mData.size() && mData.get(index) instanceof ComponentItem) {
            return ((ComponentItem) mData.get(index)).getType();
        }
        return 0;
    }

    @Override
    public VBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type that the page's config lists, with a render plugin registered for it under
        // the config's url, is made by that plugin: its view is the layout the config names, and
        // binding creates the presenter, model and view of the config's class names.
        RenderPlugin plugin = null;
        View view = null;
        AbsConfig config = mConfig == null ? null : mConfig.getRenderConfig(mPageContext, viewType);
        c.a.j.d.b.b_2 factory = config == null || config.layoutId == 0 ? null
                : c.a.j.d.a.b_2.a().b(mConfig.configPath, String.valueOf(Math.abs(viewType)));
        if (factory != null) {
            plugin = factory.getPlugin();
            if (plugin instanceof AbsRenderPlugin) {
                ((AbsRenderPlugin) plugin).initFromContext(mPageContext);
            }
            view = plugin == null ? null : plugin.creatView(parent.getContext(), config, parent);
            if (view == null) {
                plugin = null;
            }
        }
        if (view == null) {
            int layoutResId = mLayoutResIds.get(viewType);
            view = layoutResId != 0
                    ? LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false)
                    : new FrameLayout(parent.getContext());
        }
        VBaseHolder holder = null;
        Class<? extends VBaseHolder> holderClass = mHolderClasses.get(viewType);
        if (holderClass != null) {
            try {
                holder = holderClass.getConstructor(View.class).newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create holder " + holderClass.getName(), e);
            }
        }
        if (holder == null) {
            holder = new DefaultViewHolder(view);
        }
        if (plugin != null) {
            holder.setRenderPlugin(plugin);
        }
        return holder;
    }
}
