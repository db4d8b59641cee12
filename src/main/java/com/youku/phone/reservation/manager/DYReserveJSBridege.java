/*
 * Lets web pages add or cancel reservations through a JS bridge. execute routes the two method
 * names to handlers that share one flow. Each handler parses the JSON payload into an entity with
 * fastjson and reads extraInfo again on its own into a map. It then maps the content type through
 * the enum to a bare id and passes the entity to the ReservationManager singleton. Parameter
 * problems, a missing Activity and the manager's listener results are all reported to the page
 * through returnCallBackMsg.
 */
package com.youku.phone.reservation.manager;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.youku.phone.reservation.manager.DTO.AddReservationEntity;
import com.youku.phone.reservation.manager.DTO.CancelReservationEntity;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;
import web.container.bridge.plugin.JsResult2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现js调用，操作预约
 */

public class DYReserveJSBridege extends JsBridge {

    private static final String TAG = "DYReserveJSBridege";

    /**
     * 添加预约方法
     */
    public static final String ACTION_ADDRESERVATION_HANDLER = "addReservation";
    /**
     * 取消预约方法
     */
    public static final String ACTION_CANCELRESERVATION_HANDLER = "cancelReservation";

    /**
     * 预约业务类型
     */
    public static enum DYReserveJSBridege_BIZ {

        /**
         * Each id has a RESERVE_-prefixed constant and a bare one, so a page may send either name:
         * RESERVE_LIVE and LIVE both resolve to "LIVE".
         */
        RESERVE_SHOW("SHOW"),
        RESERVE_PROMOTION("PROMOTION"),
        RESERVE_LIVE("LIVE"),
        RESERVE_LIVE_VID("LIVE_VID"),
        RESERVE_PLAYLIST("PLAYLIST"),
        SHOW("SHOW"),
        PROMOTION("PROMOTION"),
        LIVE("LIVE"),
        LIVE_VID("LIVE_VID"),
        PLAYLIST("PLAYLIST");

        /**
         * The id stored on the entity after mapping, and the value getContentType returns.
         */
        private final String bizId;

        //定义一个带参数的构造函数
        DYReserveJSBridege_BIZ(String _ID) {
            this.bizId = _ID;
        }

        /**
         * 获取类型Id
         */
        public String getContentType() {
            return bizId;
        }
    }

    /**
     * Returns true as soon as a known method has been handed to its handler, whatever the
     * reservation's later result. For any other method name it returns false and never calls the
     * callback.
     */
    @Override
    public boolean execute(String method, String jsonData, final JsCallback jsCallback) {

        /**
         * 预约方法分发器
         */
        if (ACTION_ADDRESERVATION_HANDLER.equals(method)) {
            addReservation(jsonData, jsCallback);
        } else if (ACTION_CANCELRESERVATION_HANDLER.equals(method)) {
            cancelReservation(jsonData, jsCallback);
        } else {
            return false;
        }

        return true;
    }

    /**
     * 反馈结果
     */
    private void returnCallBackMsg(boolean result, JsCallback jsCallback, ReservationManager.RequestError requestError) {

        // Whether the page gets success or error depends on the result flag, not on the error
        // value. Success constants such as NORMAL_RESERVATION_ADD_SUCCESS are passed only to fill
        // status (requestError.toString()) and message (getRequestError()).
        JsResult2 jsResult = new JsResult2();
        jsResult.addData("status", requestError.toString());
        jsResult.addData("message", requestError.getRequestError());
        if (!result) {
            jsCallback.error(jsResult);
        } else {
            // code is set to 1 only on success; on error it keeps whatever JsResult2 starts with.
            jsResult.code = 1;
            jsCallback.success(jsResult);
        }
    }

