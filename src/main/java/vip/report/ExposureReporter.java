/*
 * Builds an exposure report from a JSON element and sends it as a "ShowContent" event with id
 * 2201, using the element's page name as the page. A shared instance is available through
 * SingletonHolder.
 */
package vip.report;

import app.core.context.holder.AppContextHolder;
import app.common.helpers.MiscUtils;
import app.core.stats.StatsReporter;
import vip.action.VipActionHelper;
import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.VipUserService;

import java.util.HashMap;

public class ExposureReporter {

    public VipUserService userService;

    public ExposureReporter(VipUserService userService) {
        this.userService = userService;
    }

    public void sendExposureEvent2(JSONObject element) {
        // A null element sends nothing.
        if (element == null) return;

        String spm = VipActionHelper.getSpm(element);
        // This value goes out under the "scm" key.
        String spmAB = VipActionHelper.getScm(element);
        String trackInfo = JsonUtil.getString(element, "trackInfo");
        String pageName = JsonUtil.getString(element, "pageName");

        HashMap<String, String> reportParam = MiscUtils.mapOf("spm", spm, "scm", spmAB);
        reportParam.put("track_info", trackInfo);
        reportParam.put("page_name", pageName);

        if (AppContextHolder.debug) {
            String sb = "sendExposureEvent() called with: "
                    + "action = [" + element + "]"
                    + " reportParam = " + JsonUtil.toJSONString(reportParam);
        }

        StatsReporter.sendEvent(pageName, 2201, "ShowContent", "", "", reportParam);
    }

    public static class SingletonHolder {
        /**
         * Created on first use of SingletonHolder, through the JVM's class initialisation.
         */
        public static final ExposureReporter INSTANCE = new ExposureReporter(VipUserService.InstanceHolder.instance);
    }

}
