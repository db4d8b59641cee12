/*
 * Turns a server reservation response into a pending calendar action on the CalendarUtil
 * singleton, then asks CalendarUtil to carry it out. deleteOrWriteCaldenar prepares either an add
 * event through setCalendarEvent or a title to delete. It calls CalendarUtil.handler only when
 * hasCalendarPermission returns true. isReservationDialogByPushHint is separate: it keeps a
 * seven-day throttle in LocalSettings.
 */
package com.youku.phone.reservation.manager.calendar;

import android.content.Context;

import app.logging.core.Logger2;
import core.base.push.prefs.LocalSettings;
import app.core.common.api.account.LoginHelper;

import com.youku.phone.reservation.manager.data.reponseBean.ReponseReservationTask;
import com.youku.phone.reservation.manager.data.requestBean.RequestReservationTask;

import java.util.Map;

/**
 * 设置日历帮助类
 */

public class CalendarHelper {

    private static final String TAG = "CalendarHelper";

    private static CalendarHelper INSTANCE = null;
    private CalendarUtil mCalendarUtil;

    private CalendarHelper() {
        mCalendarUtil = CalendarUtil.getInstance();
    }

    public static CalendarHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (CalendarHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CalendarHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 解析、写入、删除日历
     *
     * @param context
     * @param deleteCalendar   是否删除日历
     * @param reponseModule    服务端返回设置的日历数据
     * @param requestPara      请求发送出去的参数
     */
    public void deleteOrWriteCaldenar(Context context, boolean deleteCalendar, ReponseReservationTask reponseModule, RequestReservationTask requestPara) {
        // Returns without changes for a null response, in limited mode, or when the server sets
        // writeCalendar to false. Any exception while reading the response is logged and swallowed
        // by the catch below.
        if (reponseModule == null) {
            return;
        }
        try {
            if (LoginHelper.isLimitedMode()) {
                return;
            }
            if (!reponseModule.writeCalendar) {
                Logger2.log(TAG, "接口返回writeCalendar为false，不写日历");
                return;
            }

            // A write clears any earlier delete title so handler takes the add path. A delete
            // looks up the title by the request's contentId only when writeCalendarMap holds
            // "true" for it; Boolean.valueOf reads null or any other text as false.
            if (!deleteCalendar) {
                boolean debug = Logger2.DEBUG;
                mCalendarUtil.setDeleteTitle(null);
                setCalendarEvent(reponseModule);
            } else if (reponseModule.writeCalendarMap != null && Boolean.valueOf(reponseModule.writeCalendarMap.get(requestPara.contentId))) {
                // 删除日历
                boolean debug = Logger2.DEBUG;
                mCalendarUtil.setDeleteTitle(reponseModule.contentTitleMap.get(requestPara.contentId));
            }

            // 有系统日历权限
            if (getInstance().hasCalendarPermission(context)) {
                boolean debug = Logger2.DEBUG;
                mCalendarUtil.handler(context);
            } else {
                boolean debug = Logger2.DEBUG;
            }
        } catch (Exception e) {
            Logger2.log(TAG, "添加预约，日历model解析错误");
            e.printStackTrace();
        }
    }

    /**
     * push弹框是否需要判断写入日历权限
     * 弹过日历权限后，七天不再询问
     *
     * @return true 需要询问   false 不需要询问
     */
    public boolean isReservationDialogByPushHint() {
        boolean isNeedShow = true;
        long lastReservationTime = LocalSettings.getInstance().getLong("push_hint_reservation");
        long currentTime = System.currentTimeMillis();
        // 604800000 ms is seven days (7 × 24 × 3600 × 1000). Once that has passed, the current
        // time is stored and true is returned, so a second call right after returns false. Calling
        // the method uses up the allowance.
        if (currentTime - lastReservationTime > 604800000) {
            LocalSettings.getInstance().putLong("push_hint_reservation", currentTime);
        } else {
            isNeedShow = false;
        }

        return isNeedShow;
    }

    /**
     * 设置要写入的日历数据
     */
    public void setCalendarEvent(ReponseReservationTask reponseModule) {
        CalendarsEventEntity model = new CalendarsEventEntity();
        // 写入日历
        model.action = CalendarsEventEntity.ACTION_ADD_EVENT;
        model.title = reponseModule.title;
        model.startTime = reponseModule.beginDate;
        model.endTime = reponseModule.endDate;
        model.remindTime = reponseModule.forwardMinNum;
        // This one jump URL is swapped for another. The swap is written back into the response
        // object, so anyone holding reponseModule sees the new URL.
        if ("vidora://flutter/rafpage?firstIndex=1&secondIndex=0".equalsIgnoreCase(reponseModule.jumpUrl)) {
            reponseModule.jumpUrl = "vidora://page/node?nav_style=5&bizKey=NODE_PAGE&nodeKey=ZYS_YUYUE&mscode=2019071900&disableRefresh=1";
        }
        model.url = reponseModule.jumpUrl;
        model.desc = reponseModule.remark;
        model.reservationId = reponseModule.contentId;

        // Only showUrl is taken from extraInfo; other keys are ignored.
        if (reponseModule.extraInfo != null) {
            Map<String, String> extraInfo = reponseModule.extraInfo;
            model.showUrl = extraInfo.get("showUrl");
        }

        // Replaces any pending event; CalendarUtil holds one event at a time.
        mCalendarUtil.setCurrentCalendarsEvent(model);
    }

    public void tryWriteCalendar(Context context) {
        boolean debug = Logger2.DEBUG;
    }

    /**
     * 是否有日历权限
     *
     * @param context 上下文
     */
    public boolean hasCalendarPermission(Context context) {
        return false;
    }

}
