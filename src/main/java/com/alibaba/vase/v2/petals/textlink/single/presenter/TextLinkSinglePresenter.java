/*
 * The default text-link variant. It adds nothing to CommonTextLinkSinglePresenter except the row
 * view, which is inflated from the big-font or regular variant-A layout depending on
 * ServiceFacade.isNeedChangeLayout().
 */
package com.alibaba.vase.v2.petals.textlink.single.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.vase.customviews.CommonTextLinkItemTwoLayout;
import com.alibaba.vase.customviews.TextLinkAItemTwoLayout;
import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

public class TextLinkSinglePresenter extends CommonTextLinkSinglePresenter {
    public TextLinkSinglePresenter(String uriStr, String deviceType, View view, IService iService, String componentKey) {
        super(uriStr, deviceType, view, iService, componentKey);
    }

    @Override
    public CommonTextLinkItemTwoLayout generateItemView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        int i;
        if (ServiceFacade.isNeedChangeLayout()) {
            i = R.layout.vase_base_text_link_single_a_bigfont_new_v2;
        } else {
            i = R.layout.vase_base_text_link_single_a_new_v2;
        }
        // Whichever layout is chosen, its root must be a TextLinkAItemTwoLayout, or the cast
        // throws.
        return (TextLinkAItemTwoLayout) layoutInflater.inflate(i, viewGroup, false);
    }
}
