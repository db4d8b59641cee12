/*
 * Receives pushed messages for the "VIPDynamicPushService" service and acts only in onMessage,
 * since the other callbacks are empty. Each payload is parsed into a VipAccsDataEntity, and its
 * dataType picks the path. "order" re-sends the pay state as a broadcast Intent. "Custom" reads a
 * nested "type" and then adds or removes a calendar event, passes level-upgrade data to the home
 * presenter, or syncs a reservation into the shared reservation store and notifies its listeners.
 * The presenter given to the constructor is the only per-instance state; everything else goes
 * through singletons.
 */
package vip.push.accs;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;

import app.core.context.holder.AppContextHolder;
import app.accs.callback.ServiceCallback;
import app.permission.PermissionUtils;
import app.core.common.api.util.ToastUtil2;
import vip.action.VipActionHelper;
import app.core.vip.util.json.JsonUtil;
import app.core.vip.data.reservation.store.AdPayHelper;
import app.core.vip.data.reservation.store.ReservationStore;
import app.vip.home.VipHomePresenter;
import app.vip.center.CalendarHelper2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.usercenter.passport.api.Passport;
import com.youku.android.paysdk.payManager.entity.VipAccsDataEntity;
import com.youku.vip.repository.entity.external.VipReservationEntity;
import com.youku.vip.utils.calendars.CalendarsEventEntity;

public class VipAccsPushListener implements ServiceCallback {


    /**
     * Receives "LevelUpgrade" payloads; when it is null those payloads are dropped.
     */
    public final VipHomePresenter handler;

    public VipAccsPushListener(VipHomePresenter handler) {
        this.handler = handler;
    }

    @Override
    public String getServiceId() {
        // Identifies the push service this callback answers to.
        return "VIPDynamicPushService";
    }

    @Override
    public void onSendResult(int errorCode, TaoBaseService.ExtraInfo extraInfo) {

    }

    @Override
    public void onResponse(String dataId, int errorCode, byte[] response, TaoBaseService.ExtraInfo extraInfo) {

    }

