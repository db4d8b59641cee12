/*
 * Drives the title card above a new-style list. init sets the decorate padding and shows either
 * the title and subtitle or only a divider line. It also reports exposure and, when a config
 * switch allows, attaches a page-view listener to the container. When the list module enables the
 * feed switch and the layout is not pad, the tertiary text becomes a toggle between layout modes 1
 * and 2. The toggle stores the choice and rebuilds the page's content adapter. The same branch
 * loads label tabs from the activity data holder, creates the NewListLabelAdapter once and
 * captures the module's default session. It then rebinds the tabs unless the same scgIds are
 * already shown, and scrolls to the selected one.
 */
package com.youku.newdetail.cms.card.newlisttitle.mvp;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;
import app.log3.Logger2;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.detail.anim.MarkRenderer;
import app.main.detail.cms.card.common.decorate.DecorateView;
import app.main.detail.cms.card.common.spacing.ItemSpacingDecoration;
import app.main.detail.cms.card.common.util.CardTitleHelper;
import detail.common.util.DetailViewUtils;
import app.main.detail.cms.card.newlist.title.ExposeAttachListener;
import app.main.detail.cms.card.newlist.title.LabelCallbackImpl;
import app.detail.cms.floatselect.ui.FloatSelectPresenter;
import app.main.detail.page.holder.ActivityDataHolder;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.playerbridge.DetailPageComponents;
import app.home.util.HomeUtils;
import app.player.util3.PlayerUtils;
import app.player.helpers.PlayerUtHelper;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.view.IService;
import com.youku.detail.dto.newlist.NewListModuleValue;
import com.youku.newdetail.cms.card.NewListBasePresenter;
import com.youku.newdetail.cms.framework.module.DetailModuleValue;
import com.youku.newdetail.cms.framework.module.DetailNewListModule;
import com.youku.newdetail.data.dto.DetailSelectTabData;
import com.youku.newdetail.pageservice.property.DetailPageContextService;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.widget.YKRecyclerView;

import java.util.HashMap;
import java.util.List;

public class NewListTitlePresenter extends NewListBasePresenter<NewListTitleContract$Model, NewListTitleContract$View, ComponentItem> implements FloatSelectPresenter {
    /**
     * Tabs supplied from outside this class. init uses them only when the holder's tabs JSON
     * parses to null.
     */
    public List<DetailSelectTabData> cachedTabs;
    /**
     * The show whose tabs the title shows, taken from the activity holder with the tabs.
     */
    public String currentShowId;
    /**
     * Session of the list module, captured the first time tabs are shown and kept afterwards.
     * Clicking the selected tab again reloads the list with it.
     */
    public String defaultSession;
    /**
     * Set by tab clicks and by setTitleData(null). When set, the next init rebinds the tabs
     * without comparing scgIds, and clears it afterwards.
     */
    public boolean forceRefresh = false;
    /**
     * Kept so the spacing decoration is added to the label list only once; without this, each init
     * would stack another decoration.
     */
    public ItemSpacingDecoration itemDecoration;
    /**
     * Created on the first init that has tabs. Until then it is null, and setSelectedScgId and
     * setTitleData do nothing.
     */
    public NewListLabelAdapter labelAdapter;
    /**
     * Assigned only in the feed-switch branch of init. Tab clicks reload the list through it.
     */
    public DetailNewListModule newListModule;
    /**
     * Session read from the activity data holder during init.
     */
    public String pendingSession;
    /**
     * Reset to false just before the page-view attach listener is registered.
     */
    public boolean pvPending;

    public NewListTitlePresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    public NewListTitlePresenter(NewListTitleContract$Model model, NewListTitleContract$View view, IService iService, String config) {
        super(model, view, iService, config);
    }

