/*
 * Lazily builds and holds the Mtop instance for the alternate site, together with the ttid it was
 * built with. getMtopInstance runs initialization on the first call under the class lock. Until
 * some caller has fetched the instance, getTtid returns null.
 */
package com.youku.live.dsl.network;

import android.content.Context;

import common.ext.login.mtop.bridge.MaterialResult;
import app.platform.service.api.ui.ToastUtil2;
import app.logging.core.Logger2;
import app.core.config.AppConfig;
import app.context.AppContext;

import com.ali.user.open.core.config.ConfigManager;
import com.youku.laifeng.baselib.support.mtop.UccLaifengMtopImpl;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

import net.log.adapter.MtopLogAdapter;
import net.mtop.domain.Engine;

public class LFMTopManager {

    private static final String TAG = "MTopManager";

    private static volatile boolean inited = false;

    public static synchronized String getTtid() {
        return ttid;
    }

    private static String ttid;
    private static Mtop mtopInstance;

    /**
     * This is synchronized on the class like getTtid, so concurrent first callers build the
     * instance only once. The ttid comes from ToastUtil2 and the context from AppContext.
     */
    public static synchronized Mtop getMtopInstance() {
        if(!inited){
            Context context =  AppContext.getAppContext();
            init(context, ToastUtil2.getTtid());
        }
        return mtopInstance;
    }

    private static void init(Context application,  String ttid){
        initImpl(application, ttid);
    }
    private static void initImpl(Context application, String ttid ){

        TBSdkLog.g(new MtopLogAdapter());
        LFMTopManager.ttid = ttid;
        Mtop mtop = Mtop.instance("havana-instance-laifeng", application, ttid);
        mtop.l(ttid);
        mtopInstance = mtop;
        ConfigManager.getInstance().setRegisterSidToMtopDefault(false);
        // An env of 1 selects the pre-release environment; 0 and every other value fall back to
        // online.
        if (AppConfig.env == 0){
            mtopInstance.m(EnvModeEnum.ONLINE);
        } else if (AppConfig.env == 1) {
            mtopInstance.m(EnvModeEnum.PREPARE);
        }else{
            mtopInstance.m(EnvModeEnum.ONLINE);
        }
        Engine.setDomains("havana-instance-laifeng", "acs.youku.com", "pre-acs.youku.com", "daily-acs.youku.com");
        // A registration failure is only logged, so inited still becomes true and the built
        // instance is kept.
        try {
            MaterialResult.register(mtopInstance, new UccLaifengMtopImpl());
        } catch (Throwable e) {
            Logger2.error(TAG,e);
        }
        inited = true;
    }
}
