package com.youku.service.push.floating.utils;

import app.stats.StatsReporter;

import com.youku.service.push.bean.FloatingBean;

import java.util.HashMap;

/**
 * Tracking of the push floating window ("floating_window" page): the arrival of a floating push
 * and the window's events.
 */
public class FloatingUtEventUtils {

    /** Reports that a floating push arrived. */
    public static void track(FloatingBean bean) {
        commitEvent(bean, "floatArrive", "floatArrive");
    }

    /** Reports event (desc: what happened, in words) for the window of bean. */
    public static void commitEvent(FloatingBean bean, String desc, String event) {
        if (bean == null) {
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        args.put("mid", bean.mid);
        args.put("pushid", bean.pushId);
        args.put("msgStyle", String.valueOf(bean.msgStyle));
        args.put("url", bean.url);
        args.put("desc", desc);
        StatsReporter.sendCustomEvent("floating_window", 19999, event, bean.mid, "", args);
    }
}
