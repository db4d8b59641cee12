/*
 * Drives a ViewFlipper that cycles through a component's items on a timer. The constructor fills
 * the flipper with two item views from the subclass and attaches itself to the view. init binds
 * the model's list, builds a new RepeatingTimer when the interval changes, returns to the first
 * child when a different item is bound, and then starts the timer. update, the timer listener
 * callback, posts showNext, and getCurrentItemValue hands out items round-robin. Flipping pauses
 * while the enclosing list scrolls, on fragment pause or stop, and when the card is reported
 * hidden.
 */
package com.alibaba.vase.v2.petals.textlink.single.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.util.RepeatingTimer;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.customviews.CommonLiveViewFlipperItemLayout;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$Model;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$Presenter;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public abstract class CommonLiveViewFlipperPresenter extends AbsPresenter<TextLinkSingleContract$Model, TextLinkSingleContract$View, ComponentItem> implements TextLinkSingleContract$Presenter<TextLinkSingleContract$Model, ComponentItem>, RepeatingTimer.TimerListener {
    private static final String TAG = "CommonTextLinkSinglePresenter";
    /**
     * Created in init and replaced only when the model's interval changes. It stays null until the
     * first init with a non-empty list, which is why stop checks for null.
     */
    public RepeatingTimer carouselTimer;
    public List<ComponentItem> itemList;
    public ComponentItem lastItem;
    /**
     * Starts at -1, so the first non-empty init builds the timer for any other interval.
     */
    public int lastInterval = -1;
    /**
     * Keeps the scroll listener added once per bind. init adds it, and onRecycled removes it from
     * the RecyclerView found through mData.
     */
    public boolean registeredScrollListener = false;
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // States follow RecyclerView: 0 is idle, 1 dragging and 2 settling. Any movement stops
            // flipping, and idle restarts it only if the view still reports itself visible.
            switch (newState) {
                case 0:
                    if (CommonLiveViewFlipperPresenter.this.mView != null && CommonLiveViewFlipperPresenter.this.mView.isVisible()) {
                        CommonLiveViewFlipperPresenter.this.startGalleryCarousel();
                        return;
                    }
                    return;
                case 1:
                case 2:
                    CommonLiveViewFlipperPresenter.this.stopGalleryCarousel();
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
            CommonLiveViewFlipperPresenter.this.mView.getViewFlipper().showNext();
        }
    };
    /**
     * Grows by one on each getCurrentItemValue call. It is reset to 0 only when init binds a
     * different item.
     */
    public int currentIndex = 0;
    public ViewFlipper viewFlipper;

    public CommonLiveViewFlipperPresenter(String uriStr, String deviceType, View view, IService iService, String componentKey) {
        super(uriStr, deviceType, view, iService, componentKey);
        this.viewFlipper = this.mView.getViewFlipper();
        // Rounds the flipper's corners by the radius_small dimension.
        ViewUtils.setCornerRadius(this.viewFlipper, DimenUtils.getDimension(view.getContext(), R.dimen.radius_small));
        ensureItemViews();
        this.mView.attachPresenter(this);
    }

    /**
     * Adds the two item views when the flipper has no children; otherwise does nothing. Used by
     * the constructor and by init after an empty list removed the children.
     */
    private void ensureItemViews() {
        if (this.viewFlipper.getChildCount() == 0) {
            LayoutInflater layoutInflater = this.mView.getLayoutInflater();
            for (int i = 0; i < 2; i++) {
                CommonLiveViewFlipperItemLayout playerContext = createItemView(layoutInflater, this.viewFlipper);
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
        // Example: with 3 items and currentIndex 4, item 1 is returned and the index becomes 5.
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
        if (!this.registeredScrollListener) {
            // Finds the RecyclerView holding this card from the bound item. The listener is added
            // only once, until onRecycled clears the flag.
            MiscUtils.getRecyclerView(data).addOnScrollListener(this.scrollListener);
            this.registeredScrollListener = true;
        }
        this.itemList = this.mModel.getItemList();
        if (DebugConfig.isEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.appendListSize(this.itemList, MiscUtils.newStringBuilder("initData,size:")));
        }
        // With no items, flipping stops and the children are removed. A later init with items
        // recreates them.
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
            this.carouselTimer = new RepeatingTimer(CommonLiveViewFlipperPresenter.class.getName(), serverInterval, this);
            this.lastInterval = serverInterval;
        }
        // Stops the timer before any reset of the displayed child; the start at the end resumes it
        // for the new data.
        stopGalleryCarousel();
        // Reference comparison: rebinding the same item object keeps the current child and index,
        // while a different item restarts from child 0 and index 0.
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
                // field still points to it afterwards.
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
        // Relies on init having created the timer. The check reads the model's list, so with one
        // item or none nothing starts.
        if (this.mModel.getItemList() != null && this.mModel.getItemList().size() > 1) {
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
     * Called twice from the constructor, before subclass field initializers have run, and again
     * from init when an empty bind removed the views.
     */
    public abstract CommonLiveViewFlipperItemLayout createItemView(LayoutInflater inflater, ViewGroup parent);
}
