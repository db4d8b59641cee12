/*
 * Handles a click on an uploader item in the floating layer's list. For a live uploader, or the
 * first item when the fragment's tabType is 2, it passes the uploader's room action link to Nav's
 * k with the application and stops. Otherwise it applies the clicked data to the fragment, moves
 * the view pager to the same position and reports a click. Both paths return true, so the event
 * always counts as handled.
 */
package app.discover.person.floating;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.discover.util.DiscoverUtil;
import app.stats.StatsReporter;
import app.unic.util.CollectionUtils;

import c.q0.k6.d.b.action.callback.ClickCallback;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.discover.presentation.sub.person.PersonFloatFragment;
import com.youku.gaiax.GaiaX;
import com.youku.upgc.onearch.fragment.UPGCMultiTabFragment;

import java.util.HashMap;

public class LiveClickHandler implements ClickCallback {
    public final PersonFloatFragment fragment;

    public LiveClickHandler(PersonFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleEvent(View view, String key, int position, JSONObject e, GaiaX.m_2 n) {
        Object isLive = CollectionUtils.getByPath(fragment.nodeData, "nodes[" + position + "].data.uploader.living");
        // living must be an Integer equal to 1; a Boolean, a String or a missing value does not
        // count as live.
        if ((isLive instanceof Integer && ((Integer) isLive).intValue() == 1) ||
                (position == 0 && fragment.tabType == 2)) {//直播就走直播的跳转链接
            Object roomAction = CollectionUtils.getByPath(fragment.nodeData, "nodes[" + position + "].data.uploader.roomAction.value");
            if (roomAction instanceof String) {
                String uri = (String) roomAction;
                if (!TextUtils.isEmpty(uri)) {
                    // Without an activity context or app, the live click is still consumed but
                    // nothing else happens.
                    if (fragment.activityContext != null && fragment.activityContext.getApp() != null) {
                        Application application = fragment.activityContext.getApp();
                        new Nav(application).k(uri);
                    }
                }
            }
            return true;
        }

        fragment.applyChangeData(e, n);

        fragment.viewPager.setCurrentItem(position);

        reportLiveItemClick(fragment, n, key, position);
        return true;
    }


    private void reportLiveItemClick(UPGCMultiTabFragment fragment, GaiaX.m_2 n, String key, int position) {
        ReportExtend reportExtend = DiscoverUtil.getNodeReport(fragment.nodeData, position);
        // A node without report data skips reporting; the pager has already switched by this
        // point.
        if (reportExtend == null) {
            return;
        }
        String pgcId = DiscoverUtil.getPgcId(fragment.nodeData, position);
        // The spm appends .qiuqu.live to the node's spmAB, so an spmAB of a.b gives
        // a.b.qiuqu.live.
        HashMap map = MiscUtils.newHashMap(3, "spm", (reportExtend.spmAB + ".qiuqu.live"), "uid", pgcId);
        map.put("live_status", DiscoverUtil.isUploaderLiving(fragment.nodeData, position) ? "live" : "unlive");
        map.put("trackInfo", reportExtend.trackInfo);
        StatsReporter.reportClick(reportExtend.pageName, "click", map);
    }
}
