/*
 * Fills a horizontal LinearLayout with the top navigation views that a page's PageValue asks for.
 * buildItems clears the container and adds each enabled view through addItemView, which binds it
 * to the page data and style. addItemView inserts at index 0, so views added earlier end up
 * further right. addedCount is shared between the two: buildItems resets it, and addItemView uses
 * it to give the rightmost view its own margin.
 */
package app.topnav;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.node.view.contract.EditableItemView;
import app.node.view.edit.EditModeButton;
import app.core.resource.util.DimenUtils;
import app.style.PixelStyleParser;

import com.alibaba.fastjson.JSONArray;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.page.PageValue;
import com.youku.node.view.topNavi.NodeBackFlowView;
import com.youku.node.view.topNavi.NodeFavorView;
import com.youku.node.view.topNavi.NodeFollowView;
import com.youku.node.view.topNavi.NodeReserveView;
import com.youku.node.view.topNavi.NodeRuleView;
import com.youku.node.view.topNavi.NodeSceneView;
import com.youku.node.view.topNavi.NodeSearchView;
import com.youku.node.view.topNavi.TopRouterView;

import node.page.support.NodeUriParams;

public class TopNaviBuilder {

    public final LinearLayout container;
    public final NodeUriParams host;

    public PageValue pageValue;
    public Style style;
    public EditModeButton extraView;

    /**
     * Margin for the first, rightmost view when it is not large. marginLarge is used when it is
     * large, and marginSmall for all later views.
     */
    public final int marginRight;
    public final int marginSmall;
    public final int marginLarge;
    /**
     * Number of views added since the last buildItems; only the value 0 changes the margin.
     */
    public int addedCount;
    public IContext pageContext;

    public TopNaviBuilder(LinearLayout container, NodeUriParams host, PageValue pageValue, Style style, IContext pageContext) {
        this.container = container;
        this.host = host;
        this.pageValue = pageValue;
        this.style = style;
        marginRight = PixelStyleParser.getPixelValue("youku_margin_right");
        marginSmall = DimenUtils.getDimen(R.dimen.dim_8);
        marginLarge = DimenUtils.getDimen(R.dimen.dim_10);
        this.pageContext = pageContext;
    }

    public final void addItemView(View view, int w, int h, boolean large) {
        // Channel pages bind with no style.
        Style currentStyle = host != null && host.isChannel() ?
                null :
                style;
        // Every view passed must implement EditableItemView, or the cast throws.
        EditableItemView itemView = (EditableItemView) view;
        itemView.bind(pageValue, currentStyle);
        itemView.updateAccessibility();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        // For example, search (large) and then favor: search gets marginLarge, and favor gets
        // marginSmall and sits to the left of it.
        lp.rightMargin = (addedCount++ == 0) ?
                (large ? marginLarge : marginRight) :
                marginSmall;
        // Index 0 places the new view at the left edge.
        container.addView(view, 0, lp);
    }

    public void buildItems(boolean canClickSearchWithAdolescentModel, boolean showEdit) {
        LinearLayout container = this.container;
        // Returns without clearing anything if the container or the page data is missing.
        if (container == null) return;
        PageValue pageValue = this.pageValue;
        if (pageValue == null) return;
        addedCount = 0;
        container.removeAllViews();

        Context context = container.getContext();
        int iconSize = DimenUtils.getContextDimen(context, R.dimen.resource_size_24);
        int iconSizeLarge = DimenUtils.getContextDimen(context, R.dimen.resource_size_26);

        // 搜索，节点配置了searchInfo
        if (pageValue.searchInfo != null || canClickSearchWithAdolescentModel && !ServiceFacade.isAdolescentMode(context)) {
            // && binds tighter than ||, so search shows if searchInfo exists, or if the flag is
            // set and adolescent mode is off.
            addItemView(new NodeSearchView(context, null), iconSize, iconSize, true);
        }

        // 剧场情景节点
        if (pageValue.scene != null) {
            addItemView(new NodeSceneView(context, null), iconSize, iconSize, true);
        }

        // 收藏
        if (!ServiceFacade.isBrowseMode(context) && pageValue.favor != null) {
            // The favourite, follow and reserve views are left out in browse mode.
            addItemView(new NodeFavorView(context, null), DimenUtils.getDimen(R.dimen.resource_size_60), iconSizeLarge, false);
        }

        // 关注
        if (!ServiceFacade.isBrowseMode(context) && pageValue.follow != null) {
            addItemView(new NodeFollowView(context, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }

        // 预约
        if (!ServiceFacade.isBrowseMode(context) && pageValue.subscribe != null) {
            addItemView(new NodeReserveView(context, null), DimenUtils.getContextDimen(context, R.dimen.resource_size_56), iconSize, false);
        }

        //跳转列表
        if (pageValue.data != null && pageValue.data.containsKey("scenes")) {
            // The router view is added only when "scenes" holds a non-empty array.
            JSONArray scenes = pageValue.data.getJSONArray("scenes");
            if (scenes != null && scenes.size() > 0) {
                TopRouterView routerView = new TopRouterView(context, null);
                addItemView(routerView, ViewGroup.LayoutParams.WRAP_CONTENT, iconSize, true);
            }
        }

        // 规则
        if (pageValue.rule != null) {
            addItemView(new NodeRuleView(context, null), ViewGroup.LayoutParams.WRAP_CONTENT, iconSize, true);
        }

        //挽留
        if (pageValue.backFlow != null && !TextUtils.isEmpty(pageValue.backFlow.title)) {
            // The back-flow view needs a non-empty title.
            NodeBackFlowView backFlowView = new NodeBackFlowView(context, null);
            addItemView(backFlowView, ViewGroup.LayoutParams.WRAP_CONTENT, iconSizeLarge, false);
        }

        // 编辑按钮
        if (showEdit) {
            // The edit button is kept in extraView and replaced on each build with showEdit true.
            // It is added last, so it sits leftmost.
            extraView = new EditModeButton(context, host, pageContext);
            addItemView(extraView, iconSize, iconSize, true);
        }
    }

}
