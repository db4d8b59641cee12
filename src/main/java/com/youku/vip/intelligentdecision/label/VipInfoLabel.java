/*
 * Listens for the login broadcast and, when the remote switch allows it, queues a background task
 * that rewrites three user labels in the DAI key-value store. The labels say whether the user is a
 * VIP, how many whole days the membership has left, and whether more than 180 days remain. The
 * receiver only schedules the work. LabelRefreshTask does the reads and writes, using the outer
 * instance's private helpers for date parsing, day counting and guarded puts. The task first
 * overwrites all three labels with defaults, so a non-VIP user or an unparseable expiry leaves
 * false, -1 and false instead of an earlier login's values.
 */
package com.youku.vip.intelligentdecision.label;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;

import com.tmall.android.dai.DAIKVStoreage;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.vip.info.VipUserService;

import java.text.SimpleDateFormat;

public class VipInfoLabel extends BroadcastReceiver {

    public static final int defaultIndex = 0;

    @Override
    public void onReceive(Context context, Intent data) {
        // Any failure is printed and swallowed in release builds, but rethrown in debuggable
        // builds so it shows up during development.
        try {
            //开关判断
            if (!RemoteConfig.getBoolean("yk_vip_common_config", "vip_intelligent_decision_outside_switch", true)) {
                return;
            }

            //事件判断
            String dataAction = data.getAction();
            if ("com.youku.action.LOGIN".equalsIgnoreCase(dataAction)) {
                // A group concurrency of 1 makes refreshes from repeated logins run one after
                // another, so two tasks never interleave their default writes and final writes.
                TaskScheduler.setGroupConcurrency("yk_vip_intelligent_decision", 1);
                TaskScheduler.submitTask("yk_vip_intelligent_decision", "yk_vip_intelligent_decision", TaskType.NORMAL, Priority.IMMEDIATE, new LabelRefreshTask());
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (DebugConfig.isDebuggable())
                throw new RuntimeException("VipInfoLabel is wrong.");
        }
    }

    /**
     * Skips the write when either the name or the value is empty, which leaves whatever is already
     * stored under that key.
     */
    private void putLabel(String labName, String labVal) {
        if (!TextUtils.isEmpty(labName) && !TextUtils.isEmpty(labVal)) {
            DAIKVStoreage.put("", labName, labVal);
        }
    }
    
    /**
     * An inner, non-static class, so it can call the receiver's private helpers; a fresh instance
     * is submitted for each login broadcast.
     */
    public class LabelRefreshTask implements Runnable {
        @Override
        public void run() {
            String isVipLabelBefore = DAIKVStoreage.getValue("", "yk_ai_label_is_vip");
            String vipDaysLabelBefore = DAIKVStoreage.getValue("", "yk_ai_label_vip_days");
            String isLongTermVipLabelBefore = DAIKVStoreage.getValue("", "yk_ai_label_is_long_term_vip");

            //设置下默认值
            DAIKVStoreage.put("", "yk_ai_label_is_vip", String.valueOf(false));
            DAIKVStoreage.put("", "yk_ai_label_vip_days", "-1");
            DAIKVStoreage.put("", "yk_ai_label_is_long_term_vip", String.valueOf(false));

            if (VipUserService.Holder.INSTANCE.isVip()) {
                putLabel("yk_ai_label_is_vip", String.valueOf(true));
                String expTime = VipUserService.Holder.INSTANCE.getCurrentUserInfo().expTime;
                // An empty expiry string or a parse failure yields null. In that case the days
                // label keeps its -1 default and the long-term label stays false.
                Long expTimeLong = TextUtils.isEmpty(expTime) ? null : getVipLeftDayStrToLong(expTime);
                if (expTimeLong != null) {
                    String vipLeftDays = getVipLeftDays(expTimeLong);
                    putLabel("yk_ai_label_vip_days", vipLeftDays);
                    // The day count is already truncated, so exactly 180 days left is not
                    // long-term, while 181 is.
                    if (Integer.parseInt(vipLeftDays) > 180) {
                        putLabel("yk_ai_label_is_long_term_vip", String.valueOf(true));
                    } else {
                        putLabel("yk_ai_label_is_long_term_vip", String.valueOf(false));
                    }
                }
            }

            String isVipLabel = DAIKVStoreage.getValue("", "yk_ai_label_is_vip");
            String vipDaysLabel = DAIKVStoreage.getValue("", "yk_ai_label_vip_days");
            String isLongTermVipLabel = DAIKVStoreage.getValue("", "yk_ai_label_is_long_term_vip");
        }
    }

    /**
     * Parses a yyyy-MM-dd date as midnight in the device's default time zone and returns its epoch
     * milliseconds, or null when parsing throws.
     */
    private Long getVipLeftDayStrToLong(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String endDay = "";
        if (!"".equals(s)) {
            try {
                endDay = String.valueOf(simpleDateFormat.parse(s).getTime());
            } catch (Exception e) {
                System.out.println("参数为空！");
                return null;
            }
        }
        return Long.valueOf(Long.parseLong(endDay));
    }

    private String getVipLeftDays(Long todayTimeLong) {
        Long currentTime = System.currentTimeMillis();
        // Long division truncates toward zero: an expiry 200.7 days away gives "200", and one half
        // a day in the past gives "0" rather than a negative count.
        return String.valueOf((todayTimeLong - currentTime) / (1000 * 60 * 60 * 24));
    }
}
