/*
 * Text-link variant B. After the common setup it shows the model's cover image and makes a tap on
 * that image act on whichever item the flipper is showing: the click is reported, then that item's
 * action is routed. Item rows come from one of two layouts, chosen by
 * ServiceFacade.isNeedChangeLayout(). The click handler reads itemList, viewFlipper, mData and
 * mService from the inherited presenter state at tap time, not at init time.
 */
package com.alibaba.vase.v2.petals.textlink.single.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.action.ActionRouter2;
import app.core.arch.report.ReportUtils;
import app.core.arch.item.ComponentItem;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.vase.customviews.CommonTextLinkItemTwoLayout;
import com.alibaba.vase.customviews.TextLinkBItemTwoLayout;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$Model;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

public class TextLinkSingleBPresenter extends CommonTextLinkSinglePresenter {
    public TextLinkSingleBPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        this.mView.setImageUrl(this.mModel.getImageUrl());
        // The cover image is optional in the layout. Without it, no click handling is installed
        // and the image URL set above has no visible effect.
        final TUrlImageView turlImageView = this.mView.getTurlImageView();
        if (turlImageView != null) {
            turlImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The displayed child index is used directly as an itemList index, so child N
                    // is paired with entry N. An index at or past the list size is ignored. For
                    // example, with 3 items and child 3 showing, the tap does nothing.
                    int displayedChild = TextLinkSingleBPresenter.this.viewFlipper.getDisplayedChild();
                    if (TextLinkSingleBPresenter.this.itemList != null && TextLinkSingleBPresenter.this.itemList.size() > displayedChild) {
                        ComponentItem componentItem = TextLinkSingleBPresenter.this.itemList.get(displayedChild);
                        // The click is reported with the item's entity params and a "common" track
                        // tag for the current page name before the item's action is routed.
                        ServiceFacade.reportClick(turlImageView, DebugModule.buildEntityParams(componentItem), ReportUtils.buildTrackTag(TextLinkSingleBPresenter.this.mData.getPageContext().getPageName(), "common"));
                        // getProperty() is cast to BasicItemValue, so a property of any other type
                        // throws ClassCastException here.
                        ActionRouter2.routeAction(TextLinkSingleBPresenter.this.mService, ((BasicItemValue) componentItem.getProperty()).action);
                    }
                }
            });
        }
    }

    @Override
    public CommonTextLinkItemTwoLayout generateItemView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        int layoutId;
        // The big-font layout is used when isNeedChangeLayout() is true, otherwise the regular
        // one. Either root must be a TextLinkBItemTwoLayout for the cast to succeed.
        if (ServiceFacade.isNeedChangeLayout()) {
            layoutId = R.layout.vase_base_text_link_single_b_bigfont_v2;
        } else {
            layoutId = R.layout.vase_base_text_link_single_b_v2;
        }
        return (TextLinkBItemTwoLayout) layoutInflater.inflate(layoutId, viewGroup, false);
    }
}
