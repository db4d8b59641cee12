/*
 * Drives a ViewFlipper of two item views that cycles through the component's items. A
 * RepeatingTimer calls update, which posts showNext. The presenter is handed to the view as the
 * current-item provider, and getCurrentItemValue walks the item list round-robin. init acts only
 * on a different item object, rebuilds the timer when the interval changes, and starts rotation
 * only when there is more than one item. Lifecycle and visibility messages and RecyclerView scroll
 * states stop the carousel while hidden, paused or scrolling, and restart it when the list is idle
 * and the view is visible.
 */
package com.renvomex.searchsdk.new_arch.cards.doubanflipper.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import app.core.debug.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.feed.util.RepeatingTimer;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.customviews.CommonTextLinkItemTwoLayout;
import com.alibaba.vase.customviews.TextLinkViewTwoFlipper;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cards.doubanflipper.contract.DoubanFlipperContract;
import com.renvomex.searchsdk.view.DoubanFlipperItemLayout;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class DoubanFlipperPresenter extends AbsPresenter<DoubanFlipperContract.Model, DoubanFlipperContract.View, ComponentItem> implements DoubanFlipperContract.Presenter<DoubanFlipperContract.Model, ComponentItem>, RepeatingTimer.TimerListener, TextLinkViewTwoFlipper.CurrentItemProvider {
    private static final String TAG = "DoubanFlipperPresenter";
    public ViewFlipper mViewFlipper;
    private List<ComponentItem> mItemList = null;
    private RepeatingTimer mTimerHelper;
    /**
     * The interval the current timer was built with. The starting value of -1 makes the first init
     * build a timer.
     */
    private int lastInterval = -1;
    /**
     * Counts calls to getCurrentItemValue. It is taken modulo the list size and reset to 0 when a
     * different item is bound.
     */
    private int currentItemPos = 0;
    /**
     * The last bound item. init compares it by reference to decide whether to rewind the flipper.
     */
    private ComponentItem lastIitem;
    /**
     * Keeps the scroll listener from being added twice. onRecycled clears it after removing the
     * listener.
     */
    private boolean mAddedScrollListener = false;

    public DoubanFlipperPresenter(String schemePre, String category, View view, IService iService, String schemeParam) {
        super(schemePre, category, view, iService, schemeParam);
        mViewFlipper = mView.getViewFlipper();
        ensureFlipperChildren();
        /**
         * 设置自身给item
         */
        mView.setViewFlipperPresenter(this);
    }

    /**
     * Inflates two item views only when the flipper is empty. Two children are enough to
     * alternate, and the check prevents duplicates when this is called again after init emptied
     * the flipper.
     */
    private void ensureFlipperChildren() {
        if (mViewFlipper.getChildCount() == 0) {
            LayoutInflater inflater = mView.getLayoutInflater();
            for (int i = 0; i < 2; i++) {
                CommonTextLinkItemTwoLayout tagInterestItemLayout = generateItemView(inflater, mViewFlipper);
                tagInterestItemLayout.service = mService;
                mViewFlipper.addView(tagInterestItemLayout);
            }
        }
    }

    private void createTimeHelper(int interval) {
        if (DebugConfig.isEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.startLogBuilder("initData,size:").append(mItemList.size()).append(",serverInterval:").append(interval).append(" ,lastInterval:").append(lastInterval).toString());
        }
        // The same interval keeps the existing timer. A changed interval calls execute on the old
        // timer, as destroyView does, and then builds a new one. For example, going from 4000 to
        // 3000 ms builds a new timer, while a repeat of 4000 does not.
        if (interval != lastInterval) {
            if (mTimerHelper != null) {
                mTimerHelper.execute();
            }
            mTimerHelper = new RepeatingTimer(DoubanFlipperPresenter.class.getName(), interval, this);
            lastInterval = interval;
        }
    }

    public void destroyView() {
        if (DebugConfig.isEnabled()) {
            Logger2.logVerbose(TAG, "destroyView");
        }
        if (mTimerHelper != null) {
            mTimerHelper.execute();
        }
    }

    public CommonTextLinkItemTwoLayout generateItemView(LayoutInflater inflater, ViewGroup parent) {
        int index = DoubanFlipperItemLayout.defaultIndex;
        return (DoubanFlipperItemLayout) inflater.inflate(R.layout.soku_douban_flipper_item, parent, false);
    }

    @Override
    public ComponentItem getCurrentItemValue() {
        // For a non-empty list this check passes, because the remainder is below the size. The
        // position then advances, so with 3 items successive calls return items 0, 1, 2, 0.
        if (mItemList != null && mItemList.size() > (currentItemPos % mItemList.size())) {
            ComponentItem component = mItemList.get(currentItemPos % mItemList.size());
            currentItemPos++;
            return component;
        } else {
            return null;
        }
    }

    @Override
    public void init(ComponentItem data) {
        // When the same item object is bound again, nothing is reset and the carousel keeps its
        // state.
        if (mData == data)
            return;
        super.init(data);
        mView.setScore(mModel.getScore());
        mView.setTitle(mModel.getTitle());
        if (!mAddedScrollListener) {
            // The list holding this card gets the listener once per bind cycle.
            RecyclerView recyclerView = MiscUtils.findRecyclerView(data);
            recyclerView.addOnScrollListener(onScrollListener);
            mAddedScrollListener = true;
        }
        mItemList = mModel.getItemList();

        if (DebugConfig.isEnabled()) {
            Logger2.logVerbose(TAG, new Object[]{MiscUtils.appendItems(mItemList, MiscUtils.startLogBuilder("initData,size:"))});
        }

        // With no items the timer stops and the children are removed, which also keeps
        // startGalleryCarousel idle, since it needs more than one child.
        if (mItemList == null || mItemList.isEmpty()) {

            stopGalleryCarousel();
            mViewFlipper.removeAllViews();
            return;
        }

        // Children removed by an earlier bind with no items are created again.
        ensureFlipperChildren();

        final int serverInterval = mModel.getScrollInterval();
        createTimeHelper(serverInterval);

        // The timer is stopped before any rewind, so no flip happens during the reset. It is
        // started again below only if there is something to rotate.
        stopGalleryCarousel();

        if (data != lastIitem) {
            lastIitem = data;
            // Together with setAnimateFirstView(false), setting ViewAnimator's private mFirstTime
            // through reflection makes the next shown child appear without animation. If the field
            // cannot be reached, the error is only printed when debug is enabled.
            mViewFlipper.setAnimateFirstView(false);
            try {
                Field field = ViewAnimator.class.getDeclaredField("mFirstTime");
                field.setAccessible(true);
                field.set(mViewFlipper, true);
            } catch (Throwable e) {
                if (DebugConfig.isEnabled()) {
                    e.printStackTrace();
                }
            }
            // A different item restarts from the first entry and the first child.
            currentItemPos = 0;
            mViewFlipper.setDisplayedChild(0);
        }
        // A single item stays still, so no timer runs for it.
        if (mItemList.size() > 1) {
            startGalleryCarousel();
        }
    }

    public void isVisibleToUser(boolean isVisibleToUser) {
        if (DebugConfig.isEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.formatLogMessage("isVisibleToUser-->isVisibleToUser=", isVisibleToUser));
        }

        if (isVisibleToUser) {
            startGalleryCarousel();
        } else {
            stopGalleryCarousel();
        }
    }

    @Override
    public boolean onMessage(String event, Map message) {
        switch (event) {
        case "kubus://fragment/notification/on_fragment_stop":
            stop();
            break;
        case "kubus://fragment/notification/on_fragment_pause":
            pause();
            break;
        case "kubus://fragment/notification/on_fragment_user_visible_hint":
            if (message != null) {
                isVisibleToUser((Boolean) message.get("isVisibleToUser"));
            }
            break;
        case "viewActivate":
            if (message != null) {
                isVisibleToUser((Boolean) message.get("state"));
            }
            break;
        case "kubus://fragment/notification/on_fragment_destroy_view":
            destroyView();
            break;
        // Detaches the scroll listener from the list found through the bound data, so a recycled
        // card stops reacting to scrolling.
        case "onRecycled":
            if (mData != null && mAddedScrollListener) {
                RecyclerView recyclerView = MiscUtils.findRecyclerView(mData);
                recyclerView.removeOnScrollListener(onScrollListener);
                mAddedScrollListener = false;
            }
            break;
        }
        return super.onMessage(event, message);
    }

    public void pause() {
        if (DebugConfig.isEnabled()) {

            Logger2.logVerbose(TAG, "pause");
        }
        stopGalleryCarousel();
    }

    @Override
    public void startGalleryCarousel() {
        // Starting needs a timer and at least two flipper children. The item count is checked in
        // init.
        if (mTimerHelper != null && mView.getViewFlipper().getChildCount() > 1) {
            mTimerHelper.start2();
        }
        if (DebugConfig.isEnabled()) {
            Logger2.logVerbose(TAG, "startGalleryCarousel，start gallery carousel");
        }
    }

    public final void stop() {
        if (DebugConfig.isEnabled()) {
            Logger2.logVerbose(TAG, "stop");
        }
        stopGalleryCarousel();
    }

    @Override
    public void stopGalleryCarousel() {
        if (DebugConfig.isEnabled()) {
            // In debug only, this reads the caller's class and method from a new stack trace,
            // where index 1 is the direct caller.
            StackTraceElement[] traceElement = new Exception().getStackTrace();
            String className = traceElement[1].getClassName();
            String methodName = traceElement[1].getMethodName();
            if (DebugConfig.isEnabled()) {
                Logger2.logVerbose(TAG, MiscUtils.startLogBuilder("stopGalleryCarouselLogUtil上级调用类：").append(className).append(" \u00a0--调用方法：").append(methodName).toString());
            }
        }
        // The timer field is read once into a local before the null check.
        RepeatingTimer timerHelper = mTimerHelper;
        if (timerHelper != null) {
            timerHelper.stop();
        }
        if (DebugConfig.isEnabled()) {
            Logger2.logVerbose(TAG, "stopGalleryCarousel，stop gallery carousel");
        }
    }

    @Override
    public void update() {
        // This is the timer callback. Posting queues showNext on the flipper's UI thread.
        mView.getViewFlipper().post(showNextRunnable);
    }

    public Runnable showNextRunnable = new Runnable() {

        @Override
        public void run() {
            mView.getViewFlipper().showNext();
        }
    };

    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
            // When idle, rotation restarts only if the view reports it is visible. Dragging and
            // settling both stop it, so the flipper does not change while the list moves.
            case RecyclerView.SCROLL_STATE_IDLE:
                if (mView != null) {
                    if (mView.isVisible()) {
                        startGalleryCarousel();
                    }
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                stopGalleryCarousel();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                stopGalleryCarousel();
                break;
            }
        }
    };
}
