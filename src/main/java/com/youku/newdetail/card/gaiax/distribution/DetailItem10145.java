/*
 * Gives a GaiaX item card a rounded, shadowed background in the elevated primary color and turns
 * its taps into container-level "doAction" service calls. The shadow is applied to the presenter's
 * render view on both injection and update, before the base handling. The default desired width is
 * a base dimension reduced by 5dp on each side.
 */
package com.youku.newdetail.card.gaiax.distribution;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.base.detail.common.view.HomePageContentDelegate;
import detail.common.util.DetailViewUtils;
import detail.util.CommonUtil;
import app.base.alvenia.event.params.EventParams;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.newdetail.card.gaiax.DetailGaiaxBaseDistribution;

import java.util.HashMap;

public class DetailItem10145 extends DetailGaiaxBaseDistribution {
    private void updateShadow(View view) {
        // Builds the shadow settings from theme values and applies them to the given view in one
        // call.
        int elevatedPrimaryColor = DetailViewUtils.getElevatedPrimaryColor();
        int shadowColor = Color.parseColor("#0F000000");
        int shadowRadius = CommonUtil.dipToPx(view.getContext(), 5.0f);
        // Converting zero dp always yields 0, so the shadow is not shifted vertically.
        int offsetY = CommonUtil.dipToPx(view.getContext(), 0.0f);
        int cornerRadius = view.getContext().getResources().getDimensionPixelSize(R.dimen.radius_secondary_medium);
        HomePageContentDelegate.Builder builder = new HomePageContentDelegate.Builder();
        builder.backgroundColor = elevatedPrimaryColor;
        builder.shape = 0;
        builder.shadowColor = shadowColor;
        builder.shadowRadius = shadowRadius;
        // All four corners use the same secondary-medium radius.
        builder.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        builder.offsetX = 0;
        builder.offsetY = offsetY;
        HomePageContentDelegate.applyShadow(view, builder.build());
    }

    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter alveNiaCommonPresenter, EventParams eventParams) {
        View view = eventParams.view;
        // A missing source view yields FALSE and no action is dispatched.
        if (view == null) {
            return Boolean.FALSE;
        }
        HashMap hashMap = new HashMap(3);
        hashMap.put("action_level", alveNiaCommonPresenter.getIItem().getProperty().getLevel());
        hashMap.put("action_item", alveNiaCommonPresenter.getIItem());
        hashMap.put("action_view", view);
        hashMap.put("targetScope", "container");
        alveNiaCommonPresenter.getService().invokeService("doAction", hashMap);
        return Boolean.TRUE;
    }

    @Override
    public Boolean doViewInjected(AlveNiaCommonPresenter alveNiaCommonPresenter, GaiaX.m_2 nodeContext, View view) {
        // The shadow goes on the card's whole render view, not on the node view passed in.
        updateShadow(alveNiaCommonPresenter.getView().getRenderView());
        return super.doViewInjected(alveNiaCommonPresenter, nodeContext, view);
    }

    @Override
    public Boolean doViewUpdated(AlveNiaCommonPresenter alveNiaCommonPresenter, GaiaX.m_2 nodeContext, View view) {
        updateShadow(alveNiaCommonPresenter.getView().getRenderView());
        return super.doViewUpdated(alveNiaCommonPresenter, nodeContext, view);
    }

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel alveNiaCommonModel, Context context) {
        // Two times 5dp, the same amount as the shadow radius, is taken off the base width: at
        // density 2 that is 20px less than the dimension.
        return Float.valueOf(context.getResources().getDimension(R.dimen.public_base_252px) - (CommonUtil.dipToPx(context, 5.0f) * 2));
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter alveNiaCommonPresenter, JSONObject json) {
        // No item-specific data changes are made; the JSON passes straight to the base
        // translation.
        return super.translateData(alveNiaCommonPresenter, json);
    }
}
