/*
 * Loads a banner ad for the script side and reports its lifecycle back to the ad services.
 * getAdvItem asks BannerAdManager for an ad at a given place, and the shared listener passes the
 * AdvInfo tagged on the returned view to the stored callback under velroRaData. The click, close
 * and show methods turn a velroRaData entry back into an AdvItem through createItemModel and
 * report it through ExposeWrapper; they do nothing when parsing fails. mContext must be set by
 * getAdvItem or initComponent before a click is handled.
 */
package com.youku.live.dago.widgetlib.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.ad.util3.OneAdUtils;
import app.ads2.AdSdkInitializer2;
import ad.banner.controller.BannerAdManager;
import ad.callback.AdInteractionListener;
import ad.callback.AdLoadListener;
import app.detail.switches.DetailIntentParser;

import com.hihonor.youku.video.R;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;

import java.util.HashMap;
import java.util.Map;

public class DagoVelroRaModule extends WXModule {
    private static final String TAG = "DagoVelroRaModule";
    private static final String LOGTAG = "VelroRa";
    /**
     * Each getAdvItem replaces this, so only the latest caller gets ad results; invokeAndKeepAlive
     * lets that caller receive more than one.
     */
    private JSCallback mCallback;
    private Context mContext;
    public AdvInfo mAdvInfo;
    public AdLoadListener listener = new AdInteractionListener() {
        @Override
        public void onAdGetSucceed(View adView, float advWidth) {
            Log.e(LOGTAG, " DagoVelroRaModule  onAdGetSucceed");
            if (null == adView) {
                return;
            }
            // If the view has no AdvInfo tag, mAdvInfo keeps any earlier value. With no value at
            // all, the callback gets an empty map.
            if (adView.getTag(R.id.tag_advinfo) instanceof AdvInfo) {
                mAdvInfo = (AdvInfo) (adView.getTag(R.id.tag_advinfo));
            }

            HashMap<String, AdvInfo> hashMap = new HashMap<>(1);
            if (null != mAdvInfo) {
                hashMap.put("velroRaData", mAdvInfo);
            }
            if (null != mCallback) {
                mCallback.invokeAndKeepAlive(hashMap);
            }
        }

        @Override
        public void onAdGetFailed() {
            Log.e(LOGTAG, " DagoVelroRaModule  onAdGetFailed");
        }

        @Override
        public void onAdClick() {
            Log.e(LOGTAG, " DagoVelroRaModule  onAdClick");
        }

        @Override
        public void onAdClose() {
            Log.e(LOGTAG, " DagoVelroRaModule  onAdClose");
        }
    };

    /**
     * Not exposed to the script side; it stores the context and calls initialize on the ad SDK
     * initializer's shared INSTANCE.
     */
    public void initComponent(Context context) {
        this.mContext = context;
        AdSdkInitializer2.INSTANCE.initialize();
    }

    @JSMethod
    public void getAdvItem(int place, JSCallback callback) {
        Log.e(LOGTAG, " getAdvItem");

        mContext = mWXSDKInstance.s;
        BannerAdManager bannerAdManager = new BannerAdManager(mContext);
        mCallback = callback;
        bannerAdManager.getAd2("", "", place, listener);
    }

    /**
     * 通知服务器点击广告
     */
    @JSMethod
    public void advBannerClick(Map<String, Object> params) {
        AdvItem advItem = createItemModel(params);
        if (null == advItem) {
            return;
        }
        // The click is handled first, then an impression is reported for the same item.
        DetailIntentParser.processAdClick(mContext, advItem, null);
        ExposeWrapper.getInstance().reportImpression(advItem, null, false);
    }

    /**
     * 通知服务器关闭广告
     */
    @JSMethod
    public void advBannerClose(Map<String, Object> params) {
        AdvItem advItem = createItemModel(params);
        if (null == advItem) {
            return;
        }
        ExposeWrapper.getInstance().reportCloseMonitor(advItem, true, false);
    }

    /**
     * 通知服务器展示广告
     */
    @JSMethod
    public void advBannerShow(Map<String, Object> params) {
        AdvItem advItem = createItemModel(params);
        if (null == advItem) {
            return;
        }
        ExposeWrapper.getInstance().reportExposure(advItem, null, true, false);
    }

    /**
     * 通过参数创建对应的itemModel
     */
    private AdvItem createItemModel(Map<String, Object> params) {
        AdvItem itemModel = null;
        if (null == params) {
            return null;
        }
        // Returns null for a null map, a missing velroRaData entry, an empty string, or a parse
        // result that is not an AdvItem. A null entry becomes the text "null", which is passed to
        // the parser.
        if (params.containsKey("velroRaData")) {
            String velroRaData = String.valueOf(params.get("velroRaData"));
            if (TextUtils.isEmpty(velroRaData)) {
                return null;
            }
            if (OneAdUtils.parseAdvItem(velroRaData) instanceof AdvItem) {
                itemModel = OneAdUtils.parseAdvItem(velroRaData);
            }
        }
        return itemModel;
    }
}
