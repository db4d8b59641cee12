/*
 * Handles a GaiaX search card that hides its subtitle when the title wraps past one line, on both
 * view injection and view update. Its width comes from SearchUtils.getCardHeightRatio with 170
 * unless a positive width is requested. Before base click handling it runs handlePayJson on the
 * tapped node's data.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import search.util.SearchUtils;
import app.core.engine.EventDispatcher;
import app.core.template.event.gesture.GaiaXEvent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.gaiax.GaiaX;

public class SearchItem1515 extends SokuAlveniaBaseDistribution {

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject dataJson) {
        return super.translateData(presenter, dataJson);
    }

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel presenter, Context activity) {
       // The item is read directly, and getResponsiveWidth returns 0 for a null item before this
       // is reached.
       return SearchUtils.getCardHeightRatio(presenter.getIItem().getPageContext(), 170);
    }

    @Override
    public Float getResponsiveWidth(AlveNiaCommonModel presenter, Context activity, float desireWidth) {
        if (desireWidth > 0) return desireWidth;
        if (presenter.getIItem() == null) return 0f;
        return getDefaultDesireWidth(presenter, activity);
    }

    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent event) {
        Object eventSource = event.nodeParams;
        // Only GaiaX node params have their data passed to handlePayJson, and other sources go
        // straight to the base dispatcher.
        if (eventSource instanceof GaiaX.m_2) {
            JSONObject jsonObject = ((GaiaX.m_2) eventSource).f;
            if (jsonObject != null) {
                SearchUtils.handlePayJson(jsonObject);
            }
        }
        return super.doDispatchEvent(presenter, event);
    }

    @Override
    public Boolean doViewInjected(AlveNiaCommonPresenter presenter, GaiaX.m_2 params,
                                  View view) {
        updateTitleView(presenter, params, view);
        return true;
    }

    @Override
    public Boolean doViewUpdated(AlveNiaCommonPresenter presenter, GaiaX.m_2 params, View view) {
        updateTitleView(presenter, params, view);
        return true;
    }

    private void updateTitleView(AlveNiaCommonPresenter presenter, final GaiaX.m_2 params, final View view) {
        // Nothing changes without the GaiaX event dispatcher, a TextView title or a non-empty
        // subtitle, so in those cases the subtitle keeps whatever visibility it had.
        final EventDispatcher eventDispatcher = GaiaX.i().h();
        if (eventDispatcher == null) {
            return;
        }
        final View title = eventDispatcher.findView(params, "title");
        if (title instanceof TextView) {
            JSONObject jsonObject = params.f;
            if (jsonObject != null && !TextUtils.isEmpty(jsonObject.getString("subtitle"))) {
                // 获取标题控件的行数，如果标题多于一行，则隐藏副标题
                title.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posting delays this read until after the pending layout, when the line
                        // count reflects the current text.
                        int lineNums = ((TextView) title).getLineCount();
                        View subtitle = eventDispatcher.findView(params, "sub-title");
                        if (subtitle == null) return;
                        // params.f is checked again because the task runs later. A one-line title,
                        // or data that is null at run time, shows the subtitle.
                        if (lineNums > 1 && params.f != null) {
                            subtitle.setVisibility(View.GONE);
                        } else {
                            subtitle.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

}
