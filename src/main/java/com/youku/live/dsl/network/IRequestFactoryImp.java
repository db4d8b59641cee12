/*
 * Creates request objects for the network layer: plain HTTP requests, and mtop requests routed to
 * one of two implementations. setSite changes a shared flag that decides both which mtop request
 * class createRequestWithMtop builds and which Mtop instance getMtopInstance returns. That flag
 * must therefore be set before requests are created for the alternate site. Four listed cashier
 * APIs ignore the flag and get IMtopRequestImp.
 */
package com.youku.live.dsl.network;

import android.text.TextUtils;

import app.core.mtop.MtopProvider;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;

import java.util.Map;

import mtopsdk.mtop.intf.Mtop;

public class IRequestFactoryImp implements IRequestFactory {
    private boolean isLaifeng = false;

    private static IRequestFactory sInstance = null;

    /**
     * Lazily creates one factory using double-checked locking on the class, so every caller shares
     * the same site flag.
     */
    public static IRequestFactory getInstance() {
        if (sInstance == null){
            synchronized (IRequestFactoryImp.class){
                if (sInstance == null){
                    sInstance = new IRequestFactoryImp();
                }
            }
        }
        return sInstance;
    }

    @Override
    public IRequest createRequestWithHttp(String url, Map<String, String> param, boolean isPost, boolean needEcode) {
        return new IHttpRequestImp(url, param, isPost, needEcode);
    }

    private static String ROOMSWITCHLISTAPI = "mtop.youku.yklive.rec.ykroom.switch.list";
    private static String LIVEFULLINFOAPI = "mtop.youku.live.com.livefullinfo";

    @Override
    public IRequest createRequestWithMtop(String api, String version, Map<String, String> param, boolean isPost, boolean needEcode) {
        // The comparison ignores case, and these APIs keep the caller's settings unchanged even
        // when the site flag is set.
        if("mtop.youku.live.cashier.exchangeResult.ujewel.get".equalsIgnoreCase(api)
                || "mtop.youku.live.cashier.balance.ujewel.exchangeV2".equalsIgnoreCase(api)
                || "mtop.youku.live.cashier.balance.ujewel.getBy".equalsIgnoreCase(api)
                || "mtop.youku.live.cashier.ujewel.exchange.switch".equalsIgnoreCase(api)
        ){
            return new IMtopRequestImp(api, version, param, isPost, needEcode);
        }else  if(isLaifeng){
            return new LFMtopRequestImp(api, version,param, isPost, needEcode);
        }else {
            // these two APIs are forced to POST unless the remote switch turns it off
            if (ROOMSWITCHLISTAPI.equals(api) || LIVEFULLINFOAPI.equals(api)) {
                IRemoteConfig remoteConfig = Dsl.getService(IRemoteConfig.class);
                // This defaults to true, so with no remote config service both APIs are sent as
                // POST. For example, a GET for the room switch list becomes a POST unless the
                // remote key returns false.
                boolean is_open_mtop_change = true;
                if (remoteConfig != null) {
                    is_open_mtop_change = remoteConfig.getBoolean("live_platform_issues", "is_open_mtop_change", true);
                }

                if (is_open_mtop_change) {
                    isPost = true;
                }
            }

            return new IMtopRequestImp(api, version, param, isPost, needEcode);
        }
    }

    @Override
    public Mtop getMtopInstance() {
        return isLaifeng ? LFMTopManager.getMtopInstance() : MtopProvider.getMtop();
    }

    @Override
    public void setSite(String site) {
        // The comparison is exact and case-sensitive, so null or any other site resets the flag to
        // false.
        isLaifeng = TextUtils.equals(site, "laifeng");
    }
}
