/*
 * Sends reservation-page analytics events: clicks through StatsReporter.utControlClick and
 * exposures as custom event 2201. Both methods build a fresh property map with an spm entry made
 * from spmC, "." and args, and the click variant first copies any caller-supplied properties into
 * it.
 */
package com.youku.phone.reservation.manager.utils;

import app.common.helpers.MiscUtils;
import app.stats.StatsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约模块公共UT
 */
public class ReservationUTUtils {
    public static String spmAB = "a2h09.12415549";
    public static String pageName = "page_myreservation";

    public static void clickViewUT(String spmD, String spmC, String args, String eventId) {
        clickViewUT(spmD, spmC, args, eventId, null);
    }

    public static void clickViewUT(String spmD, String spmC, String args, String eventId, Map<String, String> props) {
        // Copying into a new map leaves the caller's props unmodified when spm is added.
        HashMap<String, String> properties = new HashMap<>();
        if (props != null) {
            properties.putAll(props);
        }
        MiscUtils.putJoined(spmC, ".", args, properties, "spm");
        StatsReporter.utControlClick(spmD, eventId, properties);
    }

    public static void exposureViewUT(String spmD, String spmC, String args, String eventId) {
        HashMap<String, String> properties = new HashMap<>();
        MiscUtils.putJoined(spmC, ".", args, properties, "spm");
        StatsReporter.sendCustomEvent(spmD, 2201, eventId, "", "", properties);
    }
}
