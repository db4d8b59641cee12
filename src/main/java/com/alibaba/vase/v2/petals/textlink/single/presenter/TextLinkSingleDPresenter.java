/*
 * Text-link variant D. It inflates its rows from a big-font or regular layout and shows the
 * model's cover image. A tap on the cover acts on the BasicItemValue tagged on the flipper's
 * current view: it reports the click, then routes that item's action. Each init also sets the
 * component's layout helper bottom margin to half of the styled component bottom margin, so the
 * spacing is recomputed from the current style data on every bind.
 */
package com.alibaba.vase.v2.petals.textlink.single.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.data.feed.layout.ComponentAdapter;
import app.action.ActionRouter2;
import app.common.helpers.MiscUtils;
import app.core.arch.report.ReportUtils;
import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.vase.customviews.CommonTextLinkItemTwoLayout;
import com.alibaba.vase.customviews.TextLinkDItemTwoLayout;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$Model;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

public class TextLinkSingleDPresenter extends CommonTextLinkSinglePresenter {
    public TextLinkSingleDPresenter(String uriStr, String deviceType, View view, IService iService, String componentKey) {
        super(uriStr, deviceType, view, iService, componentKey);
        // The inherited itemOffset is set to 0 right after the base constructor runs, overriding
        // whatever value it had.
        this.itemOffset = 0;
    }

    @Override
    public CommonTextLinkItemTwoLayout generateItemView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        int i;
        // The big-font layout is used when isNeedChangeLayout() is true. The inflated root must be
        // a TextLinkDItemTwoLayout.
        if (ServiceFacade.isNeedChangeLayout()) {
            i = R.layout.vase_base_text_link_single_d_bigfont_v2;
        } else {
            i = R.layout.vase_base_text_link_single_d_v2;
        }
        return (TextLinkDItemTwoLayout) layoutInflater.inflate(i, viewGroup, false);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        this.mView.setImageUrl(this.mModel.getImageUrl());
        final TUrlImageView turlImageView = this.mView.getTurlImageView();
        if (turlImageView != null) {
            turlImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BasicItemValue basicItemValue;
                    // Unlike variant B, the item comes from the current view's tag, not from an
                    // itemList index. A null view, a missing tag or a tag that is not a
                    // BasicItemValue turns the tap into a no-op.
                    View currentView = TextLinkSingleDPresenter.this.viewFlipper.getCurrentView();
                    if (!(currentView == null || currentView.getTag() == null || !(currentView.getTag() instanceof BasicItemValue) || (basicItemValue = (BasicItemValue) currentView.getTag()) == null)) {
                        ServiceFacade.reportClick(turlImageView, DebugModule.buildItemStatParams(basicItemValue), ReportUtils.buildTrackTag(TextLinkSingleDPresenter.this.mData.getPageContext().getPageName(), "common"));
                        ActionRouter2.routeAction(TextLinkSingleDPresenter.this.mService, basicItemValue.action);
                    }
                }
            });
        }
        // Each step of the chain is null-checked before the layout helper is touched, so a partly
        // bound item simply skips the margin update.
        if (this.mView != null && this.mView.getRenderView() != null && componentItem != null && componentItem.getComponent() != null) {
            // getLayoutHelper is consulted only when the component has an adapter. Its result must
            // also be a ComponentAdapter, or the margin is left alone.
            if ((componentItem.getComponent().getAdapter() != null ? MiscUtils.getLayoutHelper(componentItem) : null) != null && (MiscUtils.getLayoutHelper(componentItem) instanceof ComponentAdapter)) {
                ComponentAdapter findLayoutComponent = (ComponentAdapter) MiscUtils.getLayoutHelper(componentItem);
                // half of the component's bottom margin
                int resolveStyle = SizeStyleResolver.resolveStyle(this.mData, "youku_comp_margin_bottom") / 2;
                // The margin is written only when it differs. For example, a style value of 25
                // gives 12 by integer division, and a helper already at 12 is left unchanged.
                if (findLayoutComponent.marginBottom != resolveStyle) {
                    findLayoutComponent.marginBottom = resolveStyle;
                }
            }
        }
    }
}
