/*
 * Sets up the live follow list when its component item is bound. It builds report data from the
 * page container and the model, binds automatic tracking to the rendered view, and gives the view
 * a parameter map for item clicks. It then requests the user list. The model's isTaobaoFollow flag
 * picks the scm suffix, the default page name, the parameter prefix and which of two API names is
 * requested. The response goes to a LiveFollowDataCallback that is given this presenter.
 */
package com.alibaba.vase.v2.petals.livecustom.livefollowlist.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import c.a.a.a.a.livefollow.callback.LiveFollowDataCallback;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.livecustom.livefollowlist.contract.LiveFollowListContract$Model;
import com.alibaba.vase.v2.petals.livecustom.livefollowlist.contract.LiveFollowListContract$Presenter;
import com.alibaba.vase.v2.petals.livecustom.livefollowlist.contract.LiveFollowListContract$View;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;

import homebottomnav.util.AppMonitor2;

public class LiveFollowListPresenter extends AbsPresenter<LiveFollowListContract$Model, LiveFollowListContract$View, ComponentItem> implements LiveFollowListContract$Presenter<LiveFollowListContract$Model, ComponentItem> {
    public Handler uiHandler;

    public LiveFollowListPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        // Bound to the main looper, so anything posted through this handler runs on the UI thread.
        this.uiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void init(ComponentItem iItem) {
        HashMap<String, String> map;
        // Runs first, because the lines below read mData, mModel and mView.
        super.init(iItem);

        ReportExtend reportExtend = new ReportExtend();
        Node pageContainerProperty = mData.getPageContext().getPageContainer().getProperty();
        if (pageContainerProperty != null && pageContainerProperty.getRawJson() != null && pageContainerProperty.getRawJson().getJSONObject("data") != null) {
            // The page name comes from the data.pageName field of the page container's raw JSON
            // when that object exists; otherwise it stays unset until the fallback below.
            reportExtend.pageName = pageContainerProperty.getRawJson().getJSONObject("data").getString("pageName");
        }
        reportExtend.arg1 = "PHONE_LIVE_FOLLOWLIST";
        reportExtend.scmAB = "20140719.rcmd";
        reportExtend.scmC = String.valueOf(mModel.getModuleId());
        reportExtend.scmD = mModel.isTaobaoFollow() ? "taobao_attention" : "laifeng_attention";
        // The scm joins three parts with dots: module id 123 without the flag gives
        // "20140719.rcmd.123.laifeng_attention".
        reportExtend.scm = reportExtend.scmAB + "." + reportExtend.scmC + "." + reportExtend.scmD;
        if (mModel != null) {
            // The spm extends the model's spm: "a.b" becomes "a.b.PHONE_LIVE_FOLLOWLIST.zj1_1",
            // and spmAB keeps the bare "a.b".
            reportExtend.spm = mModel.getSpm() + ".PHONE_LIVE_FOLLOWLIST.zj1_1";
            reportExtend.spmAB = mModel.getSpm();
        }
        if (TextUtils.isEmpty(reportExtend.pageName)) {
            // The fallback applies when the JSON gave no page name or gave an empty one.
            reportExtend.pageName = mModel.isTaobaoFollow() ? "page_guidenode_GUIDE_TBLIVEPAGE" : "page_guidenode_GUIDE_LIVEPAGE";
        }
        bindAutoTracker(mView.getRenderView(), reportExtend, null, "all_tracker");

        // Any failure while filling the click parameters is only printed, so the data request
        // below still runs.
        try {
            map = new HashMap<>();
            // The click-side scm omits the D part and passes its prefix separately, so each row
            // can finish it with its own suffix.
            map.put("scmABC", reportExtend.scmAB + "." + reportExtend.scmC);
            map.put("scmDPre", mModel.isTaobaoFollow() ? "taobao_" : "laifeng_");
            map.put("spm", reportExtend.spm);
            map.put("spmAB", reportExtend.spmAB);
            map.put("pageName", reportExtend.pageName);
            mView.setReportParams(map);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        HashMap<String, String> hashMap = new HashMap<>();
        // The request is sent with an empty parameter map and version "1.0"; the flag picks
        // between the two API names.
        AppMonitor2.requestMtop(mModel.isTaobaoFollow() ? "mtop.youku.yklive.yk.tbaolive.followrec.list" : "mtop.youku.laifeng.rec.online.attention.get", "1.0", hashMap, new LiveFollowDataCallback(this));
    }
}
