/*
 * Competition card whose flow starts in onInit, which stores the presenter and registers on the
 * page event bus once. translateData keeps the raw input in mDataJson and exposes
 * items[selectedIndex] as tab. A switch event later writes a new selectedIndex into that stored
 * object and redraws the component. Two reserve buttons call PlayerUtils to cancel or add a
 * reservation. On success, updateReserveButtonStatus rewrites the node's buttonDTO and redraws; on
 * failure a toast is shown.
 */
package com.renvomex.searchsdk.alvenia.card;

import app.dimen.SearchLog;
import common.collection.ListUtils;
import app.core.template.event.gesture.GaiaXEvent;
import youku.player.util.PlayerUtils;
import app.main.middleware.provider.biz.reservation.ReservationCallback;
import app.main.middleware.provider.biz.reservation.ReservationCancelCallback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.gaiax.GaiaX;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.Map;

/**
 * Competition card with a tab switch driven by the page event bus and reserve buttons backed by
 * PlayerUtils. It keeps the last input data and presenter so bus events can edit them.
 */
public class SearchComponentCompetition extends SokuAlveniaBaseDistribution {
    private final String TAG = "SearchComponentCompetition";
    /**
     * Holds the input object given to translateData, not the object the base class returns. The
     * switch handler writes into it.
     */
    public JSONObject mDataJson;
    /**
     * Set in onInit. While it is null, switch events change nothing.
     */
    public AlveNiaCommonPresenter mPresenter;

    /**
     * The subscription is sticky and runs on the main thread, so a switch event posted earlier can
     * still reach this card once onInit registers it.
     */
    @Subscribe(eventType = "switch_search_component_competition_data", threadMode = ThreadMode.MAIN, sticky = true)
    public void onSingleOrDoubleSwitchEvent(Event event) {
        Map event_map = (Map) event.data;
        Object selectedIndex = event_map.get("selectedIndex");
        // Only an Integer index is accepted. A String such as "1", or a missing key, ends the
        // handler.
        if (!(selectedIndex instanceof Integer)) return;
        if (mPresenter != null && mPresenter.getIItem().getProperty() != null && mDataJson != null) {

            // The status flag is cleared along with the new index. This is the same pair of writes
            // made before a redraw in updateReserveButtonStatus.
            mDataJson.put("alvenia_desire_json_status", false);
            mDataJson.put("selectedIndex", selectedIndex);
            try {
                // If runOnUIThreadLocked throws, the message is logged. The new index stays in
                // mDataJson, but no redraw is requested.
                mPresenter.getPageContext().runOnUIThreadLocked(new Runnable() {
                    @Override
                    public void run() {
                        // The whole component adapter is notified, not a single position.
                        mPresenter.getIItem().getComponent().getAdapter().notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                SearchLog.error(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onInit(AlveNiaCommonPresenter maternalPresenter) {
        super.onInit(maternalPresenter);
        mPresenter = maternalPresenter;
        // The isRegistered check keeps a repeated onInit on the same instance from registering
        // twice.
        if (!mPresenter.getPageContext().getEventBus().isRegistered(this)) {
            mPresenter.getPageContext().getEventBus().register(this);
        }
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter mMaternalPresenter, JSONObject data) {
        JSONObject newData = super.translateData(mMaternalPresenter, data);
        // getIntValue yields 0 when the key is missing, so the first tab is the default. With two
        // arrays in items, index 1 picks items[1], while index 5 or -1 leaves tab unset.
        int curIndex = newData.getIntValue("selectedIndex");
        JSONArray items = newData.getJSONArray("items");
        if (items != null && curIndex>=0&&curIndex <items.size()) {
            newData.put("tab", items.getJSONArray(curIndex));
        }
        // The raw data, not newData, is kept, so later edits by the switch handler land on the
        // object the card was given.
        mDataJson = data;
        return newData;
    }

    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter maternalPresenter, GaiaXEvent eventParams) {
        String eventKey = eventParams.action;
        // Only these two actions are handled here; every other action goes to the base class.
        boolean isButton0 = "button_type_0".equals(eventKey);
        boolean isButton1 = "button_type_1".equals(eventKey);
        if (isButton0) { // 取消预约
            // When the node data or its reserve entry is missing, no call is made, but true is
            // still returned, so the tap is consumed.
            JSONObject jsonObject = getData(eventParams);
            if (jsonObject != null && jsonObject.containsKey("reserve")) {
                JSONObject jsonObject_cancel = jsonObject.getJSONObject("reserve");
                PlayerUtils.reservationCancelForPromotion(maternalPresenter.getActivity(), "LIVE", jsonObject_cancel.getString("id"), true, "34", new ReservationCancelCallback() {
                    @Override
                    public void onCancelReservationSuccess(boolean isCheckBoxChecked, String bizId, String bizType, String page) {
                        // Cancel success sets status 1, which gives the title "预约".
                        updateReserveButtonStatus(maternalPresenter, eventParams, 1);
                    }
                    @Override
                    public void onCancelReservationFail(String errorCode, String bizId, String bizType, String page) {
                        // Failure only shows a toast and leaves the button unchanged.
                        maternalPresenter.getPageContext().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ListUtils.showToast("预约状态获取失败");
                            }
                        });
                    }
                });
            }
            return true;
        } else if (isButton1) { // 添加预约
            JSONObject jsonObject = getData(eventParams);
            if (jsonObject != null && jsonObject.containsKey("reserve")) {
                JSONObject jsonObject_add = jsonObject.getJSONObject("reserve");
                PlayerUtils.reservationAddForPromotion(maternalPresenter.getActivity(), "LIVE", jsonObject_add.getString("id"),
                        "soku", false, "34", "", new ReservationCallback() {
                            @Override
                            public void onAddReservationSuccess(boolean b, String s, String s1, String s2, String s3) {
                                // Add success sets status 0, which gives the title "已预约".
                                updateReserveButtonStatus(maternalPresenter, eventParams, 0);
                            }

                            @Override
                            public void onAddReservationFail(String s, String s1, String s2, String s3, String s4) {
                                maternalPresenter.getPageContext().runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ListUtils.showToast("预约状态获取失败");
                                    }
                                });
                            }
                        });
            }
            return true;
        }
        return super.doDispatchEvent(maternalPresenter, eventParams);
    }

    /**
     * Edits the node's buttonDTO in place: status 0 gives "已预约", any other value gives "预约". The
     * status flag is then cleared and the adapter redrawn. Nothing happens when the node data has
     * no buttonDTO.
     */
    private void updateReserveButtonStatus(final AlveNiaCommonPresenter maternalPresenter, GaiaXEvent eventParams, int status) {
        JSONObject data = getData(eventParams);
        if (data != null && data.getJSONObject("buttonDTO") != null) {
            data.getJSONObject("buttonDTO").put("status", status);
            data.getJSONObject("buttonDTO").put("title", status == 0 ? "已预约" : "预约");
            data.put("alvenia_desire_json_status", false);
            try {
                maternalPresenter.getPageContext().runOnUIThreadLocked(new Runnable() {
                    @Override
                    public void run() {
                        maternalPresenter.getIItem().getComponent().getAdapter().notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                SearchLog.error(TAG, e.getMessage());
            }
        }
    }

    /**
     * Reads field f of the event's node params, returning null when there are no node params.
     */
    private JSONObject getData(GaiaXEvent eventParams) {
        GaiaX.m_2 nodeContext = (GaiaX.m_2) eventParams.nodeParams;
        if (nodeContext != null) {
            return nodeContext.f;
        }
        return null;
    }
}
