/*
 * Drives a horizontal carousel list. It sizes the gallery from the screen width and picks a snap
 * helper. On scroll it finds the child whose left edge sits at the center offset, then updates the
 * current position, gallery margin, page indicator and ad selection. Each scroll callback branches
 * on ResponsiveIntelligence.isResponsiveSupported(): the responsive branch measures against a
 * padding-based centerOffset and centers through findCenteredPosition, while the other matches a
 * left edge of 0. init runs setupEventHandler, initData and onAfterInit in that order; initData
 * restores or resets the position, schedules previewRunnable and may start the carousel, and
 * subclasses plug in through empty hooks such as onItemSelected and initGallerySize.
 */
package com.alibaba.vase.v2.petals.lunbolist.presenter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import lunbo.layout.LunboSnapHelper;
import common.analytics.stat.api.impl.helper.AdStatsReporter;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;

import com.youku.usercenter.widget.IndicatorsView;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

import lunbo.item.LunboItem;

import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮播列表组件的 Presenter
 */
public class LunboListMPresenter extends LunboListADPresenter {

    /**
     * Page dot strip bound from R.id.home_card_horizontal_switch in initViews; it stays null for a
     * presenter created in advance, and every use here checks for null.
     */
    public IndicatorsView indicatorsView;

    /**
     * 上一次的数据，用于判断数据是否发生变化
     */
    public ComponentItem lastItemData;
    /**
     * 上一次数据对应的首个位置
     */
    public int lastFirstPosition = -1;
    /**
     * Set by initData: true when the component differs by reference from lastItemData or the
     * adapter's first position moved.
     */
    public boolean dataChanged = false;

    /**
     * Static, so both drawables are shared by every instance of this presenter.
     */
    public static Drawable indicatorSelectedDrawable, indicatorNormalDrawable;
    /**
     * X coordinate in pixels that a child's left edge must reach, within 1px, to count as centered
     * on the responsive path; cached by updateCenterOffset.
     */
    public int centerOffset = 0;
    /**
     * Adapter position last centered; set by centerItemAt and by initData from currPosition.
     */
    public int centerPosition;
    /**
     * Padding the cached centerOffset was computed from; a different padding forces a recompute.
     */
    public int lastPaddingLeft;
    /**
     * Holder last passed to onItemSelected; it is handed to onItemDeselected when another holder
     * replaces it, and it starts null.
     */
    public VBaseHolder currentHolder;

    /**累计的滚动偏移量，选中居中项后清零**/
    public int totalScrollOffset = 0;

