/*
 * Presenter that binds a ComponentItem to the horizontal chat container. On each new item it swaps
 * the component's inner adapter into the view's RecyclerView, scrolls back to the start and asks
 * the view to render the model's DTO. Repeated binds of the same item are skipped by comparing
 * hash codes kept in mDataID. Render failures are reported with a stack trace, and the presenter
 * then subscribes itself to the page event bus so configuration and orientation events reach the
 * view.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.horizon;

import android.view.View;

import app.core.arch.item.ComponentItem;
import search.util.SearchUtils;
import app.dimen.GlobalConfig2;
import app.dimen.SearchLog;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.chat.ChatCardBasePresenter;
import com.renvomex.searchsdk.view.ScrollRecyclerView;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ChatCardRVContainerP extends ChatCardBasePresenter<ChatCardRVContainerContract.Model, ChatCardRVContainerContract.View, ComponentItem> {
    public ChatCardRVContainerP(String pageName, String pageType, View rootView, IService service,String scene) {
        super(pageName, pageType, rootView, service,scene);
        if(mView.getRecyclerView() instanceof ScrollRecyclerView) {
            ScrollRecyclerView scrollRecyclerView = (ScrollRecyclerView) mView.getRecyclerView();
            // addOnItemTouchListener does not check for duplicates, so removing the interceptor
            // first keeps exactly one copy registered.
            scrollRecyclerView.removeOnItemTouchListener(scrollRecyclerView.touchInterceptor);
            scrollRecyclerView.addOnItemTouchListener(scrollRecyclerView.touchInterceptor);
        }
    }

    /**
     * When the presenter is garbage-collected, it unregisters from the page event bus after the
     * superclass finalizer runs.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        getPageContext().getEventBus().unregister(this);
    }

    @Override
    public void initView(ComponentItem data) {
        super.initView(data);
        //判断当前ID有没有发生变化
        if (mDataID != -1 && mDataID == data.hashCode()) {
            // An unchanged item returns before the event bus step, so the existing registration is
            // left as is.
            return;
        }
        // The hash is stored before the try, so an item whose render throws is not retried on the
        // next bind with the same item.
        mDataID = data.hashCode();
        try {
            if (data.getComponent() == null) {
                // A missing component renders null and returns before the adapter swap and before
                // event bus registration.
                mView.render(null);
                return;
            }
            if(data.getComponent() != null) {
                // Passing false lets the new adapter reuse existing item views instead of
                // recycling them all first.
                mView.getRecyclerView().swapAdapter(data.getComponent().getInnerAdapter(), false);
            }
            // Resets the horizontal offset left over from the previous item's list.
            if(mView.getRecyclerView() instanceof ScrollRecyclerView) {
                ((ScrollRecyclerView)mView.getRecyclerView()).scrollToPosition(0);
            }
            mView.render(mModel.getDTO());
        } catch (Exception e) {
            // Any exception from the steps above is logged and reported with the item type, the
            // channel and the full stack trace; registration below still runs.
            SearchLog.error(CardBasePresenter.TAG, e.getMessage());
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            try {
                e.printStackTrace(pw);
                SearchUtils.reportRenderError("BaseCardRVContainerP render error type = " + data.getType() + " k = " + GlobalConfig2.channel, writer.toString());
            } finally {
                // Closed in finally so the writer is released even if reporting throws.
                pw.close();
            }
        }
        //先反注册再注册
        getPageContext().getEventBus().unregister(this);
        getPageContext().getEventBus().register(this);
    }

    /**
     * Reaches the view only after initView has registered this presenter, and only when the view
     * is a CardBaseView.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_configuration_changed")
    public void onConfigurationChangedEvent(Event event) {
        if (mView instanceof CardBaseView) {
            ((CardBaseView) mView).onConfigurationChanged(event);
        }
    }

    @Subscribe(eventType = {"EVENT_NEW_ARCH_SEARCH_RESULT_FRAGMENT_SCREEN_ORIENTATION_CHANGE"})
    public void onMessageEvent(Event event) {
        // Re-renders on orientation change only when a DTO exists and its type equals 1052; other
        // DTO types ignore the event.
        if (mModel == null || mModel.getDTO() == null) {
            return;
        }
        if (mModel.getDTO().getType() !=  1052) {
            return;
        }
        mView.render(mModel.getDTO());
    }
}
