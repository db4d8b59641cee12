/*
 * Customises a search header card that may carry a switch icon for single or double columns.
 * Tapping the icon flips its glyph, posts EVENT_SINGLE_OR_DOUBLE_SWITCH on the page event bus and
 * saves the new isTwoCol in the item data. When the card has no switch, the tap posts a refresh of
 * recommended search instead. doViewInjected keeps the icon view and subscribes this instance to
 * the bus, so onMessageEvent keeps the icon and isTwoColStr in step with each switch event.
 * getDesireRawJson writes that saved state back into rebuilt data, together with action, tracking
 * and icon-ratio fields.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.helpers.MiscUtils;
import app.dimen.SearchLog;
import app.fold.util.DisplayUtils;
import app.core.engine.EventDispatcher;
import app.core.template.event.gesture.GaiaXEvent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.gaiax.GaiaX;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

public class SearchItem1003 extends SokuAlveniaBaseDistribution {
    private static final String TAG = "SearchItem1003";
    //单双列切换 按钮
    private AppCompatTextView staggerIconText;
    /**
     * The last column state seen in a switch event: "1" for double, "2" for single. It stays null
     * until an event arrives, and until then getDesireRawJson leaves isTwoCol as delivered.
     */
    private String isTwoColStr;

    @Override
    public void appendCommonTrackParams(AlveNiaCommonPresenter presenter, JSONObject params) {
        super.appendCommonTrackParams(presenter, params);
        // On the default search page, the aaid and k tracking parameters are removed after the
        // base class fills them.
        if ("search_default_page".equals(presenter.getIItem().getPageContext().getPageName())) {
            params.remove("aaid");
            params.remove("k");
        }
    }

    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent event) {
        View view = event.view;
        // An event without a view is not handled here and is not passed to the base class.
        if (view == null) {
            return false;
        }
        JSONObject itemJsonObject =  presenter.getIItem().getProperty().getData();
        AppCompatTextView superTextView;
        //点击单双列切换事件
        if("switch-icon".equals(event.action) && itemJsonObject != null){
            if(itemJsonObject.getBooleanValue("hasSwitch")){
                //切换按钮的点击事件
                boolean clickSW = false;
                if (view instanceof AppCompatTextView) {
                    superTextView = (AppCompatTextView) view;
                    //单列变双列
                    if (superTextView.getContext().getString(R.string.icon_search_staggered_single).contentEquals(superTextView.getText())) {
                        superTextView.setText(R.string.icon_search_staggered_double);
                        clickSW = false; //设置false
                    } else {
                        clickSW = true;
                        superTextView.setText(R.string.icon_search_staggered_single);
                    }
                }
                // If the view is not an AppCompatTextView, clickSW stays false, so double column
                // is requested without any text change.
                final boolean finalIsClickSW = !clickSW;
                Event eventSw = new Event("EVENT_SINGLE_OR_DOUBLE_SWITCH");
                // switchButtonClicked is always true on this path, which tells receivers the event
                // came from a tap.
                eventSw.data = new HashMap<String, Object>() {{
                    put("isTwoCol", finalIsClickSW);
                    put("switchButtonClicked", true);
                }};
                if(presenter.getIItem() != null){
                    presenter.getIItem().getPageContext().getEventBus()
                            .post(eventSw);
                }
                //点击时候也修改
                itemJsonObject.put("isTwoCol", finalIsClickSW);
            }
            else {
                //刷新推荐
                MiscUtils.postEvent("EVENT_REFRESH_RECOMMENDED_SEARCH", presenter.getIItem().getPageContext().getEventBus());
            }
            return true;
        }
        return super.doDispatchEvent(presenter, event);
    }


    @Override
    public Boolean doViewInjected(AlveNiaCommonPresenter presenter, GaiaX.m_2 node, View producedView) {
        GaiaX gaiawX = GaiaX.i();
        EventDispatcher eventDispatcher = gaiawX.h();
        if (eventDispatcher == null) {
            return false;
        }
        // Looks up the node's switch-icon view. If there is none, nothing is stored or registered,
        // yet true is still returned.
        final View findView = eventDispatcher.findView(node, "switch-icon");
        if (findView instanceof AppCompatTextView) {
            //后续用于设置图标
            staggerIconText = (AppCompatTextView) findView;
            if (presenter.getIItem() != null && presenter.getIItem().getPageContext() != null && presenter.getIItem().getPageContext().getEventBus() != null) {
                // The isRegistered guard keeps this instance from registering twice when views are
                // injected again, which would deliver each switch event twice.
                if (!presenter.getIItem().getPageContext().getEventBus().isRegistered(this)) {
                    presenter.getIItem().getPageContext().getEventBus().register(this);
                }
            }
        }
        return true;
    }

    @Override
    public JSONObject getDesireRawJson(AlveNiaCommonPresenter presenter, JSONObject producedJSONObject) {
        if (producedJSONObject == null || producedJSONObject.getJSONObject("data") == null) {
            return super.getDesireRawJson(presenter, producedJSONObject);
        }

        JSONObject componentData = producedJSONObject.getJSONObject("data");
        // On large screens the switch is turned off, so a tap on the icon posts the
        // recommended-search refresh instead.
        if(DisplayUtils.isLargeScreen(presenter.getView().getRenderView().getContext())) {
            componentData.put("hasSwitch", false);
        } else {
            // A default tracking action is added only when the data has a switch and no action of
            // its own; an action already present is kept.
            if(componentData.getBooleanValue("hasSwitch") && !componentData.containsKey("action")) {
                JSONObject reportDate = MiscUtils.jsonOf("spm", "a2h0c.8166622.PhoneSokuTopTab.switch", "scm", "20140669.search.filter.filter");
                reportDate.put("arg1", "switch_of_PhoneSokuTopTab");

                JSONObject actionDate = new JSONObject();
                actionDate.put("report", reportDate);
                componentData.put("action", actionDate);
            }
        }
        // Reapplies the last state from a switch event, so rebuilt data shows the column mode the
        // user chose.
        if(componentData.getBooleanValue("hasSwitch") && !TextUtils.isEmpty(isTwoColStr)){
            componentData.put("isTwoCol","1".equals(isTwoColStr));
        }
        final String h5Url = componentData.getString("h5Url");
        final JSONObject actionJson = componentData.getJSONObject("action");
        // With an h5Url and an action present (delivered, or the default added above), the action
        // becomes a JUMP_TO_NATIVE to that URL.
        if(null != actionJson && null != h5Url) {
            actionJson.put("value", h5Url);
            actionJson.put("type", "JUMP_TO_NATIVE");
        }
        //对icon的宽高比进行改造
        String scaleConfig = componentData.getString("areaLeftImgScale");
        if (scaleConfig != null) {
            String[] splitArray = scaleConfig.split(":");
            if (splitArray.length == 2) {
                try {
                    //将宽高比注入数据源
                    float scale = (float) Integer.parseInt(splitArray[0]) / Integer.parseInt(splitArray[1]);
                    componentData.put("iconRatio", scale);
                } catch (Exception e) {
                    SearchLog.error(TAG, "get icon ratio error, " + e.getMessage());
                }
            }
        }
        return super.getDesireRawJson(presenter, producedJSONObject);
    }


    //event回调工作
    @Subscribe(eventType = "EVENT_SINGLE_OR_DOUBLE_SWITCH", threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // Casts the event data to the Map posted by doDispatchEvent. Every instance registered on
        // the bus receives the event, the sender included. A missing icon view or a non-Boolean
        // isTwoCol leaves everything unchanged.
        Object object = ((Map<String, Object>)event.data).get("isTwoCol");
        if(staggerIconText != null && object instanceof Boolean){
            boolean isTwoCol =  (boolean) object;
            if(isTwoCol){
                staggerIconText.setText(R.string.icon_search_staggered_double);
            } else {
                staggerIconText.setText(R.string.icon_search_staggered_single);
            }
            //1 double 2 single
            isTwoColStr = isTwoCol ? "1" : "2";
        }
    }
}