    /**
     * Posted by initData when the first item is not flagged as cached. On wide screens with
     * preview, or when preview is forced, it re-centers the middle item before nudging the list.
     */
    public Runnable previewRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mView == null)
                    return;
                if (mView.getRecyclerView() == null) {
                    return;
                }
                if ((DeviceUtils.isWideScreen() && AdStatsReporter.isPreviewEnabled(context))
                        || DeviceUtils.isForcePreview()) {
                    Log.e("LUNBO_DEBUG", "手动触发computeCenterPosWithPreview");
                    refreshCenterItem();
                }
                // 来回滚动 1px，触发滚动回调以刷新居中项
                mView.getRecyclerView().scrollBy(1, 0);
                mView.getRecyclerView().scrollBy(-1, 0);
            } catch (Throwable throwable) {
                // Any failure is swallowed; the stack trace is printed only in debug builds.
                if (DebugConfig.isDebug()) throwable.printStackTrace();
            }
        }
    };

    public LunboListMPresenter(String s, String s1, View view, IService service, String mode) {
        super(s, s1, view, service, mode);
        initViews(view);
    }

    public LunboListMPresenter(String s, String s1, View view, IService service, Map map) {
        super(s, s1, view, service, map);
        // Only a Boolean TRUE under this key skips initViews; updateView binds the views later in
        // that case.
        if (map == null || !Boolean.TRUE.equals(map.get("IPresenterCreator.inAdvance"))) {
            //提前创建场景下，view中内容为空，导致initViews抛空指针异常
            initViews(view);
        }
    }

    @Override
    public void applyComponent(ComponentItem component) {
        super.applyComponent(component);
        // Any exception in the push check is swallowed, so applying the component still completes.
        try {
            //extend 中带有 push 更新标记时，自动滚动到第一个位置
            if (component.getComponent().getProperty() instanceof BasicComponentValue) {
                BasicComponentValue bcv = (BasicComponentValue) component.getComponent().getProperty();
                Map<String, String> extend = bcv.getExtend();
                // remove both tests and consumes the push flag, so the jump to position 0 fires
                // once per flag; the scroll is posted to run later on the UI thread instead of
                // inside this call.
                if (extend != null && extend.remove("updated_item_index_by_push") != null) {
                    mView.getRecyclerView().post(new Runnable() {
                        @Override
                        public void run() {
                            mView.getRecyclerView().scrollToPosition(0);
                            selectIndicator(0);
                        }
                    });
                }
            }
        } catch (Throwable e) {
            //ignored
        }
    }

    @Override
    public SnapHelper createSnapHelper() {
        // Responsive layouts use LunboSnapHelper; otherwise PagerSnapHelper, which settles on one
        // page per fling.
        if (ResponsiveIntelligence.isResponsiveSupported())
            return new LunboSnapHelper();
        return new PagerSnapHelper();
    }

    @Override
    public void onConfigurationChanged() {
        // Re-reads the display width so width and height follow rotation or resizing.
        updateGallerySize(mView.getRenderView());
    }

    @Override
    public void onScrollStateChange(RecyclerView recyclerView, int newState) {
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Log.e("LUNBO_DEBUG", "newState == RecyclerView.SCROLL_STATE_IDLE");
                /* 查找中间位置的 item */
                int centerItemPosition = findCenteredPosition();
                // On idle the centered item becomes current: indicator, position and ad listener
                // are updated, then centerItemAt fires onItemSelected for it.
                if (centerItemPosition != -1) {
                    selectIndicator(centerItemPosition);
                    setCurrPosition(centerItemPosition);
                    try {
                        // 通知广告当前选中的位置
                        //noinspection ConstantConditions
                        adapter.onAdViewItemSelected(centerItemPosition, cid);
                    } catch (Throwable t) {
                        // A failing ad callback is only printed and does not stop centering.
                        t.printStackTrace();
                    }
                    centerItemAt(centerItemPosition);
                }
            }
            // Runs on every state change, not just idle: the first child whose left edge lies
            // within 1px of centerOffset sets galleryMargin and ends the method.
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                // Each child is cast to ViewGroup, so item roots must be ViewGroups.
                ViewGroup viewGroup = (ViewGroup) recyclerView.getChildAt(i);
                int childLeft = viewGroup.getLeft();
                int childRight = viewGroup.getRight();
                VBaseHolder holder = (VBaseHolder) mView.getRecyclerView().getChildViewHolder(viewGroup);
                if (holder == null || holder.itemView == null)
                    continue;
                // Called for each child but recomputes only when the padding changed.
                updateCenterOffset();
                if (isItemAtCenter(childLeft, childRight, centerOffset, recyclerView)) {
                    int childAdapterPosition = recyclerView.getChildAdapterPosition(holder.itemView);
                    if (childAdapterPosition != RecyclerView.NO_POSITION) {
                        galleryMargin = childAdapterPosition;
                        return;
                    }
                }
            }
        } else {
            // Without responsive support the work happens only on idle and the target left edge is
            // 0; the loop does not stop at a match, so if several children qualify the last one
            // wins.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int count = recyclerView.getChildCount();
                for (int i = 0; i < count; i++) {
                    ViewGroup viewGroup = (ViewGroup) recyclerView.getChildAt(i);
                    int childLeft = viewGroup.getLeft();
                    int childRight = viewGroup.getRight();
                    VBaseHolder holder = (VBaseHolder) mView.getRecyclerView().getChildViewHolder(viewGroup);
                    if (holder == null || holder.itemView == null)
                        continue;
                    if (isItemAtCenter(childLeft, childRight, 0, recyclerView)) {
                        int childAdapterPosition = recyclerView.getChildAdapterPosition(holder.itemView);
                        if (childAdapterPosition != RecyclerView.NO_POSITION) {
                            selectIndicator(childAdapterPosition);
                            currPosition = childAdapterPosition;
                            galleryMargin = childAdapterPosition;
                            try {
                                // 通知广告当前选中的位置
                                //noinspection ConstantConditions
                                adapter.onAdViewItemSelected(childAdapterPosition, cid);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrolledPosition(RecyclerView recyclerView, int dx, int dy) {
        // dx accumulates until a child reaches center, so totalScrollOffset is the distance moved
        // since the last centered item; the indicator uses it as progress between dots.
        totalScrollOffset += dx;
        Log.e("LUNBO_DEBUG", "onRecyclerViewScrolled, totalOffset :" + totalScrollOffset + ",dx:" + dx);
        // On this path only galleryMargin and the offset reset change while scrolling; selection
        // waits for the idle state in onScrollStateChange.
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                ViewGroup viewGroup = (ViewGroup) recyclerView.getChildAt(i);
                int childLeft = viewGroup.getLeft();
                int childRight = viewGroup.getRight();

                VBaseHolder holder = (VBaseHolder) mView.getRecyclerView().getChildViewHolder(viewGroup);
                if (holder == null || holder.itemView == null)
                    continue;
                updateCenterOffset();
                if (isItemAtCenter(childLeft, childRight, centerOffset, recyclerView)) {
                    int childAdapterPosition = recyclerView.getChildAdapterPosition(holder.itemView);
                    if (childAdapterPosition != RecyclerView.NO_POSITION) {
                        galleryMargin = childAdapterPosition;
                        totalScrollOffset = 0;
                        break;
                    }
                }
            }
        } else {
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                ViewGroup viewGroup = (ViewGroup) recyclerView.getChildAt(i);
                int childLeft = viewGroup.getLeft();
                int childRight = viewGroup.getRight();
                VBaseHolder holder = (VBaseHolder) mView.getRecyclerView().getChildViewHolder(viewGroup);
                if (holder == null || holder.itemView == null)
                    continue;
                if (isItemAtCenter(childLeft, childRight, 0, recyclerView)) {
                    View itemView = holder.itemView;
                    int childAdapterPosition = recyclerView.getChildAdapterPosition(itemView);
                    if (childAdapterPosition != RecyclerView.NO_POSITION) {
                        try {
                            // currentHolder is null before the first selection, so
                            // onItemDeselected overrides must accept null.
                            if (currentHolder != holder) {
                                onItemDeselected(currentHolder);
                            }
                            currentHolder = holder;
                            List data = adapter.getData();
                            currPosition = childAdapterPosition;
                            galleryMargin = childAdapterPosition;
                            //noinspection unchecked
                            onItemSelected(holder, childAdapterPosition, itemView, (ComponentItem) data.get(adapter.getRealPosition(childAdapterPosition)));
                            totalScrollOffset = 0;
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
            }
        }
        // Example: galleryMargin 7 with 5 items selects dot 2; the size check avoids a modulo by
        // zero.
        if (indicatorsView != null && items.size() > 0)
            indicatorsView.setSelectedIndex(galleryMargin % items.size(), totalScrollOffset);
    }

    /**
     * Used by previewRunnable; does nothing when findCenteredPosition returns -1.
     */
    public void refreshCenterItem() {
        int centerItemPosition = findCenteredPosition();
        if (centerItemPosition != -1)
            centerItemAt(centerItemPosition);
    }

    /**
     * Feeds only the debug log in centerItemAt; returns "" for a null holder or when the data is
     * not a ComponentItem carrying a BasicItemValue.
     */
    public String getHolderTitle(RecyclerView.ViewHolder holder) {
        if (holder == null)
            return "";
        try {
            ComponentItem componentItem = (ComponentItem) ((VBaseHolder) holder).getData();
            BasicItemValue data = (BasicItemValue) componentItem.getProperty();
            return data.title;
        } catch (Throwable e) {
            //ignored
        }
        return "";
    }

    /**
     * Selects the item at an adapter position only if its holder is currently laid out; otherwise
     * it returns without changing state.
     */
    public void centerItemAt(int childAdapterPosition) {
        VBaseHolder viewHolder = (VBaseHolder) mView.getRecyclerView().findViewHolderForAdapterPosition(childAdapterPosition);
        Log.e("LUNBO_DEBUG", "centerViewHolder title = " + getHolderTitle(viewHolder) + " pos = " + childAdapterPosition);
        if (viewHolder == null || viewHolder.itemView == null) {
            return;
        }
        // The holder's own position is re-read; it can be NO_POSITION while an adapter update is
        // pending, and then nothing is selected.
        childAdapterPosition = viewHolder.getAdapterPosition();
        Log.e("LUNBO_DEBUG", "childAdapterPosition = " + childAdapterPosition);
        if (childAdapterPosition != RecyclerView.NO_POSITION) {
            try {
                if (currentHolder != viewHolder) {
                    onItemDeselected(currentHolder);
                }
                currentHolder = viewHolder;
                List data = adapter.getData();
                setCurrPosition(childAdapterPosition);
                centerPosition = childAdapterPosition;
                //noinspection unchecked
                onItemSelected(viewHolder, childAdapterPosition, viewHolder.itemView, (ComponentItem) data.get(adapter.getRealPosition(childAdapterPosition)));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init(ComponentItem component) {
        // Hooks run in a fixed order: setupEventHandler before initData and onAfterInit after it,
        // so onAfterInit overrides see initialized data.
        super.init(component);
        setupEventHandler(component);
        initData(component);
        onAfterInit(component);
    }

    /** Hook run on init before the data: a subclass may take the module's events here. */
    protected void setupEventHandler(ComponentItem component) {
    }

    /** Whether an ad plays in the gallery: here, whether the gallery shows its ad card. */
    public boolean isAdPlaying() {
        return adShowing;
    }

    /**
     * Empty hook that init calls last.
     */
    public void onAfterInit(ComponentItem component) {

    }

    public void initData(ComponentItem component) {
        Log.e("LUNBO_DEBUG", "initData触发");
        if (DebugConfig.isDebug())
            Logger2.logVerbose("LunboListMPresenter", "initData");

        // Subclass sizing and gallery hooks run first, then GALLERY_CREATE_SUCCESS goes through
        // the service with the module under "data".
        initGallerySize(component);
        onInitGallery(component);
        Map<String, Object> map = new HashMap<>();
        map.put("data", component.getModule());
        mService.invokeService("GALLERY_CREATE_SUCCESS", map);
        // The carousel is stopped before repositioning and restarted below only when auto-play
        // applies.
        stopGalleryCarousel();
        int firstPosition = adapter.getFirstPosition();
        // Reference comparison: an equal but new component object still counts as changed.
        dataChanged = component != lastItemData || lastFirstPosition != firstPosition;
        // Unchanged data restores currPosition, except on wide screens where a currPosition of 0
        // falls through to the reset branch; a currPosition of -1 leaves the list where it is.
        if (!dataChanged && (!DeviceUtils.isWideScreen() || currPosition != 0)) {
            if (currPosition != -1) {
                mView.getRecyclerView().scrollToPosition(currPosition);
                Log.e("LUNBO_DEBUG", "scrollToCurrentPosition = " + currPosition);
            }
        } else {
            /**
             * 记录上一项数据
             */
            this.lastItemData = component;
            this.lastFirstPosition = firstPosition;
            mView.getRecyclerView().scrollToPosition(firstPosition);
            Log.e("LUNBO_DEBUG", "dataChanged, scrollToFirstPosition = " + firstPosition);

            setCurrPosition(firstPosition);
            galleryMargin = firstPosition;
            // Each item's lastDanmuPos is zeroed; items must hold BasicItemValue or the cast
            // throws here.
            for (ComponentItem data : (List<ComponentItem>) component.getComponent().getItems()) {
                BasicItemValue value = (BasicItemValue) data.getProperty();
                value.lastDanmuPos = 0;
            }
        }
        // isCache is read only from the first item's action.report; any missing link in that chain
        // yields false.
        boolean isCache = (component.getComponent() != null
                && component.getComponent().getItems() != null
                && component.getComponent().getItems().size() > 0
                && component.getComponent().getItems().get(0) != null
                && ((ComponentItem) component.getComponent().getItems().get(0)).getProperty() != null
                && ((ComponentItem) component.getComponent().getItems().get(0)).getProperty() instanceof BasicItemValue
                && ((BasicItemValue) ((ComponentItem) component.getComponent().getItems().get(0)).getProperty()).action != null
                && ((BasicItemValue) ((ComponentItem) component.getComponent().getItems().get(0)).getProperty()).action.report != null)
                ? ((BasicItemValue) ((ComponentItem) component.getComponent().getItems().get(0)).getProperty()).action.report.isCache
                : false;
        if (DebugConfig.isDebug())
            Logger2.logVerbose("LunboListMPresenter", "previewRunnable isCache: " + isCache + " ts:" + " title:");
        if (!isCache) {
            // Removing first keeps at most one pending previewRunnable when initData runs
            // repeatedly.
            mView.getRecyclerView().removeCallbacks(previewRunnable);
            mView.getRecyclerView().postDelayed(previewRunnable, 0);
        }
        centerPosition = currPosition;
        // shouldAutoPlay is true whenever the carousel is not already running, and wide screens
        // always start it, with 300 passed as the delay.
        if (shouldAutoPlay(adapter.getCurrentIitem(centerPosition))
                || DeviceUtils.isWideScreen()) {
            canStart = true;
            startCarouselDelayed(300, false);
        }

        refreshIndicators();
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        super.onViewAttachedToWindow(view);
    }

    @Override
    public void updateView(String name, View view) {
        super.updateView(name, view);
        // A non-null view rebinds the indicator and size, which covers presenters created in
        // advance.
        if (view != null) {
            initViews(view);
        }
    }

    @Override
    public void updateConfig(Map config){
    }

    public void initViews(View view) {
        indicatorsView = view.findViewById(R.id.home_card_horizontal_switch);
        updateGallerySize(view);
    }

    @Override
    public void onRecycled() {
    }

    public void updateGallerySize(View view) {
        Resources resources = view.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        width = dm.widthPixels;
        // Height keeps a 375:188 ratio with integer division: a 1080px-wide screen gives
        // 1080*188/375 = 541.
        height = width * 188 / 375;
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("LunboListMPresenter", "width:" + width, "height:" + height);
        }
    }

    public boolean shouldAutoPlay(ComponentItem component) {
        // Ignores the component: auto-play is allowed whenever the carousel is not running.
        return !carouselRunning;
    }

    public boolean isItemAtCenter(int left, int right, int offset, RecyclerView parent) {
        // Only the left edge is tested: it must be non-negative and within 1px of offset, so
        // offset 46 accepts lefts 45 to 47.
        return left >= 0 && offset >= 0 && Math.abs(left - offset) <= 1;
    }

    public void refreshIndicators() {
        // Sets the dot count from items, then reselects currPosition wrapped by that count.
        int count = items.size();
        if(indicatorsView != null) {
            indicatorsView.setIndicatorCount(count);
        }
        selectIndicator(currPosition);
    }

    public void selectIndicator(int index) {
        int count = items.size();
        if (count == 0)
            return;
        // Wraps positions past the item count: index 12 with 5 items selects dot 2; an empty list
        // returns early, avoiding division by zero.
        int realIndex = index % count;
        if(indicatorsView != null) {
            indicatorsView.setSelectedIndex(realIndex, 0);
        }
    }

    public final void updateCenterOffset() {
        // Recomputed only when no padding is cached or the padding changed. With preview the
        // offset is the padding itself; otherwise half the column spacing is added, so padding 40
        // and spacing 12 give 46.
        if (lastPaddingLeft == 0 || lastPaddingLeft != mView.getRecyclerView().getPaddingLeft()) {
            lastPaddingLeft = mView.getRecyclerView().getPaddingLeft();
            boolean hasPreview = AdStatsReporter.isPreviewEnabled(context);
            centerOffset = hasPreview ? lastPaddingLeft :
                    lastPaddingLeft + DimenUtils.getDimen(context, R.dimen.youku_column_spacing) / 2;
        }
    }

    public void onInitGallery(ComponentItem component) {

    }

    /**
     * Empty hook called first by initData, where subclasses set width and height.
     */
    public void initGallerySize(ComponentItem component) {
    }

    /**
     * Called when an item becomes current, from centerItemAt or the non-responsive scroll path.
     */
    public void onItemSelected(VBaseHolder itemHolder, int position, View view, ComponentItem item) {
    }

    public void onItemDeselected(VBaseHolder itemHolder) {

    }

    @Override
    public void addAdView(View adView) {
        // All three must be non-null or the ad is ignored; items must hold at least one entry,
        // since items.get(0) is wrapped as the ad's LunboItem.
        if (adapter != null && advertConfig != null && adView != null) {
            adapter.setAdGalleryView(adView);
            this.adView = null;
            stopGalleryCarousel();
            // INSERT_AFTER inserts at advertConfig.index, while REPLACE overwrites index - 1, so
            // the index counts from one there.
            if ("INSERT_AFTER".equalsIgnoreCase(advertConfig.advertMode)) {//插入
                adapter.insertInfo(advertConfig.index, new LunboItem(items.get(0)));
            } else if ("REPLACE".equalsIgnoreCase(advertConfig.advertMode)) {//替换第advertConfig.index-1项
                adapter.replaceInfo(advertConfig.index - 1, new LunboItem(items.get(0)));
            }
            // Records in the page bundle that the home carousel now has an ad.
            mData.getPageContext().getBundle().putBoolean("hasHomeLunboAd", true);
            refreshIndicators();
            if (DebugConfig.isDebug())
                Logger2.logVerbose("LunboListMPresenter", "addAdView");
            // After the data changes the list jumps back to the adapter's first position, and
            // lastFirstPosition follows so initData's change check compares against it.
            int position = adapter.getFirstPosition();
            selectIndicator(position);
            mView.getRecyclerView().scrollToPosition(position);
            setCurrPosition(position);
            lastFirstPosition = position;
            galleryMargin = position;
            // Restarts only if initData earlier allowed auto-play.
            if (canStart) {
                startGalleryCarousel();
            }
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("GalleryAdLog",
                        "GalleryComponentHolder->addAdView->getFirstPositon is " + position);
            }
        }
    }
}
