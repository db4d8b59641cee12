/*
 * Text-link variant F. It wires both the cover image and the arrow to one click handler. That
 * handler reads the BasicItemValue tagged on the flipper's current view, reports the click and
 * routes the item's action. init adds the model's title and cover image on top of the common
 * setup. Rows always come from a single layout, with no big-font alternative.
 */
package com.alibaba.vase.v2.petals.textlink.single.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.action.ActionRouter2;
import app.core.arch.report.ReportUtils;
import app.core.arch.item.ComponentItem;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.vase.customviews.CommonTextLinkItemTwoLayout;
import com.alibaba.vase.customviews.TextLinkFItemTwoLayout;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$Model;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

public class TextLinkSingleFPresenter extends CommonTextLinkSinglePresenter {
    public TextLinkSingleFPresenter(String uriStr, String deviceType, View view, IService iService, String componentKey) {
        super(uriStr, deviceType, view, iService, componentKey);
        this.itemOffset = 0;
        // The listeners are attached in the constructor, before any init. They read the flipper
        // only when tapped. The arrow is wired only when the cover image exists, and
        // text_link_arrow must be present in the view, or setOnClickListener throws
        // NullPointerException.
        ImageView turlImageView = this.mView.getTurlImageView();
        if (turlImageView != null) {
            turlImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextLinkSingleFPresenter.this.onItemClick(view);
                }
            });
            view.findViewById(R.id.text_link_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextLinkSingleFPresenter.this.onItemClick(view);
                }
            });
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // The title is pushed to the view on each bind. Only the variant-F view displays it; the
        // base view ignores setTitle.
        this.mView.setTitle(this.mModel.getTitle());
        this.mView.setImageUrl(this.mModel.getImageUrl());
    }

    @Override
    public CommonTextLinkItemTwoLayout generateItemView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The root of this single layout must be a TextLinkFItemTwoLayout, whatever the font mode.
        return (TextLinkFItemTwoLayout) layoutInflater.inflate(R.layout.vase_base_text_link_single_f_v2, viewGroup, false);
    }

    /**
     * This is the shared handler for the cover and the arrow. The click is reported against the
     * tapped view, so the two are tracked separately. A current view without a BasicItemValue tag
     * does nothing.
     */
    public void onItemClick(View view) {
        BasicItemValue basicItemValue;
        View currentView = this.viewFlipper.getCurrentView();
        if (!(currentView == null || currentView.getTag() == null || !(currentView.getTag() instanceof BasicItemValue) || (basicItemValue = (BasicItemValue) currentView.getTag()) == null)) {
            ServiceFacade.reportClick(view, DebugModule.buildItemStatParams(basicItemValue), ReportUtils.buildTrackTag(this.mData.getPageContext().getPageName(), "common"));
            ActionRouter2.routeAction(this.mService, basicItemValue.action);
        }
    }
}