    /**
     * Highlights the tab with this scgId and rebinds the rows; null highlights none. Does nothing
     * before the adapter exists.
     */
    public final void setSelectedScgId(String scgId) {
        NewListLabelAdapter newListLabelAdapter = this.labelAdapter;
        if (newListLabelAdapter != null) {
            newListLabelAdapter.selectedScgId = scgId;
            newListLabelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the given tabs; null drops the shown ones, and the next init rebinds them.
     */
    public final void setTitleData(List<DetailSelectTabData> tabs) {
        // Tabs given before init has created the adapter are dropped, not kept for later.
        if (this.labelAdapter == null) {
            return;
        }
        this.labelAdapter.tabs.clear();
        if (tabs == null) {
            this.forceRefresh = true;
        } else {
            this.labelAdapter.tabs.addAll(tabs);
        }
        this.labelAdapter.notifyDataSetChanged();
    }

    @Override
    public void init(ComponentItem componentItem) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("NewListTitlePresenter", "init() - data:" + componentItem);
        }
        super.init(componentItem);
        CardTitleHelper cardCommonTitleHelp = this.mView.getCardCommonTitleHelp();
        View view = cardCommonTitleHelp.rootView;
        // The model's top margin may be -1 when nothing was parsed; it is passed to the padding
        // call as it is.
        int decoratePadding = MarkRenderer.getDecoratePadding(DebugConfig.getContext().getResources());
        DecorateView titleDecorate = this.mView.getTitleDecorate();
        if (titleDecorate != null) {
            DetailViewUtils.setDecoratePadding(HomeUtils.application, titleDecorate, this.mModel.getTopMargin(), 0.0f, decoratePadding, 0);
        }
        // Line-only mode needs both the model flag and a page that isPushOrPugvPage accepts. It is
        // turned off on pad layouts when the newlist title switch is on. Example: the flag set on
        // such a pad page with the switch on gives showLineOnly false.
        boolean onlyLineTitle = this.mModel.isOnlyShowLineTitle() && DetailUtil.isPushOrPugvPage(componentItem);
        boolean padPugvTitle = DetailUtil.isPushOrPugvPage(componentItem) && DetailUtil.isPadLayout() && DetailFeatureSwitches.getPugvNewlistTitleEnabled();
        boolean showLineOnly = onlyLineTitle && !padPugvTitle;
        if (showLineOnly) {
            this.mView.showTitleLine(true);
            view.setVisibility(View.VISIBLE);
        }
        // A non-empty title shows the full title panel. Otherwise the card is hidden, unless
        // line-only mode keeps it for the divider, in which case only the title panel is hidden.
        if (!TextUtils.isEmpty(this.mModel.getTitle())) {
            View titlePanel = view.findViewById(R.id.title_panel_id);
            if (titlePanel != null && titlePanel.getVisibility() != View.VISIBLE) {
                titlePanel.setVisibility(View.VISIBLE);
            }
            view.setVisibility(View.VISIBLE);
            cardCommonTitleHelp.setTitle(this.mModel.getTitle());
            cardCommonTitleHelp.setSubtitle(this.mModel.getSubtitle());
            ActionBean action = this.mModel.getAction();
            ReportBean reportBean = null;
            if (action != null) {
                reportBean = this.mModel.getAction().getReport();
            }
            View renderView = this.mView.getRenderView();
            if (reportBean != null && renderView != null) {
                DetailViewUtils.trackExposeReport(renderView, reportBean, "all_tracker");
            }
            View containerView = this.mView.getContainerView();
            // The switch value is read from the config once and cached afterwards
            Boolean pvEnabled = DetailFeatureSwitches.newListTitlePvEnabled;
            if ((pvEnabled != null ? pvEnabled.booleanValue()
                    : (DetailFeatureSwitches.newListTitlePvEnabled = MiscUtils.getBooleanConfig("detail_new_list_title_pv", "is_enable", "1")).booleanValue())
                    && containerView != null) {
                // The page-view listener is added only when the page context service has activity
                // data. The report passed to it may be null when the model has no action.
                DetailPageContextService detailPageContextService = DetailIntentParser.getDetailPageContextService(this.mData.getPageContext().getActivity());
                if (detailPageContextService != null && detailPageContextService.getActivityData() != null) {
                    this.pvPending = false;
                    containerView.addOnAttachStateChangeListener(new ExposeAttachListener(this, detailPageContextService, reportBean));
                }
            }
            IModule module = this.mData.getComponent().getModule();
            ModuleValue property = module.getProperty();
            DetailNewListModule detailNewListModule = module instanceof DetailNewListModule ? (DetailNewListModule) module : null;
            // A property of another type counts as 0, which disables the layout toggle.
            int enableFeedSwitch = property instanceof NewListModuleValue ? ((NewListModuleValue) property).getNewListModuleData().getEnableFeedSwitch() : 0;
            // Without a DetailNewListModule, with the switch off, or on a pad layout, the tertiary
            // text is hidden and the title is not clickable. The label-tab section below is
            // skipped as well.
            if (detailNewListModule == null || enableFeedSwitch == 0 || DetailUtil.isPadLayout()) {
                cardCommonTitleHelp.setTertiaryVisible(false);
                view.setOnClickListener(null);
            } else {
                cardCommonTitleHelp.setTertiaryVisible(true);
                TextView tertiaryInfoView = cardCommonTitleHelp.tertiaryInfo;
                DetailViewUtils.setTextColorByToken(tertiaryInfoView, "ykn_tertiaryInfo", ContextCompat.getColor(tertiaryInfoView.getContext(), R.color.co_9));
                // Layout mode 1 shows the double-to-single text, and any other mode shows the
                // single-to-double text.
                cardCommonTitleHelp.tertiaryInfo.setText(view.getContext().getResources().getString(detailNewListModule.layoutMode == 1 ? R.string.new_list_title_double_to_single : R.string.new_list_title_single_to_double));
                this.newListModule = detailNewListModule;
                PlayerUtils.setViewAutoTestTag(view, "switch.feed");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        DetailNewListModule listModule = detailNewListModule;
                        int currentMode = listModule.layoutMode;
                        // Mode 1 becomes 2 and every other value becomes 1, so the two always
                        // differ and the block below always runs.
                        int newMode = currentMode == 1 ? 2 : 1;
                        if (currentMode != newMode) {
                            try {
                                // The new mode is stored under detail_new_list/layout_mode. A
                                // failed write is only logged, and the in-memory mode still
                                // changes.
                                LoginHelper.putInt("detail_new_list", "layout_mode", newMode);
                                DebugConfig.isDebugEnabled();
                            } catch (Exception e) {
                                Log.e("relevant_m", "writeUserFeedTypeValue: ", e);
                            }
                            // The mode is set before preloadViews so the views are prepared for
                            // the new layout. Then the child state is reset and the host rebuilds
                            // its content adapter before notifying it, so the list rebinds in the
                            // new layout.
                            listModule.layoutMode = newMode;
                            listModule.preloadViews();
                            listModule.mChildState.reset();
                            PageHost container = listModule.getContainer();
                            container.updateContentAdapter();
                            container.getContentAdapter().notifyDataSetChanged();
                        }
                        // Read after the toggle, so it reflects the new mode: mode 1 reports
                        // "single", and anything else reports "double".
                        String switchFrom = detailNewListModule.layoutMode == 1 ? "single" : "double";
                        HashMap<String, String> trackParams = new HashMap<>(2);
                        trackParams.put("switch_from", switchFrom);
                        PlayerUtHelper.trackWithSpm("switch.feed", trackParams, "switch.feed");
                        // The tertiary text is refreshed from the new mode so it offers the
                        // opposite switch next time.
                        cardCommonTitleHelp.tertiaryInfo.setText(view.getContext().getResources().getString(detailNewListModule.layoutMode == 1 ? R.string.new_list_title_double_to_single : R.string.new_list_title_single_to_double));
                        if (DeviceUtils.isTalkbackEnabled()) {
                            DetailUtils.setFocusDescription(cardCommonTitleHelp, detailNewListModule.layoutMode == 1, true);
                        }
                    }
                });
                if (DeviceUtils.isTalkbackEnabled()) {
                    DetailUtils.setFocusDescription(cardCommonTitleHelp, detailNewListModule.layoutMode == 1, false);
                }
                // The holder is looked up through the page event bus. Without the holder or its
                // activity data, no tabs are shown or refreshed.
                ActivityDataHolder activityDataHolder = MarkRenderer.<ActivityDataHolder>getDataHolder(this.mData.getPageContext().getEventBus());
                if (!(activityDataHolder == null || activityDataHolder.getActivityData() == null)) {
                    this.pendingSession = activityDataHolder.getSession();
                    this.currentShowId = activityDataHolder.getShowId();
                    // This presenter is registered on the bridge controller only when both the
                    // presenter provider and its controller exist.
                    if (!(activityDataHolder.getActivityData().getPresenterProvider() == null || ((DetailPageComponents) activityDataHolder.getActivityData().getPresenterProvider()).getBridgeController() == null)) {
                        ((DetailPageComponents) activityDataHolder.getActivityData().getPresenterProvider()).getBridgeController().presenter = this;
                    }
                    List<DetailSelectTabData> tabs = DetailUtils.parseSelectTabs(activityDataHolder.getTabsJson());
                    if (tabs == null && this.cachedTabs != null) {
                        tabs = this.cachedTabs;
                    }
                    YKRecyclerView labelRecyclerView = this.mView.getLabelRecyclerView();
                    // An empty or missing tab list hides the label row and leaves the adapter and
                    // forceRefresh untouched.
                    if (tabs == null || tabs.size() == 0) {
                        labelRecyclerView.setVisibility(View.GONE);
                    } else {
                        labelRecyclerView.setVisibility(View.VISIBLE);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(labelRecyclerView.getContext(), 0, false);
                        int itemSpacing = labelRecyclerView.getContext().getResources().getDimensionPixelOffset(R.dimen.dim_8);
                        int edgeMargin = labelRecyclerView.getContext().getResources().getDimensionPixelOffset(R.dimen.detail_base_youku_margin_right);
                        if (this.itemDecoration == null) {
                            // Built from the edge margin and half of dim_8; for example, a dim_8
                            // of 16 px gives 8 px as the middle argument.
                            ItemSpacingDecoration decoration = new ItemSpacingDecoration(edgeMargin, itemSpacing / 2, edgeMargin);
                            this.itemDecoration = decoration;
                            labelRecyclerView.addItemDecoration(decoration);
                        }
                        // On first creation the tabs are bound right away. On that same init the
                        // comparison below then finds equal scgIds and returns early, unless
                        // forceRefresh is set.
                        if (this.labelAdapter == null) {
                            this.labelAdapter = new NewListLabelAdapter(new LabelCallbackImpl(this));
                            labelRecyclerView.setAdapter(this.labelAdapter);
                            labelRecyclerView.setLayoutManager(linearLayoutManager);
                            NewListLabelAdapter adapter = this.labelAdapter;
                            adapter.tabs.clear();
                            adapter.tabs.addAll(tabs);
                            adapter.notifyDataSetChanged();
                        }
                        // newListModule is non-null here because this branch requires a
                        // DetailNewListModule. The session is taken only while the field is empty.
                        if (TextUtils.isEmpty(this.defaultSession)) {
                            ModuleValue moduleValue = this.newListModule.mProperty;
                            this.defaultSession = moduleValue != null ? ((DetailModuleValue) moduleValue).getSession() : null;
                            if (DebugConfig.isDebugEnabled()) {
                                StringBuilder builder = MiscUtils.newStringBuilder("mDefaultSession:");
                                builder.append(this.defaultSession);
                                Logger2.logVerbose("NewListTitlePresenter", builder.toString());
                            }
                        }
                        if (!this.forceRefresh) {
                            // Without a forced refresh, lists of equal size are skipped when every scgId matches
                            boolean refreshTabs = true;
                            List<DetailSelectTabData> currentTabs = this.labelAdapter.tabs;
                            if (currentTabs != null && tabs.size() == currentTabs.size()) {
                                refreshTabs = false;
                                // Example: shown [a,b] against new [a,c] differ at index 1, so the
                                // tabs rebind. [a,b] against [a,b] returns without clearing
                                // forceRefresh or scrolling. A null entry on either side counts as
                                // a change.
                                for (int index = 0; index < tabs.size(); index++) {
                                    if (tabs.get(index) == null || currentTabs.get(index) == null || !TextUtils.equals(tabs.get(index).scgId, currentTabs.get(index).scgId)) {
                                        refreshTabs = true;
                                        break;
                                    }
                                }
                            }
                            if (!refreshTabs) {
                                return;
                            }
                        }
                        NewListLabelAdapter adapter = this.labelAdapter;
                        adapter.tabs.clear();
                        adapter.tabs.addAll(tabs);
                        adapter.notifyDataSetChanged();
                        String selectedScgId = this.labelAdapter.selectedScgId;
                        YKRecyclerView labelView = this.mView.getLabelRecyclerView();
                        // Scrolls only when the label list is visible, a tab is selected, and the
                        // list is idle (scroll state 0).
                        if (!(labelView == null || labelView.getVisibility() != View.VISIBLE || TextUtils.isEmpty(selectedScgId) || labelView.getScrollState() != 0)) {
                            int selectedPosition = -1;
                            ActivityDataHolder latestDataHolder = MarkRenderer.<ActivityDataHolder>getDataHolder(this.mData.getPageContext().getEventBus());
                            if (latestDataHolder != null && latestDataHolder.getActivityData() != null) {
                                // The position comes from a fresh parse of the holder's JSON, not
                                // from the adapter's tabs. So when the JSON is null, or lacks the
                                // selected scgId, the list is not scrolled.
                                List<DetailSelectTabData> parsedTabs = DetailUtils.parseSelectTabs(latestDataHolder.getTabsJson());
                                if (parsedTabs != null) {
                                    for (int index = 0; index < parsedTabs.size(); index++) {
                                        if (selectedScgId.equals(parsedTabs.get(index).scgId)) {
                                            selectedPosition = index;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (selectedPosition >= 0) {
                                DetailUtils.scrollToPositionDelayed(labelView, selectedPosition, 100L);
                            }
                        }
                        // Cleared only after a full rebind. The early return above leaves it set.
                        this.forceRefresh = false;
                    }
                }
            }
        } else if (!showLineOnly) {
            view.setVisibility(View.GONE);
        } else {
            View titlePanel = view.findViewById(R.id.title_panel_id);
            if (titlePanel != null && titlePanel.getVisibility() != View.GONE) {
                titlePanel.setVisibility(View.GONE);
            }
        }
    }
}
