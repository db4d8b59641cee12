/*
 * Drives a tabbed ranking list. init sizes the list, the tip view and the tab indicator from style
 * values, creates one tab per model item, picks the selected tab and calls bindTabs. bindTabs
 * feeds a new MultiTabRankAdapter with that tab's itemData and sets up the tip view's click
 * handling. onTabClick swaps the adapter's data in place and reports the click. currentTab is
 * state shared by init, the tip click listener, updateDebugState and onTabClick. firstLoad decides
 * whether a detail page resets that tab to 0, and the model's flags decide weekday selection and
 * whether the tip view is shown.
 */
package com.alibaba.vase.v2.petals.multitabrank.presenter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.core.device.api.util.DeviceUtils;
import app.action.ActionRouter2;
import app.base.stats.ad.report.util.AdStatsReporter;
import app.core.onefeed.report.PowerManager2;
import c.a.a.a.a.multitab.rank.MultiTabRankAdapter;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import app.core.arch.report.ReportUtils;
import app.log3.ColorParser;
import app.log3.ConfigLookup;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.customviews.ChannelTitleTabIndicatorV2;
import com.alibaba.vase.v2.petals.multitabrank.contact.MultiTabRankContact$Model;
import com.alibaba.vase.v2.petals.multitabrank.contact.MultiTabRankContact$View;
import com.alibaba.vase.v2.petals.multitabrank.contact.MultiTabRankContact$Presenter;
import com.alibaba.vase.v2.petals.multitabrank.holder.ChannelBaseMoreItemViewHolder;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.css.dto.Css;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MultiTabRankPresenter extends AbsPresenter<MultiTabRankContact$Model, MultiTabRankContact$View, ComponentItem> implements MultiTabRankContact$Presenter<MultiTabRankContact$Model, ComponentItem>,ChannelBaseMoreItemViewHolder.MoreItemCallback,ChannelTitleTabIndicatorV2.TabClickListener {
    public boolean firstLoad = true;
    public MultiTabRankAdapter adapter;
    public int currentTab;
    public ComponentItem currentData;

    public MultiTabRankPresenter(String type, String name, View view, IService service, String pageName) {
        super(type, name, view, service, pageName);
    }

    public void onAdapterReady() {
    }

    /**
     * Reports a click on the tip view using a copy of the item's report extend. The copy's spm is
     * the extend's spm prefix followed by ".more", and arg1 falls back to spmD as text when arg1
     * is empty. Nothing is reported if the item, its action or its report extend is null.
     */
    public static void reportTabClick(MultiTabRankPresenter multiTabRankPresenter, BasicItemValue itemValue) {
        if (itemValue != null && itemValue.action != null && itemValue.action.getReportExtend() != null) {
            ReportExtend reportExtend = itemValue.action.getReportExtend();
            ReportExtend newReportExtend = new ReportExtend();
            newReportExtend.pageName = reportExtend.pageName;
            newReportExtend.arg1 = !TextUtils.isEmpty(reportExtend.arg1) ? reportExtend.arg1 : String.valueOf(reportExtend.spmD);
            newReportExtend.spm = PowerManager2.spmPrefix(reportExtend.spm) + "." + "more";
            newReportExtend.scm = reportExtend.scm;
            newReportExtend.trackInfo = reportExtend.trackInfo;
            newReportExtend.utParam = reportExtend.utParam;
            ServiceFacade.reportClick(multiTabRankPresenter.mView.getTipView(), ReportUtils.toTrackParams(newReportExtend), "default_click_only");
        }
    }

    /**
     * Returns the parsed color of the named style. defaultValue is used when the view, its style
     * visitor, the style or its color text is missing.
     */
    public final int findColor(String styleKey, int defaultValue) {
        if (!(this.mView == null || this.mView.getStyleVisitor() == null)) {
            Css css = this.mView.getStyleVisitor().findStyle(styleKey);
            if (!(css == null || TextUtils.isEmpty(css.color))) {
                return ColorParser.parseColor(css.color, defaultValue);
            }
        }
        return defaultValue;
    }

    // Monday-based index: Monday is 0, Sunday is 6
    public int getWeekdayIndex(Date date) {
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(date);
        int weekday = aCalendar.get(Calendar.DAY_OF_WEEK);
        // Sunday (DAY_OF_WEEK 1) maps to 6, and every other day is shifted down by 2; Wednesday
        // (4) gives 2. The weekday tabs are therefore read as starting on Monday, while the
        // model's label array starts on Sunday.
        if (weekday <= 1) {
            return 6;
        }
        weekday -= 2;
        return weekday;
    }

    public final void bindTabs(final List<ComponentItem> items, int startIndex) {
        // An empty list returns before anything is bound. An out-of-range start falls back to tab
        // 0 and also resets currentTab; for example, 3 items with startIndex 5 binds tab 0.
        if (items.size() == 0 || startIndex < 0 || startIndex >= items.size()) {
            if (items.size() <= 0) {
                return;
            }
            this.currentTab = 0;
            startIndex = 0;
        }
        final int tabPosition = startIndex;
        // The listener reads currentTab when it is clicked, so after onTabClick it routes the
        // selected tab's entry. The report still uses tabPosition, which is fixed when bindTabs
        // runs.
        this.mView.getTipView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The last element of the current tab's itemData is taken as the entry to
                    // route. Any failure, such as empty itemData or a property of another type, is
                    // caught, and its stack trace is printed only in debug builds.
                    BasicItemValue moreItem = ((BasicItemValue) items.get(MultiTabRankPresenter.this.currentTab).getProperty()).itemData.get(((BasicItemValue) items.get(MultiTabRankPresenter.this.currentTab).getProperty()).itemData.size() - 1);
                    if (moreItem != null && moreItem.action != null) {
                        ActionRouter2.route(MultiTabRankPresenter.this.mService, moreItem.action);
                    }
                    MultiTabRankPresenter.reportTabClick(MultiTabRankPresenter.this,(BasicItemValue) items.get(tabPosition).getProperty());
                } catch (Throwable t) {
                    if(DebugConfig.isDebug()) t.printStackTrace();
                }
            }
        });
        // Tip visibility is decided from currentTab before the adapter is replaced.
        updateDebugState(items);
        // A fresh adapter is created on every bind, replacing the previous one and its listener.
        this.adapter = new MultiTabRankAdapter(this.mService);
        if (!(this.mData == null || this.mData.getComponent() == null)) {
            "1".equals(ConfigLookup.getPropertyString(this.mData.getComponent(), "hiddenTitle", "0"));
        }
        onAdapterReady();
        this.adapter.styleVisitor = this.mView.getStyleVisitor();
        this.mModel.isAutoPlay();
        // The adapter starts on the start tab's itemData with tabIndex 1, whereas onTabClick sets
        // tabIndex to position + 1.
        this.adapter.itemProperty = items.get(startIndex);
        this.adapter.items = ((BasicItemValue) items.get(startIndex).getProperty()).itemData;
        this.adapter.tabIndex = 1;
        this.adapter.moreItemListener = this;
        this.mView.getRecyclerView().setAdapter(this.adapter);
    }


    /**
     * The tip view is hidden on fold devices, when the model's isAutoPlay (canShowMore) is false,
     * or when isTabSwitchable (hideMore) is true. Otherwise it is shown with the model's desc only
     * when the current tab's last itemData entry has type 13003. An exception leaves the
     * visibility unchanged.
     */
    public final void updateDebugState(List<ComponentItem> items) {
        if (DeviceUtils.isFoldDevice()) {
            DebugModule.hideView(this.mView.getTipView());
        } else if (!this.mModel.isAutoPlay() || this.mModel.isTabSwitchable()) {
            DebugModule.hideView(this.mView.getTipView());
        } else {
            try {
                if ((((BasicItemValue) items.get(this.currentTab).getProperty()).itemData.get(Integer.valueOf(((BasicItemValue) items.get(this.currentTab).getProperty()).itemData.size() - 1))).type == 13003) {
                    DebugModule.showView(this.mView.getTipView());
                    this.mView.setDesc(this.mModel.getDesc());
                } else {
                    DebugModule.hideView(this.mView.getTipView());
                }
            } catch (Throwable t) {
                if(DebugConfig.isDebug()) t.printStackTrace();
            }
        }
    }

    @Override
    public void init(ComponentItem data) {
        // Work is done only when shouldRebind approves the new data. On a detail page, a different
        // data object sets firstLoad again, so the selected tab goes back to 0.
        if (AdStatsReporter.shouldRebind(data, this.mData)) {
            boolean isDetail = "detail_page".equalsIgnoreCase(ReportUtils.getPageName(data));
            if (isDetail && this.mData != data) {
                this.firstLoad = true;
            }
            super.init(data);
            this.currentData = data;
            int margin = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_margin_left");
            // Padding is set only when the left padding differs from the resolved margin, which
            // avoids redundant layout calls.
            if (this.mView.getRecyclerView().getPaddingLeft() != margin) {
                this.mView.getRecyclerView().setPadding(margin, 0, margin, 0);
            }
            margin = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_margin_left");
            // The tip view gets the same left and right margin as the list's padding, and its top
            // margin comes from the line spacing style.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.mView.getTipView().getLayoutParams();
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.topMargin = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_line_spacing");
            this.mView.getTipView().setLayoutParams(layoutParams);
            this.mView.getDescView().setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "posteritem_subhead"));
            List<ComponentItem> items = this.mModel.getItems();
            this.mView.setTabCount(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_column_spacing"));
            this.mView.scrollToTab(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_line_spacing"));
            this.mView.hideTabs();
            if (items != null && items.size() > 0) {
                this.mView.getTabIndicator().setPadding(0, 0, 0, SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_module_margin_bottom"));
                ChannelTitleTabIndicatorV2 channelTitleTabIndicator;
                int subTextColor;
                int selectedTextColor;
                int indicatorColor;
                // On detail pages currentTab survives a rebind unless firstLoad is set. The other
                // branch always restarts at tab 0.
                if (isDetail) {
                    if (this.firstLoad) {
                        this.currentTab = 0;
                        this.firstLoad = false;
                    }
                    this.mView.getTabIndicator().reset();
                    boolean isFirstTab = this.mModel.isFirstTab();
                    this.mView.getTabIndicator().setShowTabImg(isFirstTab);
                    // In week mode the selection follows today's weekday; on a Wednesday,
                    // currentTab becomes 2.
                    if (this.mModel.isShowMore()) {
                        this.currentTab = getWeekdayIndex(new Date());
                        this.mView.getTabIndicator().setClickedPosition(this.currentTab);
                    }
                    // Normal and secondary text both use the SubTitle color. The selected color
                    // uses Theme, falling back to the brand color when tab images are shown and to
                    // the primary color otherwise.
                    int textColor = findColor("SubTitle", ThemeManager2.getColor("ykn_tertiaryInfo"));

                    subTextColor = findColor("SubTitle", ThemeManager2.getColor("ykn_tertiaryInfo"));
                    selectedTextColor = findColor("Theme", ThemeManager2.getColor(this.mModel.isFirstTab() ? "ykn_brandInfo" : "ykn_primaryInfo"));
                    this.mView.getTabIndicator().setTextColors(textColor, subTextColor, selectedTextColor);
                    for (int i = 0; i < items.size(); i++) {
                        ComponentItem ci = items.get(i);
                        this.mView.getTabIndicator().createTab(ci,(BasicItemValue) ci.getProperty(), items.size(), i);
                    }
                    // Outside week mode the indicator marks currentTab and scrolls to it only when
                    // the selected position is inside the created tabs.
                    if (!this.mModel.isShowMore()) {
                        this.mView.getTabIndicator().setClickedPosition(this.currentTab);
                        channelTitleTabIndicator = this.mView.getTabIndicator();
                        if (!(channelTitleTabIndicator.tabContainer == null || channelTitleTabIndicator.selectedPosition >= channelTitleTabIndicator.tabContainer.getChildCount())) {
                            channelTitleTabIndicator.scrollToTab(channelTitleTabIndicator.selectedPosition);
                        }
                    }
                    indicatorColor = -1;
                    // The highlighted tab is today's weekday index in week mode and currentTab
                    // otherwise.
                    this.mView.getTabIndicator().updateSelection(indicatorColor, this.mModel.isShowMore() ? getWeekdayIndex(new Date()) : this.currentTab);
                    this.mView.getTabIndicator().setOnTabClickListener(this);
                } else {
                    // Non-detail pages always start on tab 0 unless week mode selects the weekday.
                    this.currentTab = 0;
                    this.mView.getTabIndicator().reset();
                    this.mView.getTabIndicator().setShowTabImg(this.mModel.isFirstTab());
                    if (this.mModel.isShowMore()) {
                        this.currentTab = getWeekdayIndex(new Date());
                        this.mView.getTabIndicator().setClickedPosition(this.currentTab);
                    }
                    channelTitleTabIndicator = this.mView.getTabIndicator();
                    subTextColor = findColor("SubTitle", ThemeManager2.getColor("ykn_tertiaryInfo"));
                    indicatorColor = findColor("SubTitle", ThemeManager2.getColor("ykn_tertiaryInfo"));
                    selectedTextColor = findColor("Theme", ThemeManager2.getColor(this.mModel.isFirstTab() ? "ykn_brandInfo" : "ykn_primaryInfo"));
                    channelTitleTabIndicator.setTextColors(subTextColor, indicatorColor, selectedTextColor);
                    for (int i = 0; i < items.size(); i++) {
                        ComponentItem ci = items.get(i);
                        this.mView.getTabIndicator().createTab(ci,(BasicItemValue) ci.getProperty(), items.size(), i);
                    }
                    indicatorColor = -1;
                    this.mView.getTabIndicator().updateSelection(indicatorColor, this.mModel.isShowMore() ? getWeekdayIndex(new Date()) : 0);
                    this.mView.getTabIndicator().setOnTabClickListener(this);
                }
                // bindTabs gets the weekday index in week mode, the kept currentTab on detail
                // pages, and 0 otherwise.
                if (this.mModel.isShowMore()) {
                    bindTabs(items, getWeekdayIndex(new Date()));
                } else {
                    bindTabs(items, isDetail ? this.currentTab : 0);
                }
            }
        }
    }

    @Override
    public void onTabClick(View view, int position) {
        // Clicking the tab that is already selected, or a position past the end of the list, does
        // nothing.
        if (this.currentTab != position) {
            List<ComponentItem> items = this.mModel.getItems();
            if (items != null && position < items.size()) {
                // The adapter is switched only when the tab has BasicItemValue data with itemData
                // and the view and adapter exist. If any of these is missing, currentTab stays the
                // same but the click is still reported.
                if (!(items.get(position) == null || items.get(position).getProperty() == null || !(items.get(position).getProperty() instanceof BasicItemValue) || ((BasicItemValue) items.get(position).getProperty()).itemData == null || this.mView == null || this.adapter == null)) {
                    // Old rows are removed before notifyDataSetChanged redraws the list from the
                    // new tab's data. tabIndex is one-based, so clicking position 0 gives 1.
                    this.mView.getRecyclerView().removeAllViews();
                    this.adapter.itemProperty = items.get(position);
                    this.adapter.items = ((BasicItemValue) items.get(position).getProperty()).itemData;
                    this.adapter.tabIndex = position + 1;
                    this.adapter.notifyDataSetChanged();
                    this.currentTab = position;
                    updateDebugState(items);
                }
                // A failure while reporting is caught and printed, so it cannot undo the tab
                // switch that already happened.
                try {
                    List<ComponentItem> currentItems = this.mModel.getItems();
                    if (currentItems != null && currentItems.size() > position) {
                        ServiceFacade.reportClick(view, DebugModule.buildEntityParams(currentItems.get(position)), "default_click_only");
                    }
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
        }
    }
}
