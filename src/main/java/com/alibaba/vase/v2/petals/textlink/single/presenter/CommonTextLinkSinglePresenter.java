/*
 * Drives a ViewFlipper that cycles through a component's items on a timer and aligns the component
 * adapter's item spacing with this card. The constructor fills the flipper with two subclass item
 * views, attaches itself to the view, and computes a negative offset from a dimension. init first
 * copies that offset onto the adapter, then binds the model's list, rebuilds the timer when the
 * interval changes, resets to the first child for a different item, and starts flipping. update,
 * the timer listener callback, posts showNext, and getCurrentItemValue hands out items
 * round-robin. Flipping pauses while the list scrolls, on fragment pause or stop, when hidden, and
 * never starts on low-end devices.
 */
package com.alibaba.vase.v2.petals.textlink.single.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.util.RepeatingTimer;
import common.base.arch.util.ModuleTypeChecker;
import app.core.data.feed.layout.ComponentAdapter;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.customviews.CommonTextLinkItemTwoLayout;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$Model;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$Presenter;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public abstract class CommonTextLinkSinglePresenter extends AbsPresenter<TextLinkSingleContract$Model, TextLinkSingleContract$View, ComponentItem> implements TextLinkSingleContract$Presenter<TextLinkSingleContract$Model, ComponentItem>, RepeatingTimer.TimerListener {
    private static final String TAG = "CommonTextLinkSinglePresenter";
    /**
     * Created in init and replaced only when the model's interval changes. It stays null until the
     * first init with a non-empty list.
     */
    public RepeatingTimer carouselTimer;
    public List<ComponentItem> itemList;
    public ComponentItem lastItem;
    /**
     * Starts at -1, so the first non-empty init builds the timer for any other interval.
     */
    public int lastInterval = -1;
    /**
     * Negative pixel spacing that applyItemOffset writes into the component adapter. It is set at
     * the end of the constructor.
     */
    public int itemOffset;
    /**
     * Keeps the scroll listener added once per bind. init adds it, and onRecycled removes it
     * again.
     */
    public boolean registeredScrollListener = false;
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // States follow RecyclerView: 0 is idle, 1 dragging and 2 settling. Dragging and
            // settling stop flipping; idle restarts it only while the view reports itself visible.
            switch (newState) {
                case 0:
                    if (CommonTextLinkSinglePresenter.this.mView != null && CommonTextLinkSinglePresenter.this.mView.isVisible()) {
                        CommonTextLinkSinglePresenter.this.startGalleryCarousel();
                        return;
                    }
                    return;
                case 1:
                    CommonTextLinkSinglePresenter.this.stopGalleryCarousel();
                    return;
                case 2:
                    CommonTextLinkSinglePresenter.this.stopGalleryCarousel();
                    return;
                default:
                    return;
            }
        }
    };
    public Runnable flipTask = new Runnable() {
        @Override
        public void run() {
            // Posted by update, so showNext runs from the flipper's message queue on the UI
            // thread.
            CommonTextLinkSinglePresenter.this.mView.getViewFlipper().showNext();
        }
    };
    /**
     * Grows by one on each getCurrentItemValue call. It is reset to 0 only when init binds a
     * different item.
     */
    public int currentIndex = 0;
    public ViewFlipper viewFlipper;

    /**
     * Called twice from the constructor, before subclass fields are initialized and before
     * itemOffset is set, and again from init when an empty bind removed the views.
     */
    public abstract CommonTextLinkItemTwoLayout generateItemView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    public CommonTextLinkSinglePresenter(String uriStr, String deviceType, View view, IService iService, String componentKey) {
        super(uriStr, deviceType, view, iService, componentKey);
        this.viewFlipper = this.mView.getViewFlipper();
        ensureItemViews();
        this.mView.attachPresenter(this);
        // Negative of the dim_6 pixel size: if that dimension resolves to 18 px, itemOffset
        // becomes -18.
        itemOffset = -this.mView.getRenderView().getResources().getDimensionPixelSize(R.dimen.dim_6);
    }

    /**
     * Adds the two item views when the flipper has no children; otherwise does nothing. Used by
     * the constructor and by init after an empty list removed the children.
     */
    private void ensureItemViews() {
        if (this.viewFlipper.getChildCount() == 0) {
            LayoutInflater layoutInflater = this.mView.getLayoutInflater();
            for (int i = 0; i < 2; i++) {
                CommonTextLinkItemTwoLayout playerContext = generateItemView(layoutInflater, this.viewFlipper);
                // Each item view receives the presenter's service before it is added to the
                // flipper.
                playerContext.service = this.mService;
                this.viewFlipper.addView(playerContext);
            }
        }
    }

    @Override
    public ComponentItem getCurrentItemValue() {
        // A non-null list must not be empty, because size 0 makes the modulo divide by zero. For a
        // non-empty list the remainder is always below the size, so only a null list returns null.
        // Example: with 4 items and currentIndex 6, item 2 is returned and the index becomes 7.
        if (this.itemList == null || this.itemList.size() <= this.currentIndex % this.itemList.size()) {
            return null;
        }
        ComponentItem item = this.itemList.get(this.currentIndex % this.itemList.size());
        this.currentIndex++;
        return item;
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // Runs before the list checks, so the adapter spacing is applied even when the list turns
        // out empty.
        applyItemOffset(data);
        if (!this.registeredScrollListener) {
            // Finds the RecyclerView holding this card from the bound item. The listener is added
            // only once, until onRecycled clears the flag.
            MiscUtils.getRecyclerView(data).addOnScrollListener(this.scrollListener);
            this.registeredScrollListener = true;
        }
        this.itemList = this.mModel.getItemList();
        if (DebugConfig.isEnabled()) {
            Logger2.logVerbose(TAG, "initData,size:" + (this.itemList != null ? "" + this.itemList.size() : " mItemList is null"));
        }
        // With no items, flipping stops and the children are removed. A later init with items
        // re-adds them.
        if (this.itemList == null || this.itemList.isEmpty()) {
            stopGalleryCarousel();
            this.viewFlipper.removeAllViews();
            return;
        }
        ensureItemViews();
        int serverInterval = this.mModel.getScrollInterval();
        if (DebugConfig.isEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.newStringBuilder("initData,size:").append(this.itemList.size()).append(",serverInterval:").append(serverInterval).append(" ,lastInterval:").append(this.lastInterval).toString());
        }
        // A new timer is built only when the interval changes. The old one has execute called on
        // it before it is dropped.
        if (serverInterval != this.lastInterval) {
            if (this.carouselTimer != null) {
                this.carouselTimer.execute();
            }
            this.carouselTimer = new RepeatingTimer(CommonTextLinkSinglePresenter.class.getName(), serverInterval, this);
            this.lastInterval = serverInterval;
        }
        // Stops the timer before any reset of the displayed child; the start at the end resumes it
        // for the new data.
        stopGalleryCarousel();
        // Reference comparison: the same item object keeps the current position, while a different
        // one restarts from child 0 and index 0.
        if (data != this.lastItem) {
            this.lastItem = data;
            this.viewFlipper.setAnimateFirstView(false);
            // Marks the flipper as showing its first view again, so the reset below is not animated.
            try {
                Field field = ViewAnimator.class.getDeclaredField("mFirstTime");
                field.setAccessible(true);
                field.set(this.viewFlipper, Boolean.valueOf(true));
            } catch (Throwable e) {
                if (DebugConfig.isEnabled()) {
                    e.printStackTrace();
                }
            }
            this.currentIndex = 0;
            this.viewFlipper.setDisplayedChild(0);
        }
        startGalleryCarousel();
    }

    public void isVisibleToUser(boolean isVisibleToUser) {
        if (DebugConfig.isEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.formatBoolean("isVisibleToUser-->isVisibleToUser=", isVisibleToUser));
        }
        if (isVisibleToUser) {
            startGalleryCarousel();
        } else {
            stopGalleryCarousel();
        }
    }

    @Override
    public boolean onMessage(String event, Map map) {
        switch (event) {
            case "viewActivate":
                if (map != null) {
                    isVisibleToUser(((Boolean) map.get("state")).booleanValue());
                }
                break;
            case "kubus://fragment/notification/on_fragment_stop":
                if (DebugConfig.isEnabled()) {
                    Logger2.logVerbose(TAG, "stop");
                }
                stopGalleryCarousel();
                break;
            case "kubus://fragment/notification/on_fragment_pause":
                if (DebugConfig.isEnabled()) {
                    Logger2.logVerbose(TAG, "pause");
                }
                stopGalleryCarousel();
                break;
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if (map != null) {
                    isVisibleToUser(((Boolean) map.get("isVisibleToUser")).booleanValue());
                }
                break;
            case "kubus://fragment/notification/on_fragment_destroy_view":
                if (DebugConfig.isEnabled()) {
                    Logger2.logVerbose(TAG, "destroyView");
                }
                // On view destruction the timer has execute called on it rather than stop, and the
                // field still points to it.
                if (this.carouselTimer != null) {
                    this.carouselTimer.execute();
                }
                break;
            case "onRecycled":
                // Uses mData to find the RecyclerView and clears the flag, so a later init adds
                // the listener again.
                if (this.mData != null && this.registeredScrollListener) {
                    MiscUtils.getRecyclerView(this.mData).removeOnScrollListener(this.scrollListener);
                    this.registeredScrollListener = false;
                }
                break;
            default:
                break;
        }
        return super.onMessage(event, map);
    }

    @Override
    public void startGalleryCarousel() {
        // Flipping starts only when the model exists, its list holds more than one item, and
        // DeviceUtils does not report a low-end device. Otherwise the call only logs. It relies on
        // init having created the timer.
        if (!(this.mModel == null || this.mModel.getItemList() == null || this.mModel.getItemList().size() <= 1 || DeviceUtils.isLowEndDevice())) {
            this.carouselTimer.start2();
        }
        if (DebugConfig.isEnabled()) {
            Logger2.logVerbose(TAG, "startGalleryCarousel，start gallery carousel");
        }
    }

    @Override
    public void stopGalleryCarousel() {
        if (DebugConfig.isEnabled()) {
            // In debug builds only, logs the direct caller taken from the stack frame just above
            // this method.
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            if (DebugConfig.isEnabled()) {
                Logger2.logVerbose(TAG, MiscUtils.newStringBuilder("stopGalleryCarouselLogUtil上级调用类：").append(stackTrace[1].getClassName()).append(" \u00a0--调用方法：").append(stackTrace[1].getMethodName()).toString());
            }
        }
        if (this.carouselTimer != null) {
            this.carouselTimer.stop();
        }
        if (DebugConfig.isEnabled()) {
            Logger2.logVerbose(TAG, "stopGalleryCarousel，stop gallery carousel");
        }
    }

    @Override
    public void update() {
        // Timer listener callback. Posting flipTask hands showNext to the flipper's message queue
        // instead of calling it here.
        this.mView.getViewFlipper().post(this.flipTask);
    }

    /**
     * Does nothing when the view, render view, item, component or adapter is missing.
     */
    public void applyItemOffset(ComponentItem item) {
        // Copies this presenter's offset onto the component adapter's item spacing when they differ.
        if (mView != null && mView.getRenderView() != null && item != null && item.getComponent() != null && item.getComponent().getAdapter() != null) {
            // Only a layout helper that is a ComponentAdapter, for an item whose module type
            // ModuleTypeChecker resolves, gets the offset.
            if (MiscUtils.getLayoutHelper(item) != null && MiscUtils.getLayoutHelper(item) instanceof ComponentAdapter) {
                if (ModuleTypeChecker.getType(item) != null) {
                    ComponentAdapter adapter = (ComponentAdapter) MiscUtils.getLayoutHelper(item);
                    if (adapter.offset != itemOffset) {
                       adapter.offset = itemOffset;
                    }
                }
            }
        }
    }
}
