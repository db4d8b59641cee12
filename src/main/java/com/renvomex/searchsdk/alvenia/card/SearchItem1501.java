/*
 * Drives a GaiaX-rendered search card. On both view injection and view update it hides the
 * subtitle when the title wraps past one line. Before passing clicks to the base dispatcher it
 * adds a search_from tracking value. Its width comes from a three-column split based on size
 * tokens, which switches to the left pane's width when the right container is shown, and it loads
 * synchronously.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import search.util.SearchUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import app.common.helpers.MiscUtils;
import app.core.engine.EventDispatcher;
import app.core.template.event.gesture.GaiaXEvent;
import app.home.util.HomeUtils;
import app.core.arch.item.ComponentItem;
import app.pip.state.ResponsiveLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;

import java.util.HashMap;

public class SearchItem1501 extends SokuAlveniaBaseDistribution {

    private String TAG = "SearchItem1501";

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

    /**
     * Runs only when the GaiaX event dispatcher exists and the title node is a TextView. When the
     * data has no subtitle, nothing is posted and the subtitle keeps its current visibility.
     */
    private void updateTitleView(AlveNiaCommonPresenter presenter, final GaiaX.m_2 params, final View view) {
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
                        // Reading the line count inside a posted task lets it run after the
                        // pending layout pass, when the TextView's line count reflects the current
                        // text.
                        int titleLineNums = ((TextView) title).getLineCount();
                        View subtitleView = eventDispatcher.findView(params, "sub-title");
                        if (subtitleView == null) {
                            return;
                        }
                        // params.f is read again here because the posted task runs later than the
                        // check above. Otherwise the subtitle is made visible again.
                        if (titleLineNums > 1 && params.f != null) {
                            subtitleView.setVisibility(View.GONE);
                        } else {
                            subtitleView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * 判断当前item是否为组件中最后3个卡片之一
     */
    public boolean isLastOneInComponent(ComponentItem componentItem) {
        if (componentItem == null) {
            return false;
        }
        int total = MiscUtils.getItemCount(componentItem);
        int index = componentItem.getIndex();
        // Example: with 10 items, index 7 gives 3 and returns true, while index 6 gives 4 and
        // returns false.
        if (total - index <= 3) {
            return true;
        }
        return false;
    }

    @Override
    public LoadType getAlveNiaLoadType(AlveNiaCommonModel presenter) {
        return LoadType.SYNC_NORMAL;
    }

    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent event) {
        JSONObject data = event.data;
        View view = event.view;
        // Null data or a null view returns false without reaching the base dispatcher.
        if (data == null || view == null) return false;
        HashMap<String, String> trackerParams = new HashMap<>();
        trackerParams.put("search_from", "14");
        // The tracker map is filled before updateClickTrackParams so that the search_from value is
        // part of the click parameters for this view.
        updateClickTrackParams(view, data, trackerParams);
        return super.doDispatchEvent(presenter, event);
    }

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel presenter, Context activity) {
        int marginLeft = SizeTokens.getIntToken(activity, "youku_margin_left");
        int columnSpacing = SizeTokens.getIntToken(activity, "youku_column_spacing");
        float totalWeight;
        int screenWidth;
        // A null item skips the right-container branch and uses the full screen width.
        if (presenter.getIItem() != null && SearchUtils.isRightContainerShown(presenter.getIItem().getPageContext())) {
            totalWeight = ResponsiveLayout.scaleFontSize(
                    activity, 3f, ResCacheUtil.getInstance().leftWidth);
            screenWidth = HomeUtils.dpToPx(activity, ResCacheUtil.getInstance().leftWidth);
        } else {
            totalWeight = ResponsiveLayout.scaleInt(activity, 3);
            screenWidth = ResCacheUtil.getInstance().screenWidth;
        }
        // Example with a 1080px screen, 36px margins, 18px column spacing and a weight of 3: (1080
        // - 72 - 54) / 3 = 318.
        return (screenWidth - marginLeft * 2 - columnSpacing * totalWeight) / totalWeight;
    }

    @Override
    public Float getResponsiveWidth(AlveNiaCommonModel presenter, Context activity, float desireWidth) {
        // A positive requested width is kept. Otherwise the token-based default is computed, which
        // also copes with a null item.
        if (desireWidth > 0) return desireWidth;
        return getDefaultDesireWidth(presenter, activity);
    }
}
