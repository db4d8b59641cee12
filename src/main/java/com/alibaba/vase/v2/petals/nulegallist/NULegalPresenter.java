/*
 * Drives the legal list card. On init it binds the component's items into the view's horizontal
 * list and starts listening for the H5 pay broadcast. The receiver is registered on init and
 * whenever the view attaches. It is unregistered when the view detaches or the fragment's view is
 * destroyed, and the registered flag keeps those calls paired. When the broadcast arrives, the
 * page's list scrolls to the top, and if the page refresh layout is idle, a refresh starts.
 */
package com.alibaba.vase.v2.petals.nulegallist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class NULegalPresenter extends AbsPresenter<NULegalContract$Model, NULegalContract$View, ComponentItem> implements NULegalContract$Presenter<NULegalContract$Model, ComponentItem>, View.OnAttachStateChangeListener {
    /**
     * Created on first registration and reused afterwards, so the instance that gets unregistered
     * is the one that was registered.
     */
    public H5PayReceiver payReceiver;
    /**
     * Guards both register and unregister so each runs once per cycle; it is flipped before the
     * context call.
     */
    public boolean registered;
    public RefreshLayout refreshLayout;

    public NULegalPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        // The attach listener ties the receiver to the view's window lifecycle; a null view gets
        // no listener.
        if (view != null) {
            view.addOnAttachStateChangeListener(this);
        }
    }

    /**
     * Clears the flag first, then unregisters from the render view's context; any exception, such
     * as one for a receiver the context does not know, is printed and swallowed.
     */
    public final void unregisterReceiver3() {
        try {
            if (this.registered) {
                this.registered = false;
                if (this.payReceiver != null) {
                    this.mView.getRenderView().getContext().unregisterReceiver(this.payReceiver);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        RecyclerView recyclerView = this.mView.getRecyclerView();
        // Items are bound only when a component exists, but the receiver is registered either way.
        if (componentItem != null && componentItem.getComponent() != null) {
            MiscUtils.bindItems(componentItem, recyclerView, false);
        }
        registerReceiver();
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // Case-insensitive match on the fragment destroy-view notification; every message, matched
        // or not, still goes to the superclass.
        if ("kubus://fragment/notification/on_fragment_destroy_view".equalsIgnoreCase(type)) {
            unregisterReceiver3();
        }
        return super.onMessage(type, map);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        registerReceiver();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        unregisterReceiver3();
    }

    public final void registerReceiver() {
        try {
            if (!this.registered) {
                this.registered = true;
                if (this.payReceiver == null) {
                    this.payReceiver = new H5PayReceiver();
                }
                // Uses the render view's context, the same one unregisterReceiver3 uses, with the
                // receiver's own filter holding only the H5 pay action.
                this.mView.getRenderView().getContext().registerReceiver(this.payReceiver, this.payReceiver.intentFilter);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public class H5PayReceiver extends BroadcastReceiver {
        public IntentFilter intentFilter = new IntentFilter();

        public H5PayReceiver() {
            this.intentFilter.addAction("com.youku.action.H5_PAY");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("NU-native", "onReceive action = " + action);
            if ("com.youku.action.H5_PAY".equals(action)) {
                try {
                    // The list scrolled is the page fragment's, not this card's horizontal row.
                    RecyclerView recyclerView = NULegalPresenter.this.mData.getPageContext().getFragment().getRecyclerView();
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                    NULegalPresenter.this.refreshLayout = NULegalPresenter.this.mData.getPageContext().getFragment().getRefreshLayout();
                    // Only a layout in state None is refreshed, so a refresh or load already under
                    // way is not restarted.
                    if (NULegalPresenter.this.refreshLayout != null && NULegalPresenter.this.refreshLayout.getState() == RefreshState.None) {
                        NULegalPresenter.this.refreshLayout.setEnableRefresh(true);
                        NULegalPresenter.this.refreshLayout.setEnableLoadMore(true);
                        NULegalPresenter.this.refreshLayout.setEnableAutoLoadMore(true);
                        NULegalPresenter.this.refreshLayout.autoRefresh();
                    }
                } catch (Exception unused) {
                }
            }
        }
    }
}
