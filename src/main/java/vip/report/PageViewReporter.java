/*
 * Sends a page view for an activity, taking the page name and spmAB from the JSON's action.report
 * path and adding the optional title and the current member id. Nothing is sent if the activity is
 * null or finishing or either path value is missing, and errors thrown while sending are printed
 * and swallowed.
 */
package vip.report;

import android.app.Activity;
import android.text.TextUtils;

import app.core.context.holder.AppContextHolder;
import app.core.stats.StatsReporter;
import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.VipUserInfo;

import java.util.HashMap;

public class PageViewReporter {

    public VipUserService userService;

    public PageViewReporter(VipUserService userService) {
        this.userService = userService;
    }

    public void setFragmentPVData2(Activity mActivity, JSONObject json) {
        if (AppContextHolder.debug) {
            String sb = "setFragmentPVData() called with: "
                    + "jsonObject = [" + json + "]";
        }

        // Both values are read by dotted path; if either is absent, the page view is skipped
        // below.
        String pageName = JsonUtil.getStringByPath(json, "action.report.pageName");
        String spmAB = JsonUtil.getStringByPath(json, "action.report.spmAB");

        HashMap<String, String> reportParam = new HashMap<>();
        String title = JsonUtil.getString(json, "title");
        // A null or empty title is left out of the parameters.
        if (!TextUtils.isEmpty(title)) {
            reportParam.put("object_title",  title);
        }
        VipUserInfo currentUserInfo = userService.getCurrentUserInfo();
        // Falls back to "0" when there is no user info or its memberId is empty, so a memberId
        // entry is always added.
        String memberId = currentUserInfo != null && !TextUtils.isEmpty(currentUserInfo.memberId) ? currentUserInfo.memberId : "0";
        if (!TextUtils.isEmpty(memberId)) {
            reportParam.put("memberId",  memberId);
        }

        try {
            if (mActivity != null && !mActivity.isFinishing() && pageName != null && spmAB != null) {
                StatsReporter.sendPageView(mActivity, pageName, spmAB, reportParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class SingletonHolder {
        /**
         * Unlike ExposureReporter's holder, this field is not final and can be reassigned.
         */
        public static PageViewReporter INSTANCE = new PageViewReporter(VipUserService.InstanceHolder.instance);
    }

}
