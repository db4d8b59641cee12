/*
 * Shows an error or empty-state card with an image that matches the error type. translateData
 * chooses the type and stores it in a field: it reads errorType from the data when online, and
 * when offline it forces type 1 and a no-network message. doViewInjected later sets the matching
 * drawable on the "image" node, so translateData must run first for the image to match. Inside a
 * two-column component, the desired width is the screen width minus both side margins.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import common.collection.ListUtils;
import app.core.engine.EventDispatcher;
import app.search.core.component.column.TwoColComponent;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.gaiax.GaiaX;

public class SearchItem1036 extends SokuAlveniaBaseDistribution {
    /**
     * Shared between translateData, which writes it, and doViewInjected, which reads it. It stays
     * 0 until translateData runs.
     */
    private int errorType;

    /**
     * Type 1 maps to the network image and types 3 to 5 to the exception image. Types 2 and 6 and
     * any other value, including 0, map to the empty image.
     */
    private int getResource(int errorType) {
        switch (errorType) {
            case 1:
                return R.drawable.ykn_error_net_s;
            case 2:
                return R.drawable.ykn_error_empty_s;
            case 3:
            case 4:
            case 5:
                return R.drawable.ykn_error_exception_s;
            case 6:
                return R.drawable.ykn_error_empty_s;
        }
        return R.drawable.ykn_error_empty_s;
    }

    @Override
    public Boolean doViewInjected(AlveNiaCommonPresenter presenter, GaiaX.m_2 renderRequest, View view) {
        EventDispatcher dispatcher = GaiaX.i().h();
        if (dispatcher == null) {
            // Without a dispatcher it returns false and skips the base injection entirely.
            return false;
        }
        View imageView = dispatcher.findView(renderRequest, "image");
        if (imageView instanceof ImageView) {
            ((ImageView) imageView).setImageResource(getResource(errorType));
            SearchUtils.hideFromAccessibility(imageView);
        }
        return super.doViewInjected(presenter, renderRequest, view);
    }

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel model, Context context) {
        if (model != null && model.getIItem() != null && model.getIItem().getComponent() instanceof TwoColComponent) {
            // For example, a 1080 px screen with a 36 px left margin token gives 1080 − 72 = 1008.
            return (float) ResCacheUtil.getInstance().screenWidth - SizeTokens.getIntToken(context, "youku_margin_left") * 2;
        }
        return super.getDefaultDesireWidth(model, context);
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject data) {
        JSONObject translateData = super.translateData(presenter, data);
        // Being offline overrides whatever errorType the data carries.
        if (ListUtils.isNetworkAvailable()) {
            errorType = translateData.getIntValue("errorType");
        } else {
            errorType = 1;
            translateData.put("noResultText", "您还没有连接网络哟~");
        }
        return translateData;
    }
}
