package com.renvomex.searchsdk.new_arch.cards;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.dimen.GlobalConfig2;
import app.dimen.SearchLog;
import search.util.SearchUtils;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.view.ScrollRecyclerView;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Presenter of the cards that lay their component's items out in a RecyclerView: binding an
 * item swaps in the component's inner adapter, scrolls back to the start and renders the DTO.
 * Binding the same item again does nothing.
 */
public class BaseCardRVContainerP extends CardBasePresenter<BaseCardRVContainerContract.Model, BaseCardRVContainerContract.View, ComponentItem>
        implements BaseCardRVContainerContract.Presenter<BaseCardRVContainerContract.Model, ComponentItem> {

    public BaseCardRVContainerP(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
        // Removed first so building over the same view never registers the listener twice.
        if (mView.getRecyclerView() instanceof ScrollRecyclerView) {
            ScrollRecyclerView scrollRecyclerView = (ScrollRecyclerView) mView.getRecyclerView();
            scrollRecyclerView.removeOnItemTouchListener(scrollRecyclerView.touchInterceptor);
            scrollRecyclerView.addOnItemTouchListener(scrollRecyclerView.touchInterceptor);
        }
    }

    @Override
    public void initView(ComponentItem data) {
        if (mDataID != -1 && mDataID == data.hashCode()) {
            return;
        }
        mDataID = data.hashCode();
        try {
            if (data.getComponent() == null) {
                mView.render(null);
                return;
            }
            mView.getRecyclerView().swapAdapter(data.getComponent().getInnerAdapter(), false);
            if (mView.getRecyclerView() instanceof ScrollRecyclerView) {
                mView.getRecyclerView().scrollToPosition(0);
            }
            mView.render(mModel.getDTO());
        } catch (Exception e) {
            SearchLog.error(TAG, e.getMessage());
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            try {
                e.printStackTrace(pw);
                SearchUtils.reportRenderError("BaseCardRVContainerP render error type = " + data.getType() + " k = " + GlobalConfig2.channel, writer.toString());
            } finally {
                pw.close();
            }
        }
        getPageContext().getEventBus().unregister(this);
        getPageContext().getEventBus().register(this);
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_configuration_changed")
    public void onConfigurationChangedEvent(Event event) {
        if (mView instanceof CardBaseView) {
            ((CardBaseView) mView).onConfigurationChanged(event);
        }
    }
}
