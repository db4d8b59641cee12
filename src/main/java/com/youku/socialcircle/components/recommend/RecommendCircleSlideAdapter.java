/*
 * Binds carousel pages for the recommend circle list. Each bind maps the position onto a data
 * item, makes the holder that item's event handler, copies the adapter's level onto the item and
 * resets the holder's data. It then asks the analytics provider to scan the item view, and for
 * feed-type items dispatches the data preload task with the holder.
 */
package com.youku.socialcircle.components.recommend;

import android.content.Context;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.feed.view.type.ViewTypeInfo;
import app.feed.preload2.PreloadRegistry;
import app.feed.preload2.TaskDispatcher;
import app.unic.util.CollectionUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import c.q0.u2.api.app.stream.YoukuAnalyticsProvider;

import com.youku.arch.v2.adapter.ListDefaultAdapter;
import com.youku.arch.v2.adapter.VBaseHolder;

import util.reflect.ServiceLoader2;

/**
 * Adapter for the recommend carousel; every position maps to one of the data items.
 */
public class RecommendCircleSlideAdapter<T extends ComponentItem> extends ListDefaultAdapter<T> {

    public RecommendCircleSlideAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(VBaseHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // The context is set before the empty check, so even an empty list leaves the holder with
        // a context.
        holder.setContext(mContext);
        if (CollectionUtils.isEmpty(mData)) {
            return;
        }

        // Wraps positions onto the data indexes, e.g. with three items position 4 binds item 1 and
        // position 5 binds item 2.
        int currentPosition = position % mData.size();
        ComponentItem componentItem = mData.get(currentPosition);
        // The holder becomes the item's event handler, so item events go to the holder bound at
        // this position.
        componentItem.setEventHandler(holder);

        componentItem.setLevel(this.mLevel);
        holder.resetData(componentItem);

        View itemView = holder.itemView;
        try {
            // the analytics provider is created lazily by reflection
            if (ServiceFacade.analyticsProvider == null) {
                ServiceFacade.analyticsProvider = (YoukuAnalyticsProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create().target;
            }
            ServiceFacade.analyticsProvider.scanView(itemView);
        } catch (Throwable e) {
            MiscUtils.logError(e, MiscUtils.buildMessage("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl  Throwable: "), "OneService");
        }
        if (ViewTypeInfo.isFeedType(mData.get(currentPosition).getType())) {
            PreloadRegistry preloadRegistry = PreloadRegistry.getInstance2();
            TaskDispatcher.getInstance().dispatch(preloadRegistry.getTask("DataPreControl"), holder, null, true);
        }
    }
}