    @Override
    public void onBindResult(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {

    }

    @Override
    public void onUnbindResult(int errorCode, TaoBaseService.ExtraInfo extraInfo) {

    }

    @Override
    public void onMessage(String userId, String dataId, byte[] bytes, TaoBaseService.ExtraInfo extraInfo) {
        if (AppContextHolder.debug) {
            String sb = "onData() called with: "
                    + "s = [" + userId + "]"
                    + ", s1 = [" + dataId + "]"
                    + ", bytes = [" + new String(bytes) + "]"
                    + ", extraInfo = [" + extraInfo + "]";
        }

        // The payload bytes are decoded with the platform default charset; if parsing yields null,
        // the message is ignored.
        VipAccsDataEntity accsDataEntity = JsonUtil.parseObject(new String(bytes), VipAccsDataEntity.class);
        if (accsDataEntity == null) return;

        String dataType = accsDataEntity.getDataType();
        // The data field is turned back into text so each branch can parse it again with its own
        // type; a missing field stays null rather than becoming the text "null".
        String data = accsDataEntity.getData() == null ? null : String.valueOf(accsDataEntity.getData());

        switch (dataType) {
            case "order":
                //支付
                Intent intent = new Intent("com.youku.action.PAY_SERVICE_PUSH_STATE");
                try {
                    // payState is sent out as the "pay_state" extra of a broadcast. Anything
                    // thrown while parsing or sending is printed and swallowed, and no broadcast
                    // goes out.
                    intent.putExtra("pay_state", JSON.parseObject(data, VipAccsDataEntity.OrderDataBean.class).payState);
                    // The broadcast is sent through the application context, so no activity needs
                    // to be alive.
                    VipActionHelper.getAppContext().sendBroadcast(intent);
                } catch (Throwable error) {
                    error.printStackTrace();
                }

                break;
            case "Custom":

                //Custom
                JSONObject customJson = JsonUtil.parseJSONObject(data);
                // Custom payloads without a "type" key stop here and nothing below runs.
                if (customJson == null||!customJson.containsKey("type")){
                    return;
                }

                String customType = customJson.getString("type");
                //预约提醒
                switch (customType) {
                    case "reservation":
                        if (TextUtils.isEmpty(data)) return;

                        ToastUtil2.prepare();
                        // "true" is passed as the default, and only the exact text "true" turns
                        // calendar syncing on.
                        String orangeConfig = OrangeConfigImpl.a.a("yk_vip_common_config", "vip_add_calendar_event_switch", "true");
                        boolean orangeSwitch = "true".equals(orangeConfig);

                        // The permission check runs only when the switch is on; if the switch is
                        // off or either calendar permission is missing, the push is dropped
                        // silently with no prompt.
                        boolean permissionsGranted = orangeSwitch && PermissionUtils.areAllGranted(VipActionHelper.getAppContext(), Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
                        if (!orangeSwitch || !permissionsGranted) {
                            return;
                        }

                        VipActionHelper.log("VipAccsListener", "====calendarEvent==== " + data);

                        CalendarsEventEntity calendarsEventEntity = JSON.parseObject(data, CalendarsEventEntity.class);
                        if (calendarsEventEntity != null) {
                            // Action "1" adds an event; any other action value, null included,
                            // deletes by title.
                            if ("1".equals(calendarsEventEntity.action)) {
                                //预约
                                CalendarHelper2.INSTANCE.pendingEvent = calendarsEventEntity;
                                CalendarHelper2.INSTANCE.addEvent(VipActionHelper.getAppContext());
                            } else {
                                //取消预约
                                CalendarHelper2.INSTANCE.pendingTitle = calendarsEventEntity.title;
                                CalendarHelper2.INSTANCE.deleteActivity(VipActionHelper.getAppContext());
                            }
                        }
                        break;
                    case "LevelUpgrade":

                        // A null presenter or null or empty data is ignored. Until the presenter
                        // has started, data is queued on its pendingEvents instead of handled at
                        // once.
                        if (handler != null && data != null && !data.isEmpty()) {
                            if (handler.started) {
                                handler.handleEvent(data);
                            } else {
                                handler.pendingEvents.offer(data);
                            }
                        }


                        break;
                    case "reservationUpdate":
                        VipReservationEntity reservationEntity = JSON.parseObject(data, VipReservationEntity.class);
                        // 这里预约 推送通知
                        VipActionHelper.log("VipAccsListener", "====reservationUpdate==== " + data);
                        if (reservationEntity != null) {
                            AdPayHelper helper = AdPayHelper.Holder.INSTANCE;
                            String contentId = reservationEntity.contentId;
                            // old is the store's current view of this content; it counts as not
                            // reserved when there is no store, the content id is empty, or
                            // Passport.D() is false.
                            boolean old = helper.store != null && !TextUtils.isEmpty(contentId) && Passport.D()
                                    ? helper.store.isReserved(reservationEntity.contentType, contentId) : false;
                            // Any non-zero reservationStatus means reserved. Example: status 1 for
                            // an id the store reports as not reserved gives old false and newStat
                            // true, so the store is refreshed and, if it still disagrees, the id
                            // is added.
                            boolean newStat = reservationEntity.reservationStatus != 0;

                            // When the push matches the store, nothing happens, not even
                            // notifyChanged.
                            if (newStat != old) {
                                String contentType = reservationEntity.contentType;
                                if (helper.store != null && !TextUtils.isEmpty(contentId)) {
                                    ReservationStore store = helper.store;
                                    // The store is refreshed with its own status first, and the id
                                    // sets are edited only if it still disagrees after that.
                                    store.refresh(store.status);
                                    // content type "3" is kept in its own set
                                    if (store.isReserved(contentType, contentId) != newStat) {
                                        if ("3".equals(contentType)) {
                                            if (newStat) {
                                                store.type3Ids.add(contentId);
                                            } else {
                                                store.type3Ids.remove(contentId);
                                            }
                                        } else if (newStat) {
                                            store.otherTypeIds.add(contentId);
                                        } else {
                                            store.otherTypeIds.remove(contentId);
                                        }
                                    }
                                }
                                // Listeners are notified whenever the pushed status differed, even
                                // when there was no store or content id to update.
                                helper.notifyChanged();
                            }
                        }
                        break;

                    default:
                        break;
                }

                break;
            default:
                break;
        }


    }
}
