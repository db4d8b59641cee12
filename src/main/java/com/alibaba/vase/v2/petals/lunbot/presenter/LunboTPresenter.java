/*
 * Drives the auto-looping Banner of a component. init loads the component's child items into the
 * component's inner BannerAdapter, sets the loop interval from scrollInterval, and starts looping
 * when the page fragment is visible. Looping is stopped and restarted from three sources: fragment
 * visibility messages, the render view attaching to or detaching from the window, and a broadcast
 * handled by PresenterReceiver. Every start goes through startLooper, which re-checks item count,
 * device class, visibility and an auto-scroll setting. A receiver is registered on the application
 * context in init and released on recycle, on fragment view destruction, after one broadcast, or
 * before re-registering.
 */
package com.alibaba.vase.v2.petals.lunbot.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.base.feed.widget.view.pager.core.callback.PageChangeListener;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.vase.customviews.recyclerView.widget.banner.Banner;
import com.alibaba.vase.customviews.recyclerView.widget.banner.adapter.BannerAdapter;
import com.alibaba.vase.customviews.recyclerView.widget.banner.indicator.CircleIndicator;
import com.alibaba.vase.v2.petals.lunbot.contract.LunboTContract$Model;
import com.alibaba.vase.v2.petals.lunbot.contract.LunboTContract$Presenter;
import com.alibaba.vase.v2.petals.lunbot.contract.LunboTContract$View;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class LunboTPresenter extends AbsPresenter<LunboTContract$Model, LunboTContract$View, ComponentItem> implements LunboTContract$Presenter<LunboTContract$Model, ComponentItem>, View.OnAttachStateChangeListener {
    /**
     * Taken from the component's inner adapter on each init rather than created here.
     */
    public BannerAdapter adapter;
    public final Banner banner;
    public Context context;
    /**
     * Last item bound; init compares against it by reference to choose between setAdapter and a
     * lighter refresh.
     */
    public ComponentItem currentData;
    /**
     * The component's child items; startLooper needs at least two of them before it will loop.
     */
    public List<ComponentItem> items;
    /**
     * Non-null only while registered; unregisterReceiver clears it after a successful unregister.
     */
    public BroadcastReceiver receiver;
    /**
     * Set by the onRecycled message and cleared by init; while it is true, attaching to the window
     * does not restart the loop.
     */
    public boolean recycled = false;
    /**
     * Installed on the banner in the constructor; only page selection does anything, and that is
     * just logging in debug builds.
     */
    public PageChangeListener pageListener = new PageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("LunboTPresenter", MiscUtils.concatInt("onPageSelected,position:", position));
            }
        }
    };

    /**
     * Wires up the banner once per presenter: a fixed-size recycler, the page listener, a circle
     * indicator, and this presenter as attach listener for the render view.
     */
    public LunboTPresenter(String component, String module, View itemView, IService iService, String offset) {
        super(component, module, itemView, iService, offset);
        this.context = itemView.getContext();
        this.banner = this.mView.getBanner();
        // The pager's first child is treated as a RecyclerView; setHasFixedSize lets it skip
        // resizing itself when the adapter contents change.
        RecyclerView recyclerView = (RecyclerView) this.banner.getViewPager2().getChildAt(0);
        recyclerView.setHasFixedSize(true);
        this.banner.pageChangeListener = this.pageListener;
        this.banner.setIndicator(new CircleIndicator(this.banner.getContext()), true);
        // Attach and detach of the render view call onViewAttachedToWindow and
        // onViewDetachedFromWindow below.
        this.mView.getRenderView().addOnAttachStateChangeListener(this);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        try {
            // Dropping any earlier registration first keeps repeated init calls from leaving
            // several receivers registered at once.
            unregisterReceiver();
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("LunboTPresenter", "registerReceiver");
            }
            // Listens for the ad-finished broadcast to restart the carousel loop
            IntentFilter intentFilter = new IntentFilter("com.youdo.xad.show.finish");
            this.receiver = new PresenterReceiver(this);
            // Registration goes to the application context, not the view's; any failure is
            // swallowed and printed only in debug builds.
            DebugConfig.getAppContext().registerReceiver(this.receiver, intentFilter);
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        // A fresh bind clears the recycled flag and stops any running loop before the data is
        // swapped.
        this.recycled = false;
        this.banner.stopLoop();
        this.adapter = (BannerAdapter) componentItem.getComponent().getInnerAdapter();
        if (componentItem.getComponent() != null) {
            this.items = componentItem.getComponent().getItems();
            this.adapter.setData(this.items);
        }
        BasicComponentValue property = (BasicComponentValue) componentItem.getComponent().getProperty();
        // Only a positive scrollInterval replaces the banner's loop interval, multiplied by 1000
        // (5 gives 5000); a null property or a non-positive value keeps the current one.
        if (!(property == null || property.scrollInterval <= 0)) {
            try {
                this.banner.loopInterval = property.scrollInterval * 1000;
            } catch (Throwable e2) {
                if (DebugConfig.isDebug()) {
                    e2.printStackTrace();
                }
            }
        }
        // For the same item object, the existing adapter is refreshed; for a different one, the
        // item is remembered and the adapter is attached again.
        if (componentItem != this.currentData) {
            this.currentData = componentItem;
            this.banner.setAdapter(this.adapter);
        } else {
            this.banner.refresh();
        }
        // Starts only when the page fragment exists and is visible; startLooper then applies its
        // own checks.
        if (componentItem.getPageContext().getFragment() != null && MiscUtils.isPageFragmentVisible(componentItem)) {
            startLooper();
        }
    }

    @Override
    public boolean onMessage(String tag, Map eventProperty) {
        switch (tag) {
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if (eventProperty != null) {
                    boolean isVisibleToUser = (Boolean) eventProperty.get("isVisibleToUser");
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("LunboTPresenter", MiscUtils.concatBoolean("isVisibleToUser-->isVisibleToUser=", isVisibleToUser));
                    }
                    if (isVisibleToUser) {
                        startLooper();
                    } else {
                        this.banner.stopLoop();
                    }
                }
                break;
            // Only the receiver is released here; this message does not stop the loop.
            case "kubus://fragment/notification/on_fragment_destroy_view":
                unregisterReceiver();
                break;
            // Recycling stops the loop, blocks restarts from window attach until the next init,
            // and releases the receiver.
            case "onRecycled":
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("LunboTPresenter", "stop: ON_RECYCLED");
                }
                this.banner.stopLoop();
                this.recycled = true;
                unregisterReceiver();
                break;
            default:
                break;
        }
        return false;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {
        ComponentItem mData = this.mData;
        if (mData != null && mData.getPageContext().getFragment() != null && MiscUtils.isPageFragmentVisible(this.mData)) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("LunboTPresenter", "start: onViewAttachedToWindow");
            }
            if (!this.recycled) {
                startLooper();
            }
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("LunboTPresenter", "stop: onViewDetachedFromWindow");
        }
        this.banner.stopLoop();
    }

    /**
     * Does nothing when no receiver is held; the field is cleared only when unregistering
     * succeeds, so a failed attempt leaves it set for a later call.
     */
    public final void unregisterReceiver() {
        if (this.receiver != null) {
            try {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("LunboTPresenter", "unregisterReceiver");
                }
                DebugConfig.getAppContext().unregisterReceiver(this.receiver);
                this.receiver = null;
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Single gate for starting the loop. It needs at least two items (one item never loops), a
     * device not classed as low-end, bound data on a visible page fragment, and auto-scroll
     * enabled; otherwise the banner is left as it is.
     */
    public void startLooper() {
        List<ComponentItem> list = this.items;
        if (list != null && list.size() >= 2 && !DeviceUtils.isLowEndDevice()) {
            ComponentItem mData = this.mData;
            if (mData != null && mData.getPageContext() != null && this.mData.getPageContext().getFragment() != null && MiscUtils.isPageFragmentVisible(this.mData) && ToastUtil2.isAutoScrollEnabled()) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("LunboTPresenter", "startLooper");
                }
                this.banner.startLoop();
            }
        }
    }

    /**
     * Static, and it holds the presenter only weakly, so the application-context registration does
     * not keep the presenter reachable.
     */
    public static class PresenterReceiver extends BroadcastReceiver {
        public WeakReference<LunboTPresenter> presenterRef;

        public PresenterReceiver(LunboTPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("LunboTPresenter", MiscUtils.concatString("onReceive,AD:", intent.getAction()));
                }
                WeakReference<LunboTPresenter> weakReference = this.presenterRef;
                if (weakReference != null && weakReference.get() != null && (this.presenterRef.get() instanceof LunboTPresenter)) {
                    this.presenterRef.get().startLooper();
                    this.presenterRef.get().unregisterReceiver();
                }
            }
        }
    }
}
