/*
 * Presents a module's headline row: title, icon, keyword link, badge, dot, change-content view and
 * an optional CRM sale label. init pushes model data into the view, applies layout margin and
 * padding, and binds trackers whose params merge each action's report extend with the model's
 * extend. onClick routes each child view to its action. onMessage counts sale exposures per day in
 * persisted storage through reportCrmSaleExpose, when the page becomes hidden or the item is
 * recycled. The static layout helpers are also called by other title presenters.
 */
package com.alibaba.vase.v2.petals.title.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import c.a.a.a.a.h2.crm.CrmSaleDTO;
import app.action.ActionRouter2;
import common.base.arch.util.ModuleTypeChecker;
import app.core.data.feed.layout.ComponentAdapter;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.pip.state.ResponsiveIntelligence;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model;
import com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Presenter;
import com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKIconFontTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonTitlePresenter<D extends ComponentItem> extends AbsPresenter<CommonTitleViewContract$Model<D>, CommonTitleViewContract$View, D> implements CommonTitleViewContract$Presenter<CommonTitleViewContract$Model<D>, D>, View.OnClickListener {
    /**
     * Holds the icon view bound in the latest init. reportCrmSaleExpose and onClick use it to
     * recognise the sale label.
     */
    public TextView saleView;
    /**
     * The last visibility reported by the fragment; it stays null until the first visibility
     * message arrives.
     */
    public Boolean lastVisible;

    public CommonTitlePresenter(String modelName, String viewName, View view, IService service, String config) {
        super(modelName, viewName, view, service, config);
        // One listener serves all four child views, and onClick tells them apart by identity.
        this.mView.setOnDotClickListener(this);
        this.mView.setOnBadgeClickListener(this);
        this.mView.setOnActionClickListener(this);
        this.mView.setOnTitleClickListener(this);
    }

    /**
     * Sets the top margin of the item's ComponentAdapter layout helper: zero for no-margin module
     * types, the dim_9 dimension for small-margin types, and otherwise the
     * "youku_module_margin_top" style value. Nothing happens unless the view, item, component,
     * adapter and a ComponentAdapter layout helper are all present.
     */
    public static void applyModuleMarginTop(View view, ComponentItem item) {
        int smallMargin = DimenUtils.getDimen(R.dimen.dim_9);
        if (view != null && item != null && item.getComponent() != null && item.getComponent().getAdapter() != null && MiscUtils.getLayoutHelper(item) != null && MiscUtils.getLayoutHelper(item) instanceof ComponentAdapter) {
            ComponentAdapter componentAdapter = (ComponentAdapter) MiscUtils.getLayoutHelper(item);
            if (ModuleTypeChecker.getModuleType(item) != null) {
                if (ModuleTypeChecker.isNoMarginType(item)) {
                    if (componentAdapter.marginTop != 0) {
                        componentAdapter.marginTop = 0;
                    }
                } else if (ModuleTypeChecker.isSmallMarginType(item)) {
                    if (componentAdapter.marginTop != smallMargin) {
                        componentAdapter.marginTop = smallMargin;
                    }
                } else {
                    // For known module types, a failure while resolving the style value is caught
                    // and the margin keeps its previous value. The branch for a null module type
                    // below has no such guard.
                    try {
                        int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
                        int topMargin = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(item), "youku_module_margin_top");
                        if (componentAdapter.marginTop != topMargin) {
                            componentAdapter.marginTop = topMargin;
                        }
                    } catch (Throwable e) {
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
                int topMargin = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(item), "youku_module_margin_top");
                if (componentAdapter.marginTop != topMargin) {
                    componentAdapter.marginTop = topMargin;
                }
            }
        }
    }

    /**
     * Reads the "youku_margin_left" style value and applies it to both left and right padding,
     * zeroing top and bottom. The first parameter is the view being padded.
     */
    public static void applyLeftPadding(View leftMargin, ComponentItem item) {
        int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
        int leftMargin2 = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(item), "youku_margin_left");
        // Only the left padding is compared, so a view whose left side already matches is left
        // unchanged even if its right side differs.
        if (leftMargin.getPaddingLeft() != leftMargin2) {
            leftMargin.setPadding(leftMargin2, 0, leftMargin2, 0);
        }
    }

    /**
     * Counts today's exposures of the visible sale label for each node key. An empty value, or one
     * from another day, is reset to today plus "_1". Today's value ending in "_3" becomes today's
     * date plus "_4".
     */
    public final void reportCrmSaleExpose() {
        TextView textView = this.saleView;
        // Requires the label to be visible and the model to hold a sale, so a label that init hid
        // is never counted.
        if (textView != null && textView.getVisibility() == View.VISIBLE && ((CommonTitleViewContract$Model) this.mModel).getCrmSale() != null) {
            CrmSaleDTO crmSale = ((CommonTitleViewContract$Model) this.mModel).getCrmSale();
            if (!TextUtils.isEmpty(crmSale.nodeKey)) {
                // The stored value has the form "yyyy-MM-dd_count"
                String saved = LoginHelper.getString("HOME_TITLE_CRM_SALE", crmSale.nodeKey);
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                if (TextUtils.isEmpty(saved)) {
                    LoginHelper.putString("HOME_TITLE_CRM_SALE", crmSale.nodeKey, today + "_1");
                } else if (saved.startsWith(today)) {
                    // The count is the part after the first underscore, plus one.
                    int count = Integer.parseInt(saved.split("_")[1]) + 1;
                    LoginHelper.putString("HOME_TITLE_CRM_SALE", crmSale.nodeKey, today + "_" + count);
                } else {
                    LoginHelper.putString("HOME_TITLE_CRM_SALE", crmSale.nodeKey, today + "_1");
                }
                Log.e("CrmSaleDTO", "countTodayExpose, nodekey = " + crmSale.nodeKey + " res = " + LoginHelper.getString("HOME_TITLE_CRM_SALE", crmSale.nodeKey));
            }
        }
    }

    @Override
    public void init(D data) {
        // The comparison is taken before super.init so that it sees the previously bound item.
        // Margin and padding are then reapplied only when a different item is bound.
        boolean dataChanged = this.mData != data;
        super.init(data);
        if (dataChanged) {
            applyModuleMarginTop(this.mView.getRenderView(), data);
            applyLeftPadding(this.mView.getRenderView(), data);
        }
        CommonTitleViewContract$Model commonTitleViewContract$Model = (CommonTitleViewContract$Model) this.mModel;
        CommonTitleViewContract$View commonTitleViewContract$View = this.mView;
        commonTitleViewContract$View.setText(commonTitleViewContract$Model.getIcon());
        String title = commonTitleViewContract$Model.getTitle();
        String titleImg = commonTitleViewContract$Model.getTitleImg();
        int defaultValue = IntStyleResolver.DEFAULT_VALUE;
        commonTitleViewContract$View.setDescription(title, titleImg, IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "module_headline"), commonTitleViewContract$Model.hasAction());
        TextItem firstKeyword = commonTitleViewContract$Model.getFirstKeyword();
        // The keyword's dot-update flag is computed here, and onClick later clears it for the same
        // first keyword.
        commonTitleViewContract$View.bindKeyword(firstKeyword, IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "module_headline_linktext"), commonTitleViewContract$Model.isDotUpdateVisible(firstKeyword), commonTitleViewContract$Model.isDotVisible());
        commonTitleViewContract$View.setBadge(commonTitleViewContract$Model.isDotVisible(), IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "module_headline_linktext"), commonTitleViewContract$Model.hasChangeAndKeyword());
        commonTitleViewContract$View.setIcon(commonTitleViewContract$Model.getBadgeText());
        // Each tracker is bound only when its action exists and its view is visible, so hidden
        // views get no tracking.
        if (((CommonTitleViewContract$Model) this.mModel).getAction() != null && DebugModule.isVisible(this.mView.getTitleView())) {
            AbsPresenter.bindAutoTracker(this.mView.getTitleView(), buildTrackParams(((CommonTitleViewContract$Model) this.mModel).getAction()), null);
        }
        if (((CommonTitleViewContract$Model) this.mModel).getIconAction() != null && DebugModule.isVisible(this.mView.getDotView())) {
            AbsPresenter.bindAutoTracker(this.mView.getDotView(), buildTrackParams(((CommonTitleViewContract$Model) this.mModel).getIconAction()), null);
        }
        if (((CommonTitleViewContract$Model) this.mModel).getTitleAction() != null && DebugModule.isVisible(this.mView.getBadgeView())) {
            // The title action's params are shared. The badge gets full tracking, and the action
            // view gets click-only tracking with the same params.
            Map<String, String> buildTrackParams = buildTrackParams(((CommonTitleViewContract$Model) this.mModel).getTitleAction());
            AbsPresenter.bindAutoTracker(this.mView.getBadgeView(), buildTrackParams, null);
            if (DebugModule.isVisible(this.mView.getActionView())) {
                AbsPresenter.bindAutoTracker(this.mView.getActionView(), buildTrackParams, "only_click_tracker");
            }
        }
        if (((CommonTitleViewContract$Model) this.mModel).getChangeAction() != null && DebugModule.isVisible(this.mView.getContentView())) {
            AbsPresenter.bindAutoTracker(this.mView.getContentView(), buildTrackParams(((CommonTitleViewContract$Model) this.mModel).getChangeAction()), null);
        }
        CrmSaleDTO crmSale = ((CommonTitleViewContract$Model) this.mModel).getCrmSale();
        YKIconFontTextView iconView = this.mView.getIconView();
        // saleView is refreshed on every init, even when no sale is shown, so exposure checks
        // always look at the current icon view.
        this.saleView = iconView;
        // The label is shown only for an enabled sale. Otherwise it is hidden, which also stops
        // reportCrmSaleExpose from counting it.
        if (crmSale != null && crmSale.enabled) {
            DebugModule.showView(iconView);
            this.saleView.setText(crmSale.title);
            this.saleView.setOnClickListener(this);
            AbsPresenter.bindAutoTracker(this.saleView, buildTrackParams(crmSale.action), "only_click_tracker");
        } else {
            DebugModule.hideView(iconView);
        }
    }

    @Override
    public void onClick(View data) {
        // Badge and action views share the title action. After routing, a keyword whose update dot
        // is visible gets a fixed replacement text and a cleared dot-update flag, and is rebound
        // without the update dot.
        if (data == this.mView.getBadgeView() || data == this.mView.getActionView()) {
            ActionRouter2.doAction(this.mService, ((CommonTitleViewContract$Model) this.mModel).getTitleAction());
            try {
                TextItem item = ((CommonTitleViewContract$Model) this.mModel).getFirstKeyword();
                if (((CommonTitleViewContract$Model) this.mModel).isDotUpdateVisible(item)) {
                    item.text = "\u66f4\u591a";
                    ((CommonTitleViewContract$Model) this.mModel).setDotUpdate(item, false);
                    this.mView.bindKeyword(item, IntStyleResolver.resolveStyle(this.mData, "module_headline_linktext"), false, ((CommonTitleViewContract$Model) this.mModel).isDotVisible());
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        } else if (data == this.mView.getTitleView()) {
            ActionRouter2.doAction(this.mService, ((CommonTitleViewContract$Model) this.mModel).getAction());
        } else if (data == this.mView.getDotView()) {
            ActionRouter2.doAction(this.mService, ((CommonTitleViewContract$Model) this.mModel).getIconAction());
        } else if (data == this.mView.getContentView()) {
            // Change-content clicks act only while the dot is visible; they ask the service to
            // refresh the module's last component.
            if (((CommonTitleViewContract$Model) this.mModel).isDotVisible()) {
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("targetScope", "component");
                    boolean hasDisplayNum = false;
                    List components = this.mData.getModule().getComponents();
                    // Targets the last component; with three components, targetIndexs is {2}. An
                    // empty list throws here, and the catch below swallows it.
                    ModuleComponent moduleComponent = (ModuleComponent) components.get(components.size() - 1);
                    if (moduleComponent != null) {
                        params.put("targetIndexs", new int[]{components.size() - 1});
                        // With responsive support and a component index above 0, an Integer
                        // "displayNum" from the component's data map is used. Otherwise the
                        // BasicComponentValue displayNum field fills it.
                        if (ResponsiveIntelligence.isResponsiveSupported() && moduleComponent.getIndex() > 0) {
                            Object displayNum = moduleComponent.getProperty().getData().get("displayNum");
                            if (displayNum != null && (displayNum instanceof Integer)) {
                                params.put("displayNum", displayNum);
                                hasDisplayNum = true;
                            }
                        }
                        if (!hasDisplayNum) {
                            params.put("displayNum", ((BasicComponentValue) moduleComponent.getProperty()).displayNum);
                        }
                        this.mService.invokeService("kubus://component/notification/change_content", params);
                    }
                } catch (Throwable e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (data == this.saleView && ((CommonTitleViewContract$Model) this.mModel).getCrmSale() != null) {
            ActionRouter2.doAction(this.mService, ((CommonTitleViewContract$Model) this.mModel).getCrmSale().action);
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // Only two message types are handled here, and every message, handled or not, is still
        // passed on to super.onMessage.
        if (!type.equals("kubus://fragment/notification/on_fragment_user_visible_hint")) {
            if (type.equals("onRecycled")) {
                reportCrmSaleExpose();
            }
        } else if (map != null) {
            Object visible = map.get("isVisibleToUser");
            if (visible instanceof Boolean) {
                boolean isVisibleToUser = (Boolean) visible;
                Boolean lastVisible = this.lastVisible;
                // Count an exposure when the page goes from visible to hidden
                if ((lastVisible == null || lastVisible) && !isVisibleToUser) {
                    reportCrmSaleExpose();
                }
                this.lastVisible = isVisibleToUser;
            }
        }
        return super.onMessage(type, map);
    }

    /**
     * Returns null when the action is null. Otherwise it merges the action's report extend with
     * the model's extend into tracker params.
     */
    public final Map<String, String> buildTrackParams(Action data) {
        Map<String, String> map = null;
        if (data != null) {
            map = DebugModule.buildParams(data.getReportExtend(), ((CommonTitleViewContract$Model) this.mModel).getExtend(), null);
        }
        return map;
    }
}
