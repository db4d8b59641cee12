/*
 * Sends a role-change request when a chat-role card is tapped and, on success, opens the chat
 * search page; it also sizes the card. doDispatchEvent reads the item's property data and builds a
 * request whose id comes from a per-second map on the shared RankRequestBuilder instance. It then
 * hands the result back to the page's UI thread to navigate or show a toast. getResponsiveWidth
 * returns any positive width it is given and otherwise falls back to getDefaultDesireWidth. That
 * fallback splits the available width by a column count scaled from 3.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import app.core.template.event.gesture.GaiaXEvent;
import app.home.util.HomeUtils;
import app.pip.state.ResponsiveLayout;
import app.media.arch.io.RequestManager;
import app.base.device.info.SystemInfo2;
import app.unic.util.CollectionUtils;
import cms.callback.ResponseListener;
import app.fold.util.DisplayUtils;
import search.util.SearchUtils;
import search.page.request.SearchRequestBuilder;
import search.request2.RankRequestBuilder;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.taobao.android.nav.Nav;
import com.youku.arch.data.Request;
import com.youku.arch.io.IResponse;

import java.util.HashMap;

public class SearchItemChatSuit extends SokuAlveniaBaseDistribution {
    private String TAG = "SearchItem1501";

    @Override
    public Boolean doDispatchEvent(final AlveNiaCommonPresenter presenter, GaiaXEvent event) {
        // The success callback reads the activity through this final alias.
        final AlveNiaCommonPresenter maternalPresenter = presenter;
        View view = event.view;
        // Without item property data the event is not handled, and returning false leaves it
        // unconsumed.
        if (presenter.getIItem() != null && presenter.getIItem().getProperty() != null && presenter.getIItem().getProperty().data != null) {
            // Only an explicit true for "click" sends a request; a missing or false value still
            // consumes the event below.
            boolean isClick = Boolean.TRUE.equals(presenter.getIItem().getProperty().data.getBoolean("click"));
            if (isClick) {
                //切换角色
                HashMap map = MiscUtils.newHashMap("roleId", presenter.getIItem().getProperty().data.getString("roleId"));
                // requestIds lives on the shared singleton, so every caller that uses this builder
                // sees the same per-second ids.
                RankRequestBuilder builder = RankRequestBuilder.Holder.instance;
                map.put("systemInfo", new SystemInfo2().toString());
                RankRequestBuilder.addAbParams(map);
                // request ids are kept per second
                Long time = System.currentTimeMillis() / 1000L;
                // A new id is stored only when this second has none, so two taps within the same
                // second, for example at 12345.2 s and 12345.8 s (key 12345), reuse one id.
                if (!builder.requestIds.containsKey(time)) {
                    MiscUtils.putRequestId(builder.requestIds, time);
                }
                SearchRequestBuilder requestBuilder = new SearchRequestBuilder();
                // This relies on the step above having filled the entry for this second before it
                // is unboxed here.
                requestBuilder.requestId = builder.requestIds.get(time).longValue();
                requestBuilder.setApiName("mtop.youku.chat.bot.role.change");
                requestBuilder.needCache = false;
                requestBuilder.needSession = false;
                requestBuilder.needEcode = false;
                requestBuilder.strategy = 2L;
                requestBuilder.setVersion("1.0");
                requestBuilder.setParams(map);
                Request request = new Request(requestBuilder);
                // Both outcomes are posted to the UI thread before any toast or navigation runs.
                RequestManager.getInstance().request(request, new ResponseListener() {
                    @Override
                    public void onResponse(IResponse response) {
                        if (response.isSuccess()) {
                            presenter.getPageContext().runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    Activity activity = maternalPresenter.getActivity();
                                    new Nav(activity).k("youku://soku/chatsearch");
                                    CollectionUtils.showToast("切换成功", 0);
                                }
                            });
                        } else {
                            presenter.getPageContext().runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    CollectionUtils.showToast("请求失败", 0);
                                }
                            });
                        }
                    }
                });
                // The event is reported as consumed right away, before the response arrives.
                return true;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel model, Context context) {
        int spac = SizeTokens.getIntToken(context, "youku_margin_left");
        int to = SizeTokens.getIntToken(context, "youku_column_spacing");
        int windowsWidth = 0;
        float co = 0;
        // When the right container is shown, the width comes from the cached left-pane width in
        // dp, converted to px, and the column count is scaled against that same width.
        if (model.getIItem() != null && SearchUtils.isRightContainerShown(model.getIItem().getPageContext())) {
            co = ResponsiveLayout.scaleFontSize(context, 3.0f, ResCacheUtil.getInstance().leftWidth);
            windowsWidth = HomeUtils.dpToPx(context, ResCacheUtil.getInstance().leftWidth);
        } else {
            co = ResponsiveLayout.scaleInt(context, 3);
            windowsWidth = DisplayUtils.getWindowWidth(context);
        }
        // The margins are taken from both sides and the spacing is counted once per column; with a
        // width of 1080, a margin of 36, spacing of 18 and 3 columns this gives (1080 - 72 - 54) /
        // 3 = 318.
        return (windowsWidth - spac * 2 - to * co) / co;
    }

    @Override
    public Float getResponsiveWidth(AlveNiaCommonModel model, Context context, float width) {
        // A positive caller width always wins over the computed default.
        if (width > 0) {
            return width;
        }
        return getDefaultDesireWidth(model, context);
    }
}
