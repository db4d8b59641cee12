/*
 * Binds a multi-tab header. init sets the indicator's top margin, picks a text colour or hides the
 * indicator from the model's flags, rebuilds the tab views when the bound data changes, and
 * registers a module event handler. A tab change leaves through onTabSelected, which posts a
 * tab-changed notification through the service. It comes back through that handler, which finds
 * the selected tab again from the module's current tab name and rebinds that tab's first keyword
 * on the UI thread. selectedTab is state shared with onKeywordClick, so a click while no tab
 * matches does nothing.
 */
package com.alibaba.vase.v2.petals.home_multi_tab.presenter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.media.arch.event.EventHandler;
import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;
import app.core.arch.report.ReportUtils;
import app.log3.Logger2;
import app.log3.ViewUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.action.ActionRouter2;
import common.base.arch.util.ModuleTypeChecker;
import app.core.data.feed.layout.ComponentAdapter;

import com.alibaba.vase.v2.petals.home_multi_tab.contract.MultiTabHeaderContract$Model;
import com.alibaba.vase.v2.petals.home_multi_tab.contract.MultiTabHeaderContract$Presenter;
import com.alibaba.vase.v2.petals.home_multi_tab.contract.MultiTabHeaderContract$View;
import com.alibaba.vase.v2.petals.home_multi_tab.view.MutiTabHeaderIndicator;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;
import com.youku.basic.pom.property.TabItemDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiTabHeaderPresenter<D extends ComponentItem> extends AbsPresenter<MultiTabHeaderContract$Model<D>, MultiTabHeaderContract$View, D> implements MultiTabHeaderContract$Presenter<MultiTabHeaderContract$Model<D>, D> {
    /**
     * Static, so shared by every instance, with -1 meaning not yet computed. dim9MarginTop is read
     * once from the dim_9 resource, while defaultMarginTop is resolved again each time the default
     * margin branch runs.
     */
    public static int defaultMarginTop = -1;
    public static int dim9MarginTop = -1;
    /**
     * The item passed to the latest init; the tab methods and the event handler read its module.
     */
    public ComponentItem currentData;
    /**
     * The data the tab views were last built for; init rebuilds the tabs only when mData differs
     * from it.
     */
    public ComponentItem lastData;
    /**
     * Tab whose title matches the module's current tab name, or null; onKeywordClick routes its
     * first keyword.
     */
    public TabItemDTO.Tab selectedTab = null;

    public MultiTabHeaderPresenter(String presenterName, String viewName, View view, IService service, String config) {
        super(presenterName, viewName, view, service, config);
    }

    /**
     * Clears both keyword slots first, then shows at most one form. A calendar keyword (type
     * CALENDAR, or action value MOVIE_CALENDAR, case-insensitive) goes to showKeyword; otherwise a
     * non-empty image goes to setMoreText; otherwise the keyword's text is bound. A null keyword
     * leaves everything cleared. In the image and text cases a tracker is bound to the shown
     * widget when the action carries report data. Any failure is swallowed and printed only in
     * debug builds.
     */
    public final void bindKeyword(TabItemDTO.Keyword keyword) {
        try {
            this.mView.showKeyword(null, this.mData.getPageContext());
            this.mView.hideMoreText();
            boolean isCalendar = true;
            if (keyword == null || !"CALENDAR".equalsIgnoreCase(keyword.type)) {
                if (keyword != null) {
                    Action action = keyword.action;
                    if (action == null || !"MOVIE_CALENDAR".equalsIgnoreCase(action.value)) {
                        isCalendar = false;
                    }
                } else {
                    isCalendar = false;
                }
            }
            if (isCalendar) {
                this.mView.showKeyword(keyword, this.mData.getPageContext());
            } else if (((MultiTabHeaderContract$Model) this.mModel).getKeywordImage(keyword) != null) {
                this.mView.setMoreText(((MultiTabHeaderContract$Model) this.mModel).getKeywordImage(keyword));
                Action action = keyword.action;
                if (action != null && action.getReportExtend() != null) {
                    TUrlImageView imageView = this.mView.getImageView();
                    ReportExtend reportExtend = keyword.action.report;
                    ServiceFacade.bindAutoTracker(imageView, ReportUtils.toTrackParams(reportExtend), ReportUtils.buildTrackTag(reportExtend.pageName, "common"));
                }
            } else if (keyword != null) {
                // Null puts the slot back into text mode before the text keyword is bound.
                this.mView.setMoreText(null);
                this.mView.bindMoreKeyword(keyword);
                Action action = keyword.action;
                if (action != null && action.report != null) {
                    TextView moreText = this.mView.getMoreText();
                    ReportExtend reportExtend = keyword.action.report;
                    ServiceFacade.bindAutoTracker(moreText, ReportUtils.toTrackParams(reportExtend), ReportUtils.buildTrackTag(reportExtend.pageName, "common"));
                }
            }
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
    }

    @Override // com.alibaba.vase.v2.petals.home_multi_tab.contract.MultiTabHeaderContract$Presenter
    public void onTabSelected(int index) {
        // The notification targets this module by its index and names the tab at the given index;
        // an index outside the tab list throws.
        HashMap params = MiscUtils.newHashMap("targetScope", "module");
        params.put("targetIndexs", new int[]{this.currentData.getModule().getIndex()});
        params.put("tabName", ((TabItemDTO.Tab) ((MultiTabHeaderContract$Model) this.mModel).getTabs().get(index)).title);
        this.mService.invokeService("kubus://module/notification/tabChanged", params);
    }

    public final TabItemDTO.Tab findSelectedTab() {
        TabItemDTO.Tab tab = null;
        // Returns the last non-null tab whose title equals the module's mCurrentTabName, or null
        // when none matches; the module must be a GenericModule.
        for (TabItemDTO.Tab candidate : (List<TabItemDTO.Tab>) ((MultiTabHeaderContract$Model) this.mModel).getTabs()) {
            if (candidate != null && candidate.title != null && candidate.title.equals(((GenericModule) this.currentData.getModule()).mCurrentTabName)) {
                ((MultiTabHeaderContract$Model) this.mModel).getTabs().indexOf(candidate);
                tab = candidate;
            }
        }
        return tab;
    }

    @Override
    public void init(D item) {
        // Taken before super.init so it compares the incoming item with the data bound before;
        // margins are reapplied only when the data changed.
        boolean dataChanged = this.mData != item;
        super.init(item);
        // Read once from resources, then reused by all instances.
        if (dim9MarginTop == -1) {
            dim9MarginTop = this.mView.getRenderView().getResources().getDimensionPixelSize(R.dimen.dim_9);
        }
        if (dataChanged) {
            View indicator = this.mView.getIndicator();
            ViewGroup.MarginLayoutParams marginLayoutParams = null;
            if (!(indicator == null || !(indicator.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) || (marginLayoutParams = (ViewGroup.MarginLayoutParams) indicator.getLayoutParams()) == null)) {
                // No-margin types get 0, small-margin types the dim_9 size, and all others the
                // resolved module top margin. Layout params are set only when the value differs,
                // so an unchanged margin asks for no new layout.
                if (ModuleTypeChecker.isNoMarginType(item)) {
                    if (marginLayoutParams.topMargin != 0) {
                        marginLayoutParams.topMargin = 0;
                        indicator.setLayoutParams(marginLayoutParams);
                    }
                } else if (ModuleTypeChecker.isSmallMarginType(item)) {
                    int topMargin = marginLayoutParams.topMargin;
                    int compactMargin = dim9MarginTop;
                    if (topMargin != compactMargin) {
                        marginLayoutParams.topMargin = compactMargin;
                        indicator.setLayoutParams(marginLayoutParams);
                    }
                } else {
                    defaultMarginTop = SizeStyleResolver.resolveStyle(this.mData, "youku_module_margin_top");
                    if (marginLayoutParams.topMargin != defaultMarginTop) {
                        marginLayoutParams.topMargin = defaultMarginTop;
                        indicator.setLayoutParams(marginLayoutParams);
                    }
                }
                if (DebugConfig.isDebug()) {
                    StringBuilder message = MiscUtils.newStringBuilder("marginTop: ");
                    message.append(marginLayoutParams.topMargin);
                    message.append(" defaultMarginTop:");
                    message.append(defaultMarginTop);
                    Logger2.logVerbose("MultiTabHeaderPresenter", message.toString());
                }
            }
        }
        this.currentData = item;
        MutiTabHeaderIndicator tabIndicator = this.mView.getIndicator();
        // A special previous module without corner radius gives the highlight colour. Inside the
        // named home fragment, position 1 gives the normal colour, plus a top-to-bottom gradient
        // background when corner radius applies. Other positions with corner radius pick the
        // selected or normal colour by hasSpecialComponent. The rest hide the indicator, as do all
        // other fragments.
        if (((MultiTabHeaderContract$Model) this.mModel).isLastComponentSpecial() && !((MultiTabHeaderContract$Model) this.mModel).isNeedCornerRadius()) {
            MultiTabHeaderContract$View view = this.mView;
            view.setTextColor(view.getHighlightTextColor());
        } else if (this.currentData.getPageContext().getFragment() != null
                && "HomeTabFragmentNewArch".equals(this.currentData.getPageContext().getFragment().getClass().getSimpleName())) {
            if (((MultiTabHeaderContract$Model) this.mModel).getPosition() == 1) {
                MultiTabHeaderContract$View view = this.mView;
                view.setTextColor(view.getNormalTextColor());
                if (((MultiTabHeaderContract$Model) this.mModel).isNeedCornerRadius()) {
                    View renderView = this.mView.getRenderView();
                    int sdkVersion = ViewUtils.sdkVersion;
                    renderView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -328966}));
                }
            } else if (((MultiTabHeaderContract$Model) this.mModel).isNeedCornerRadius()) {
                this.mView.setTextColor(((MultiTabHeaderContract$Model) this.mModel).hasSpecialComponent() ? this.mView.getSelectedTextColor() : this.mView.getNormalTextColor());
            } else {
                this.mView.hideIndicator();
            }
        } else {
            this.mView.hideIndicator();
        }
        // Recomputed on every init, so it follows the module's current tab name even when the tabs
        // are not rebuilt.
        this.selectedTab = findSelectedTab();
        // Tab views are rebuilt only for new data; binding the same data again keeps the existing
        // tabs and selection.
        if (this.mData != this.lastData) {
            this.lastData = this.mData;
            tabIndicator.scrollTo(0, 0);
            List<TabItemDTO.Tab> list = ((MultiTabHeaderContract$Model) this.mModel).getTabs();
            // Resets scroll, children and selected index so the first tab starts out selected.
            tabIndicator.tabContainer.removeAllViews();
            tabIndicator.selectedIndex = 0;
            for (int index = 0; index < list.size(); index++) {
                TabItemDTO.Tab tab = list.get(index);
                if (tab != null) {
                    TextView tabView = tabIndicator.createTab(tab.title);
                    tabView.setSelected(index == 0);
                    Action action = tab.action;
                    if (action != null) {
                        try {
                            // Each tab's spm gets a one-based tab suffix and its scm an
                            // .other_other suffix. Example: spmAB a.b and spmC c at index 0 give
                            // a.b.c.tab1; scmAB x.y and scmC z give x.y.z.other_other. The report
                            // object is changed in place before the tracker is bound, and a
                            // failure here only skips tracking for that tab.
                            ReportExtend reportExtend = action.getReportExtend();
                            StringBuilder sb = new StringBuilder();
                            sb.append(reportExtend.spmAB);
                            sb.append(".");
                            sb.append(reportExtend.spmC);
                            sb.append(".tab");
                            sb.append(index + 1);
                            reportExtend.spm = sb.toString();
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(reportExtend.scmAB);
                            sb2.append(".");
                            sb2.append(reportExtend.scmC);
                            sb2.append(".other");
                            sb2.append("_");
                            sb2.append("other");
                            reportExtend.scm = sb2.toString();
                            ServiceFacade.bindAutoTracker(tabView, ReportUtils.toTrackParams(reportExtend), ReportUtils.buildTrackTag(reportExtend.pageName, "common"));
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }
                // Styles the container's last child, marked selected only at index 0; a null tab
                // gets no view and is skipped.
                if (tab != null && tabIndicator.tabContainer.getChildCount() != 0) {
                    tabIndicator.styleTab((TextView) tabIndicator.tabContainer.getChildAt(tabIndicator.tabContainer.getChildCount() - 1), index == 0);
                }
            }
            // With no usable first tab the keyword slot is hidden. Otherwise the module's current
            // tab name is set to the first tab, matching the selection above, and that tab's first
            // keyword, if any, is bound.
            if (((MultiTabHeaderContract$Model) this.mModel).getTabs() == null || ((MultiTabHeaderContract$Model) this.mModel).getTabs().isEmpty() || ((MultiTabHeaderContract$Model) this.mModel).getTabs().get(0) == null) {
                this.mView.hideMoreText();
            } else {
                ((GenericModule) this.mData.getModule()).mCurrentTabName = ((TabItemDTO.Tab) ((MultiTabHeaderContract$Model) this.mModel).getTabs().get(0)).title;
                if (((TabItemDTO.Tab) ((MultiTabHeaderContract$Model) this.mModel).getTabs().get(0)).keywords != null && !((TabItemDTO.Tab) ((MultiTabHeaderContract$Model) this.mModel).getTabs().get(0)).keywords.isEmpty()) {
                    bindKeyword(((TabItemDTO.Tab) ((MultiTabHeaderContract$Model) this.mModel).getTabs().get(0)).keywords.get(0));
                } else {
                    this.mView.hideMoreText();
                }
            }
        }
        this.mView.setTopDividerVisible(((MultiTabHeaderContract$Model) this.mModel).hasTopDivider());
        D data = this.mData;
        IContract$View view = this.mView;
        // Each link from view to component layout is checked, so a missing piece skips the change
        // rather than throwing.
        if (!(view == null || ((MultiTabHeaderContract$View) view).getRenderView() == null || data == null || data.getComponent() == null || data.getComponent().getAdapter() == null || MiscUtils.getComponentLayout(data) == null || !(MiscUtils.getComponentLayout(data) instanceof ComponentAdapter))) {
            ComponentAdapter layout = (ComponentAdapter) MiscUtils.getComponentLayout(data);
            // The bottom margin is half the resolved component margin by integer division, e.g. 20
            // becomes 10 and 21 also becomes 10.
            int halfMarginBottom = SizeStyleResolver.resolveStyle(this.mData, "youku_comp_margin_bottom") / 2;
            if (layout.marginBottom != halfMarginBottom) {
                layout.marginBottom = halfMarginBottom;
            }
        }
        // Registered on every init against the current item's module, and it captures this
        // presenter.
        this.currentData.getModule().setEventHandler(new EventHandler() {
            @Override // app.media.arch.event.EventHandler
            public boolean onMessage(String message, Map<String, Object> args) {
                // Returns false for other messages, leaving them unhandled; the tab-changed
                // message is consumed by returning true.
                if (!message.equals("kubus://module/notification/tabChanged")) {
                    return false;
                }
                TabItemDTO.Keyword keyword = null;
                MultiTabHeaderPresenter.this.selectedTab = MultiTabHeaderPresenter.this.findSelectedTab();
                TabItemDTO.Tab tab = MultiTabHeaderPresenter.this.selectedTab;
                if (tab != null && tab.keywords != null && tab.keywords.size() > 0) {
                    keyword = MultiTabHeaderPresenter.this.selectedTab.keywords.get(0);
                }
                final TabItemDTO.Keyword firstKeyword = keyword;
                // Binding touches views, so it is posted to the UI thread through the page
                // context; the keyword is chosen before posting.
                MultiTabHeaderPresenter.this.currentData.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        MultiTabHeaderPresenter.this.bindKeyword(firstKeyword);
                    }
                });
                return true;
            }
        });
    }

    @Override // com.alibaba.vase.v2.petals.home_multi_tab.contract.MultiTabHeaderContract$Presenter
    public void onKeywordClick() {
        // Routes only the selected tab's first keyword action; with no selected tab or no keywords
        // nothing happens.
        TabItemDTO.Tab tab = this.selectedTab;
        if (tab != null && tab.keywords != null && !this.selectedTab.keywords.isEmpty()) {
            ActionRouter2.route(this.mService, this.selectedTab.keywords.get(0).action);
        }
    }
}
