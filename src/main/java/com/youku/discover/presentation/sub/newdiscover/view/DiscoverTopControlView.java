/*
 * Header bar for the discover page: a tab strip between a left and a right zone of function item
 * views, plus the scheduling of tip popups for those items. After inflation, initViews finds the
 * three child views and builds a FunctionZoneHelper over both zones; most other methods do nothing
 * while that helper is null. setFunctionZoneModel lays out the tab strip, hands the model to the
 * helper and posts showTipsForItems, which passes each eligible item to scheduleTip. scheduleTip
 * either parks the item in pendingItems while the NlsEngine pipeline is busy, for setHeaderVisible
 * to flush later, or posts showTipIfNeeded after exposeDelay seconds. showTipIfNeeded checks
 * show-count limits kept in preferences and schedules a TipCountUpdater.
 */
package com.youku.discover.presentation.sub.newdiscover.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;
import app.core.context.ServiceLocator;
import youku.feed.page.PlayCounters;
import youku.feed.prefetch.PrefetchDefaults;
import discover.newdiscover.ui.TabLayoutView;
import app.home.common.ChildModeHelper;
import app.discover.content.helper.DiscoverContentHost;
import discover.function.ExposeReportTask;
import discover.function.FunctionZoneHelper;
import app.core.discover.main.presentation.page.content.function.ItemAlphaAction;
import app.core.discover.main.presentation.page.content.function.ItemVisibilityAction;
import discover.function.model.AgeProfileModel;
import app.home.theme.HomeTheme;
import discover.settings.DiscoverSettings;
import app.player.pip.PlayerManager;
import app.shortvideo.util.ShortVideoUtils;
import app.core.nls.engine.NlsEngine;
import app.core.device.api.util.DeviceUtils;
import app.main.service.api.task.TaskScheduler;
import app.main.storage.prefs.base.BasePreferences;
import app.log3.ViewUtils;
import app.discover.util.DiscoverUtil;
import com.hihonor.youku.video.R;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverFunctionItemModel;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverFunctionZoneModel;
import support.layout.constraint.AspectRatioConstraintSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DiscoverTopControlView extends ConstraintLayout implements DiscoverContentHost
{
    /**
     * Zone containers found by id in initViews; the same two views are passed to the helper, which
     * keeps its own references to them.
     */
    public YKHeaderFunctionZone leftZone;
    public TabLayoutView tabContainer;
    public FunctionZoneHelper functionZoneHelper;
    /**
     * Visibility as last recorded by setVisibility; getVisibility returns this value, and
     * setVisibility does nothing when asked for the value already stored.
     */
    public int cachedVisibility;
    /**
     * Items whose tips scheduleTip held back while the pipeline was busy, keyed by function type,
     * so a later item of the same type replaces an earlier one; null when nothing is pending.
     */
    public ConcurrentHashMap<String,FunctionItemView> pendingItems;
    public YKHeaderFunctionZone rightZone;
    /**
     * Picks the tab padding in setFunctionZoneModel; setInHost also copies it to the helper.
     */
    public boolean inHost;
    public boolean fullScreenSmallVideo;

    /**
     * Each constructor only sets fullScreenSmallVideo to false; child views are looked up later,
     * in onFinishInflate.
     */
    public DiscoverTopControlView(final Context context) {
        super(context);
        fullScreenSmallVideo = false;
    }
    
    public DiscoverTopControlView(final Context context, final AttributeSet set) {
        super(context, set);
        fullScreenSmallVideo = false;
    }
    
    public DiscoverTopControlView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        fullScreenSmallVideo = false;
    }
    
    @Override
    public FunctionZoneHelper getFunctionZoneHelper() {
        return functionZoneHelper;
    }
    
    /**
     * Returns the cached value, which setVisibility updates without ever changing this container's
     * own framework visibility.
     */
    @Override
    public int getVisibility() {
        return cachedVisibility;
    }
    
    /**
     * Hides both zones through the helper's references; show is empty, and the zones become
     * visible again only in showTipsForItems.
     */
    @Override
    public void hide() {
        final FunctionZoneHelper functionZoneHelper = this.functionZoneHelper;
        if (functionZoneHelper != null) {
            if (functionZoneHelper.rightZone != null) {
                functionZoneHelper.rightZone.setVisibility(View.GONE);
            }
            if (functionZoneHelper.leftZone != null) {
                functionZoneHelper.leftZone.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Stores the dark flag on every call but re-evaluates items only when the tab key changes,
     * compared with TextUtils.equals so that two null keys count as equal. Each child of a zone
     * must be a FunctionItemView. An item with no model always ends up GONE.
     */
    @Override
    public void setCurrentTab(final int n, final String s, final boolean darkPage) {
        if (functionZoneHelper == null) {
            return;
        }
        functionZoneHelper.darkPage = darkPage;
        if (!TextUtils.equals((CharSequence)functionZoneHelper.currentTabKey, (CharSequence)s)) {
            functionZoneHelper.currentTabKey = s;
            final YKHeaderFunctionZone[] zones = functionZoneHelper.zones;
            for (int length = zones.length, i = 0; i < length; ++i) {
                final LinearLayout linearLayout = zones[i];
                if (linearLayout != null) {
                    for (int j = 0; j < linearLayout.getChildCount(); ++j) {
                        final FunctionItemView functionItemView = (FunctionItemView)linearLayout.getChildAt(j);
                        if (functionItemView != null) {
                            functionItemView.setDarkPage(functionZoneHelper.darkPage);
                            final AgeProfileModel functionViewModel = functionItemView.getFunctionViewModel();
                            // visible becomes 1 only for a model with useFilter set whose
                            // allowedTabs is null or lacks the current key; for example,
                            // allowedTabs ["a"] with key "b" gives 1, and with key "a" gives 0.
                            int visible = 0;
                            if (functionViewModel != null && functionViewModel.useFilter) {
                                final List<String> allowedTabs = functionViewModel.allowedTabs;
                                if (allowedTabs == null || !allowedTabs.contains(functionZoneHelper.currentTabKey)) {
                                    visible = 1;
                                }
                                else {
                                    visible = 0;
                                }
                            }
                            else {
                                visible = 0;
                            }
                            int visible2 = visible;
                            // Evaluated only when the first rule gave 0: 1 when the model's
                            // hiddenTabs is null or contains the key, 0 otherwise. For example,
                            // hiddenTabs ["a"] gives 1 for key "a" and 0 for key "b".
                            if (visible == 0) {
                                int n2;
                                if (functionViewModel != null) {
                                    final List<String> hiddenTabs = functionViewModel.hiddenTabs;
                                    if (hiddenTabs != null && !hiddenTabs.contains(functionZoneHelper.currentTabKey)) {
                                        n2 = 0;
                                    }
                                    else {
                                        n2 = 1;
                                    }
                                }
                                else {
                                    n2 = 0;
                                }
                                visible2 = n2;
                            }
                            int visible3 = visible2;
                            if (functionViewModel != null) {
                                visible3 = visible2;
                                // An upload item is GONE whatever the tab lists say.
                                if ("upload".equals(functionViewModel.type)) {
                                    visible3 = 0;
                                }
                            }
                            // Exposure is reported only when an item goes from GONE to shown, and
                            // at most once per model because of the reported flag.
                            if (visible3 != 0 && functionItemView.getVisibility() == View.GONE) {
                                final AgeProfileModel functionViewModel2 = functionItemView.getFunctionViewModel();
                                if (functionViewModel2 != null && !functionViewModel2.reported) {
                                    DiscoverUtil.reportExpose(functionViewModel2);
                                    functionViewModel2.reported = true;
                                }
                            }
                            int n3;
                            if (visible3 != 0) {
                                n3 = View.VISIBLE;
                            }
                            else {
                                n3 = View.GONE;
                            }
                            functionItemView.setVisibility(n3);
                        }
                    }
                }
            }
            // Runs once, after every item in both zones has its final visibility.
            functionZoneHelper.refreshTabs();
        }
    }
    
    @Override
    public void setDiscoverSearchViewBackgroundColor(final HomeTheme.Style2 style2) {
    }
    
    @Override
    public void show() {
    }
    
    /**
     * Flushes tips that scheduleTip deferred while the pipeline was busy; the flag is not read.
     * The map is dropped before flushing, and an item deferred again goes into a new one.
     */
    @Override
    public void setHeaderVisible(final boolean b) {
        final ConcurrentHashMap<String, FunctionItemView> pendingItems = this.pendingItems;
        this.pendingItems = null;
        if (pendingItems != null) {
            // scheduleTip puts items deferred again during this loop into a new map, not this
            // one.
            final Iterator<FunctionItemView> iterator = pendingItems.values().iterator();
            while (iterator.hasNext()) {
                this.scheduleTip(iterator.next());
            }
            pendingItems.clear();
        }
    }
    
    /**
     * With a visible model, the tab layout gets 10dp left padding inside a host (0 otherwise). It
     * gets 18dp right padding only outside a host when no item has position "right"; top and
     * bottom padding stay 0. With a hidden model all padding is 0. In both cases the constraints
     * are rebuilt, the model goes to the helper, and the tips are posted.
     */
    @Override
    public void setFunctionZoneModel(final YKDiscoverFunctionZoneModel ykDiscoverFunctionZoneModel) {
        if (functionZoneHelper == null) {
            return;
        }
        final boolean modelVisible = FunctionZoneHelper.isModelVisible(ykDiscoverFunctionZoneModel);
        int n = 0;
        int dpToPx = 0;
        int dpToPx2 = 0;
        if (modelVisible) {
            int n2;
            if (inHost) {
                // The 10dp value is converted once and cached in a shared static, with -1 meaning
                // not yet computed.
                if (PrefetchDefaults.Cache.unsetValue == -1) {
                    PrefetchDefaults.Cache.unsetValue = ViewUtils.dpToPx(ServiceLocator.appContext, 10.0f);
                }
                n2 = PrefetchDefaults.Cache.unsetValue;
            }
            else {
                n2 = 0;
            }
            int dpToPx3 = dpToPx2;
            if (!inHost) {
                int i = 0;
                // i ends as 1 as soon as any item's position is "right". It ends as 0 for a null
                // model, an empty list, or a list with no match.
                findRight: {
                    if (ykDiscoverFunctionZoneModel != null) {
                        final List<YKDiscoverFunctionItemModel> items = ykDiscoverFunctionZoneModel.items;
                        if (items != null && items.size() > 0) {
                            final Iterator<YKDiscoverFunctionItemModel> iterator = ykDiscoverFunctionZoneModel.items.iterator();
                            while (true) {
                                i = n;
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                if (!"right".equals(iterator.next().position)) {
                                    continue;
                                }
                                i = 1;
                                break findRight;
                            }
                        }
                    }
                    i = 0;
                }
                dpToPx3 = dpToPx2;
                // For example, a model whose items are all at "left" gets the 18dp right padding;
                // one with a "right" item gets 0.
                if (i == 0) {
                    dpToPx3 = ViewUtils.dpToPx(this.getContext(), 18.0f);
                }
            }
            dpToPx = n2;
            dpToPx2 = dpToPx3;
            tabContainer.getTabLayout().setPadding(dpToPx, n, dpToPx2, n);
            final ViewGroup.LayoutParams layoutParams = tabContainer.getTabLayout().getLayoutParams();
            // A match-constraint width with default 0 spreads to fill the space between the tab
            // layout's constraints.
            if (layoutParams instanceof LayoutParams) {
                ((LayoutParams)layoutParams).matchConstraintDefaultWidth = 0;
            }
        }
        else {
            tabContainer.getTabLayout().setPadding(0, 0, 0, 0);
        }
        final AspectRatioConstraintSet set = new AspectRatioConstraintSet();
        set.cloneFrom(this);
        // Width is 0 when the model is visible and -2 when it is not; in ConstraintSet these are
        // the match-constraint and wrap-content values.
        set.constrainWidth(tabContainer.getTabLayout().getId(), !modelVisible ? -2 : n);
        set.applyTo(this, true);
        this.setConstraintSet(null);
        this.requestLayout();
        functionZoneHelper.applyModel(ykDiscoverFunctionZoneModel);
        // Posted rather than called, so it runs on a later UI-thread turn, after applyModel above
        // has filled the zones.
        this.post((Runnable)new Runnable() {
            @Override
            public void run() {
                DiscoverTopControlView.this.showTipsForItems();
            }
        });
    }
    
    /**
     * initViews needs the inflated children, so it runs here. setAlpha, setVisibility and
     * setFunctionZoneModel use tabContainer without a null check, so they depend on this having
     * run.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.initViews();
    }
    
    /**
     * Closes open tips and unpauses the helper, which onTabsChanged pauses.
     */
    @Override
    public void refreshContent() {
        final FunctionZoneHelper functionZoneHelper = this.functionZoneHelper;
        if (functionZoneHelper != null) {
            functionZoneHelper.hideTips();
        }
        final FunctionZoneHelper functionZoneHelper2 = this.functionZoneHelper;
        if (functionZoneHelper2 != null) {
            functionZoneHelper2.setPaused(false);
        }
    }
    
    /**
     * Item alpha goes through the helper only when a model with items is set; the tab layout
     * always gets the alpha, and this container's own alpha is left as is because super.setAlpha
     * is not called.
     */
    @Override
    public void setAlpha(final float alpha) {
        final FunctionZoneHelper functionZoneHelper = this.functionZoneHelper;
        if (functionZoneHelper != null) {
            final YKDiscoverFunctionZoneModel functionZoneModel = functionZoneHelper.functionZoneModel;
            if (functionZoneModel != null) {
                if (functionZoneModel.items != null) {
                    functionZoneHelper.runOnItems(new ItemAlphaAction(functionZoneHelper, alpha));
                }
            }
        }
        tabContainer.getTabLayout().setAlpha(alpha);
    }
    
    @Override
    public void setBackSchema(final String backSchema) {
        final FunctionZoneHelper functionZoneHelper = this.functionZoneHelper;
        if (functionZoneHelper != null) {
            functionZoneHelper.backSchema = backSchema;
        }
    }
    
    /**
     * Entering full screen closes any open tips; leaving only stores the flag.
     */
    @Override
    public void setFullScreenSmallVideoStatus(final boolean fullScreenSmallVideo) {
        this.fullScreenSmallVideo = fullScreenSmallVideo;
        if (fullScreenSmallVideo) {
            final FunctionZoneHelper functionZoneHelper = this.functionZoneHelper;
            if (functionZoneHelper != null) {
                functionZoneHelper.hideTips();
            }
        }
    }
    
    /**
     * Stores the tint on the helper, writes it into each item's model and rebinds the item so that
     * it takes effect. Items without a model are skipped, and each child must be a
     * FunctionItemView.
     */
    @Override
    public void setHeaderIconTintColor(final int n) {
        final FunctionZoneHelper functionZoneHelper = this.functionZoneHelper;
        if (functionZoneHelper != null) {
            int tintColor;
            functionZoneHelper.iconTintColor = (tintColor = n);
            final YKHeaderFunctionZone[] zones = functionZoneHelper.zones;
            for (int length = zones.length, i = 0; i < length; ++i) {
                final YKHeaderFunctionZone ykHeaderFunctionZone = zones[i];
                if (ykHeaderFunctionZone != null) {
                    for (int j = 0; j < ykHeaderFunctionZone.getChildCount(); ++j) {
                        final FunctionItemView functionItemView = (FunctionItemView)ykHeaderFunctionZone.getChildAt(j);
                        final AgeProfileModel functionViewModel = functionItemView.getFunctionViewModel();
                        if (functionViewModel != null) {
                            int tintColor2 = tintColor;
                            // In child mode, or for a childMode item, Integer.MAX_VALUE is stored
                            // instead of the given color.
                            if (DiscoverTopHeaderContainer.isChildMode(functionZoneHelper.mode) || "childMode".equals(functionViewModel.type)) {
                                tintColor2 = Integer.MAX_VALUE;
                            }
                            functionViewModel.tintColor = tintColor2;
                            functionItemView.setFunctionViewModel(functionViewModel);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * The new value reaches the tab padding only at the next setFunctionZoneModel call.
     */
    @Override
    public void setInHost(final boolean inHost) {
        this.inHost = inHost;
        final FunctionZoneHelper functionZoneHelper = this.functionZoneHelper;
        if (functionZoneHelper != null) {
            functionZoneHelper.inHost = inHost;
        }
    }
    
    /**
     * Applies the value to the items through the helper (only when a model with items exists,
     * followed by refreshTabs) and to the tab layout. super.setVisibility is not called.
     */
    @Override
    public void setVisibility(final int cachedVisibility) {
        if (cachedVisibility == this.cachedVisibility) {
            return;
        }
        this.cachedVisibility = cachedVisibility;
        final FunctionZoneHelper functionZoneHelper = this.functionZoneHelper;
        if (functionZoneHelper != null) {
            final YKDiscoverFunctionZoneModel functionZoneModel = functionZoneHelper.functionZoneModel;
            if (functionZoneModel != null) {
                if (functionZoneModel.items != null) {
                    functionZoneHelper.runOnItems(new ItemVisibilityAction(functionZoneHelper, cachedVisibility));
                    functionZoneHelper.refreshTabs();
                }
            }
        }
        tabContainer.getTabLayout().setVisibility(cachedVisibility);
    }
    
    /**
     * Collects the models of visible items that are not yet reported, on the calling thread, then
     * pauses the helper until refreshContent runs.
     */
    @Override
    public void onTabsChanged() {
        final FunctionZoneHelper functionZoneHelper = this.functionZoneHelper;
        if (functionZoneHelper != null) {
            final ArrayList<AgeProfileModel> list = new ArrayList<AgeProfileModel>();
            final YKHeaderFunctionZone[] zones = functionZoneHelper.zones;
            for (int length = zones.length, i = 0; i < length; ++i) {
                final YKHeaderFunctionZone ykHeaderFunctionZone = zones[i];
                if (ykHeaderFunctionZone != null) {
                    for (int j = 0; j < ykHeaderFunctionZone.getChildCount(); ++j) {
                        final FunctionItemView functionItemView = (FunctionItemView)ykHeaderFunctionZone.getChildAt(j);
                        if (functionItemView != null && functionItemView.getVisibility() == View.VISIBLE) {
                            final AgeProfileModel functionViewModel = functionItemView.getFunctionViewModel();
                            if (functionViewModel != null && !functionViewModel.reported) {
                                list.add(functionViewModel);
                            }
                        }
                    }
                }
            }
            // Only the reporting of the collected list runs on the background executor.
            TaskScheduler.background().execute(new ExposeReportTask(functionZoneHelper, list));
            this.functionZoneHelper.setPaused(true);
        }
    }

    /**
     * The helper is built from the two zones just found; hide and showTipsForItems later use the
     * helper's references to them.
     */
    public void initViews() {
        rightZone = findViewById(R.id.header_right_container);
        leftZone = findViewById(R.id.header_left_container);
        tabContainer = findViewById(R.id.tl_tab_content);
        functionZoneHelper = new FunctionZoneHelper(getContext(), leftZone, rightZone);
        // getVisibility is overridden, so this reads the field's own default of 0, which equals
        // View.VISIBLE.
        cachedVisibility = getVisibility();
    }

    /**
     * True when any one of three static dialog flags on ChildModeHelper is set; profile tips are
     * held back while it is true.
     */
    public final boolean isAnyModeActive() {
        return ChildModeHelper.babyDialogShowing || ChildModeHelper.limitDialogShowing || ChildModeHelper.babyDialogPending;
    }

    /**
     * Final gate after the exposure delay. The item must be visible with a model, the player must
     * not be in full-list mode, and a phone must not be in landscape. tipDelay must be positive
     * and the tip text non-empty. It then reads two preference counters and schedules a
     * TipCountUpdater only when both are below their limits.
     */
    public void showTipIfNeeded(final FunctionItemView functionItemView) {
        if (functionZoneHelper == null) {
            return;
        }
        if (functionItemView != null && functionItemView.getVisibility() == View.VISIBLE) {
            final AgeProfileModel functionViewModel = functionItemView.getFunctionViewModel();
            if (functionViewModel == null) {
                return;
            }
            boolean booleanValue = false;
            readFullListMode: {
                // The flag comes from the player registry params; a missing map or a non-Boolean
                // value counts as false.
                if (PlayerManager.registry.getParams() != null) {
                    final Object value = PlayerManager.registry.getParams().get("inFullListMode");
                    if (value instanceof Boolean) {
                        booleanValue = (boolean)value;
                        break readFullListMode;
                    }
                }
                booleanValue = false;
            }
            // On phones no tip is shown in landscape
            if (!DeviceUtils.isTablet()) {
                final Context context = functionItemView.getContext();
                boolean landscape;
                if (context != null) {
                    // A failed resource lookup counts as portrait, so the tip can still go ahead.
                    try {
                        landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                    }
                    catch (Exception ex) {
                        landscape = false;
                    }
                }
                else {
                    landscape = false;
                }
                if (landscape) {
                    return;
                }
            }
            if (booleanValue) {
                return;
            }
            if (functionViewModel.tipDelay <= 0) {
                return;
            }
            final String tipText = functionViewModel.tipText;
            if (TextUtils.isEmpty((CharSequence)tipText)) {
                return;
            }
            // childMode tips stop when PlayCounters.firstCounter is exactly 1; profile tips stop
            // when a child age is stored or a child dialog is active.
            if ("childMode".equals(functionViewModel.type) && PlayCounters.firstCounter == 1) {
                return;
            }
            if ("profile".equals(functionViewModel.type)) {
                if (!TextUtils.isEmpty((CharSequence)ShortVideoUtils.getChildAgeYears())) {
                    return;
                }
                if (this.isAnyModeActive()) {
                    return;
                }
            }
            final int tipDelay = functionViewModel.tipDelay;
            final String type = functionViewModel.type;
            final DiscoverSettings instance = DiscoverSettings.InstanceHolder.instance;
            // Total showings per type across all days; for example, totalTipLimit 3 with a stored
            // 3 ends here.
            final int int1 = instance.mPreferencesHelper.getInt("discover_function_tips_total_show_times_" + type, 0);
            if (int1 < functionViewModel.totalTipLimit) {
                final int dailyTipLimit = functionViewModel.dailyTipLimit;
                final String key = "discover_function_tips_today_show_times_";
                // The daily key ends in today's yyyyMMdd stamp, so each day reads a fresh counter
                // that defaults to 0.
                final int int2 = instance.mPreferencesHelper.getInt(key + type + "_" + MiscUtils.formatDate(new SimpleDateFormat("yyyyMMdd")), 0);
                if (int2 < dailyTipLimit) {
                    // Passes the counts just read; TipCountUpdater stores each one plus one and
                    // then shows the popup.
                    TaskScheduler.schedule(new TipCountUpdater(this, type, int2, int1, tipText, tipDelay));
                }
            }
        }
    }
    
    /**
     * Makes both zones visible again, collects the items that have a model with a type, tip text
     * and positive tipDelay, and passes each one to scheduleTip, which checks visibility itself.
     * Each child must be a FunctionItemView.
     */
    public void showTipsForItems() {
        final FunctionZoneHelper functionZoneHelper = this.functionZoneHelper;
        if (functionZoneHelper == null) {
            return;
        }
        if (functionZoneHelper.rightZone != null) {
            functionZoneHelper.rightZone.setVisibility(View.VISIBLE);
        }
        if (functionZoneHelper.leftZone != null) {
            functionZoneHelper.leftZone.setVisibility(View.VISIBLE);
        }
        final ArrayList<FunctionItemView> list = new ArrayList<FunctionItemView>();
        final YKHeaderFunctionZone[] zones = this.functionZoneHelper.zones;
        for (int length = zones.length, i = 0; i < length; ++i) {
            final YKHeaderFunctionZone ykHeaderFunctionZone = zones[i];
            if (ykHeaderFunctionZone != null) {
                for (int j = 0; j < ykHeaderFunctionZone.getChildCount(); ++j) {
                    final FunctionItemView functionItemView = (FunctionItemView)ykHeaderFunctionZone.getChildAt(j);
                    if (functionItemView.getFunctionViewModel() != null) {
                        final AgeProfileModel functionViewModel = functionItemView.getFunctionViewModel();
                        if (!TextUtils.isEmpty((CharSequence)functionViewModel.type) && !TextUtils.isEmpty((CharSequence)functionViewModel.tipText) && functionViewModel.tipDelay > 0) {
                            list.add(functionItemView);
                        }
                    }
                }
            }
        }
        final Iterator<FunctionItemView> iterator = list.iterator();
        while (iterator.hasNext()) {
            this.scheduleTip(iterator.next());
        }
    }
    
    /**
     * Does nothing for a null, non-visible or model-less item. Otherwise it either parks the item
     * or posts the delayed check.
     */
    public final void scheduleTip(final FunctionItemView functionItemView) {
        if (functionItemView != null && functionItemView.getVisibility() == View.VISIBLE) {
            final AgeProfileModel functionViewModel = functionItemView.getFunctionViewModel();
            if (functionViewModel == null) {
                return;
            }
            // Held back while busy; setHeaderVisible schedules them later
            if (NlsEngine.getPipeline().busy) {
                // Items with an empty type are dropped rather than parked, because the map is
                // keyed by type.
                if (!TextUtils.isEmpty((CharSequence)functionViewModel.type)) {
                    final String type = functionViewModel.type;
                    if (pendingItems == null) {
                        pendingItems = new ConcurrentHashMap<String, FunctionItemView>();
                    }
                    pendingItems.put(type, functionItemView);
                }
                return;
            }
            // A split window suppresses the tip only in child page mode; a context that is not an
            // Activity skips this check.
            if (this.getContext() instanceof Activity) {
                final Activity activity = (Activity)this.getContext();
                if (activity != null) {
                    boolean inSplitWindow;
                    if (DiscoverUtil.isChildPageMode(activity)) {
                        inSplitWindow = ShortVideoUtils.isInSplitWindow(activity);
                    }
                    else {
                        inSplitWindow = false;
                    }
                    if (inSplitWindow) {
                        return;
                    }
                }
            }
            // showTipIfNeeded repeats these profile checks after the delay.
            if ("profile".equals(functionViewModel.type)) {
                if (!TextUtils.isEmpty((CharSequence)ShortVideoUtils.getChildAgeYears())) {
                    return;
                }
                if (this.isAnyModeActive()) {
                    return;
                }
            }
            if (functionViewModel.exposeDelay < 0) {
                return;
            }
            // exposeDelay is in seconds: 2 posts the check after 2000 ms, 0 runs it on the next
            // UI-thread turn, and a negative value returned above.
            this.postDelayed((Runnable)new Runnable() {
                @Override
                public void run() {
                    // Exceptions from the delayed check are printed and do not leave the posted
                    // runnable.
                    try {
                        DiscoverTopControlView.this.showTipIfNeeded(functionItemView);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, (long)(functionViewModel.exposeDelay * 1000));
        }
    }
}