    /**
     * 调用添加预约方法
     */
    private void addReservation(String jsonData, final JsCallback jsCallback) {
        if (jsonData != null) {
            // fastjson fills the entity's own fields. extraInfo is then read from the raw text as
            // a string with org.json and parsed into a HashMap for setExtraInfoStr.
            AddReservationEntity entity = JSON.parseObject(jsonData, AddReservationEntity.class);
            JSONObject obj = new JSONObject();
            if (entity != null) {
                try {
                    obj = new JSONObject(jsonData);
                    // getString throws JSONException when extraInfo is absent. The catch then
                    // leaves the entity with a null extra-info map rather than failing the
                    // request.
                    String ext = obj.getString("extraInfo");
                    entity.setExtraInfoStr(JSON.parseObject(ext, HashMap.class));
                } catch (JSONException e) {
                    entity.setExtraInfoStr(null);
                }
            }

            if (entity != null) {
                // valueOf needs an exact constant name. An unknown name throws
                // IllegalArgumentException and a null name throws NullPointerException, and both
                // are answered with ERROR_PARAM. The stored type becomes the bare id, e.g.
                // "RESERVE_SHOW" becomes "SHOW".
                String type;
                try {
                    type = DYReserveJSBridege_BIZ.valueOf(entity
                            .getContentType()).getContentType();
                } catch (IllegalArgumentException | NullPointerException e) {
                    returnCallBackMsg(false, jsCallback, ReservationManager.RequestError.ERROR_PARAM);
                    return;
                }
                entity.setContentType(type);

                // The manager is called only when the bridge's context is an Activity. Any other
                // context answers ERROR_PARAM_NO_ACTIVITY and no reservation request is made.
                if (mContext instanceof Activity) {
                    ReservationManager.getInstance().reservationAdd(
                            mContext, entity,
                            new ReservationManager.IOnAddReservationListener() {

                                @Override
                                public void onAddReservationSuccess(boolean isSuccuss, String title, String desc, String okText, String cancelText) {
                                    // The isSuccuss flag and the dialog texts are ignored, so the
                                    // page always sees the fixed add-success value here.
                                    returnCallBackMsg(true, jsCallback, ReservationManager.RequestError.NORMAL_RESERVATION_ADD_SUCCESS);
                                }

                                @Override
                                public void onAddReservationFail(String title, String desc, String okText, String cancelText, ReservationManager.RequestError requestError) {
                                    // The manager's own error value is passed through, so the page
                                    // sees the specific failure reason.
                                    returnCallBackMsg(false, jsCallback, requestError);
                                }
                            });
                } else {
                    returnCallBackMsg(false, jsCallback, ReservationManager.RequestError.ERROR_PARAM_NO_ACTIVITY);
                }
            } else {
                // Reached when fastjson yields no entity for the payload; the page gets
                // ERROR_PARAM and the manager is not called.
                returnCallBackMsg(false, jsCallback, ReservationManager.RequestError.ERROR_PARAM);
            }
        } else {
            // A null payload is rejected the same way as an unparseable one.
            returnCallBackMsg(false, jsCallback, ReservationManager.RequestError.ERROR_PARAM);
        }
    }

    /**
     * 调用取消预约方法
     */
    private void cancelReservation(String jsonData, final JsCallback jsCallback) {
        if (jsonData != null) {
            // Follows addReservation step for step, using CancelReservationEntity and
            // reservationCancel, with the same extraInfo handling, enum mapping and Activity
            // check.
            CancelReservationEntity entity = JSON.parseObject(jsonData, CancelReservationEntity.class);
            JSONObject obj = new JSONObject();
            if (entity != null) {
                try {
                    obj = new JSONObject(jsonData);
                    String ext = obj.getString("extraInfo");
                    entity.setExtraInfoStr(JSON.parseObject(ext, HashMap.class));
                } catch (JSONException e) {
                    entity.setExtraInfoStr(null);
                }
            }

            if (entity != null) {
                String type;
                try {
                    // For example, "RESERVE_PLAYLIST" is stored as "PLAYLIST". An unknown or null
                    // type answers ERROR_PARAM and returns before the manager is called.
                    type = DYReserveJSBridege_BIZ.valueOf(entity.getContentType()).getContentType();
                } catch (IllegalArgumentException | NullPointerException e) {
                    returnCallBackMsg(false, jsCallback, ReservationManager.RequestError.ERROR_PARAM);
                    return;
                }
                entity.setContentType(type);

                if (mContext instanceof Activity) {
                    ReservationManager.getInstance().reservationCancel(mContext, entity,
                            new ReservationManager.IOnCancelReservationListener() {

                                @Override
                                public void onCancelReservationSuccess(boolean isSuccuss, String title, String desc, String okText) {
                                    // As with adding, the listener's isSuccuss flag and texts are
                                    // dropped, and the page always gets
                                    // NORMAL_RESERVATION_CANCEL_SUCCESS.
                                    returnCallBackMsg(true, jsCallback, ReservationManager.RequestError.NORMAL_RESERVATION_CANCEL_SUCCESS);
                                }

                                @Override
                                public void onCancelReservationFail(String title, String cancelText, String okText, ReservationManager.RequestError requestError) {
                                    returnCallBackMsg(false, jsCallback, requestError);
                                }
                            });
                } else {
                    returnCallBackMsg(false, jsCallback, ReservationManager.RequestError.ERROR_PARAM_NO_ACTIVITY);
                }
            } else {
                returnCallBackMsg(false, jsCallback, ReservationManager.RequestError.ERROR_PARAM);
            }
        } else {
            returnCallBackMsg(false, jsCallback, ReservationManager.RequestError.ERROR_PARAM);
        }

    }

}
