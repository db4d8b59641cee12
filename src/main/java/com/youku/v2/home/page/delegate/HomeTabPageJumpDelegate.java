/*
 * Opens a page from a home pop material once, after the boot ad has finished and remote data
 * arrives during a page load. Each API-response event checks the fragment's boot-ad flag and
 * loading state, then scans the page property's index-position materials for the pop tag and
 * reports a ShowNU sample. On the first success it parses the material's JSON value for a URL and
 * navigates to it. popMaterialInfo and hasNavigated persist across events, so a later response can
 * reuse an earlier match, and the jump happens at most once per delegate.
 */
package com.youku.v2.home.page.delegate;

import app.common.helpers.MiscUtils;
import shared.platform.arch.core.loader.BasePageLoader;
import app.log3.Logger2;
import app.log3.ParamUtils;
import app.detail.switches.DetailIntentParser;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.tao.log.TLog;
import com.youku.arch.page.IDelegate;
import com.youku.arch.util.DataUtils;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.property.MaterialInfo;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;
import java.util.List;

public class HomeTabPageJumpDelegate implements IDelegate {
    public GenericFragment fragment;
    /**
     * Holds the last pop material found. It is overwritten only on a new match and is not cleared
     * here, so it outlives responses that lack the tag.
     */
    public MaterialInfo popMaterialInfo;
    /**
     * Set only after Nav returns without throwing, so a failed jump leaves it false and the next
     * qualifying response tries again. Its value is also sent as the isShowed sample field.
     */
    public boolean hasNavigated;

    @Override
    public void setDelegatedContainer(Object object) {
        // The container must be a GenericFragment or the cast throws. Registering on its page bus
        // is what delivers the subscribed events below.
        fragment = (GenericFragment)object;
        fragment.getPageContext().getEventBus().register(this);
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void finalize(Event event) {
        // Stops event delivery once the fragment is destroyed. The fragment must still be set at
        // this point.
        fragment.getPageContext().getEventBus().unregister(this);
    }

    @Subscribe(eventType = {"ON_BOOT_AD_FINISH","kubus://refresh/notification/on_api_response"}, threadMode = ThreadMode.MAIN)
    public void parseAdvertAndIndexPositionResult(Event event){
        // ON_BOOT_AD_FINISH events also arrive here but fall through without effect. Only the
        // API-response type is handled, and it is matched ignoring case.
        if (event.type.equalsIgnoreCase("kubus://refresh/notification/on_api_response")) {
            Object bootAdFinishObject = MiscUtils.getFieldValue(fragment,"key_boot_ad_finish");
            // The flag is read by field name from the fragment. A missing field, a null value or a
            // non-Boolean value counts as not finished.
            boolean isBootFinish = (bootAdFinishObject instanceof Boolean && (boolean)bootAdFinishObject);
            // Requires a page property to read from and a loader still loading. The cast assumes
            // the loader is a BasePageLoader.
            if (isBootFinish && null != fragment.getPageContainer().getProperty() && ((BasePageLoader)fragment.getPageLoader()).isLoading()) {
                try {
                    List<MaterialInfo> indexPositionMaterialInfoList =
                            DetailIntentParser.getIndexPositionMaterials(fragment.getPageContainer().getProperty());
                    if (indexPositionMaterialInfoList != null && indexPositionMaterialInfoList.size() > 0) {
                        // The first material whose position tag equals the pop tag, ignoring case,
                        // wins.
                        for (MaterialInfo indexPositionMaterialInfo : indexPositionMaterialInfoList) {
                            if ("main.index.pop.nu".equalsIgnoreCase(indexPositionMaterialInfo.getPositionTag())) {
                                popMaterialInfo = indexPositionMaterialInfo;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    TLog.loge("HomePage.HomeTabPageJumpDelegate", "parseAdvertAndIndexPositionResult: " + DataUtils.getErrorInfoFromException(e));
                }
                if (DebugConfig.isDebugMode()) {
                    Logger2.logVerbose("HomePage.HomeTabPageJumpDelegate", "showH5ResourceAdPlot" + popMaterialInfo);
                }
                if (popMaterialInfo != null) {
                    HashMap<String, String> params = ParamUtils.newParamMap();
                    params.put("isShowed", String.valueOf(hasNavigated));
                    ServiceFacade.utSamplingCustomEvent("NU", 19999, "ShowNU", null, null, params);
                    // The map is cleared and released back to ParamUtils only after the sample has
                    // used it.
                    params.clear();
                    ParamUtils.releaseCallback.release(params);
                    if (!hasNavigated) {
                        try {
                            // Uses the first entry of the material list. An empty list or a
                            // non-object JSON value throws into the catch below before
                            // hasNavigated is set.
                            MaterialInfo.MaterialInfoListBean materialInfoListBean = popMaterialInfo.getMaterialInfoList().get(0);
                            JSONObject info = (JSONObject)JSON.parse(materialInfoListBean.getMaterialValue());
                            String jumpUrl = (String)info.get("url");
                            HashMap<String, String> paramsNav = ParamUtils.newParamMap();
                            paramsNav.put("tag", popMaterialInfo.getPositionTag());
                            paramsNav.put("materialValue", popMaterialInfo.getMaterialInfoList().get(0).getMaterialValue());
                            ServiceFacade.utSamplingCustomEvent("NU", 19999, "NavNUPage", null, null, paramsNav);
                            paramsNav.clear();
                            ParamUtils.releaseCallback.release(paramsNav);
                            Nav nav = new Nav(fragment.getContext());
                            nav.k(jumpUrl);
                            hasNavigated = true;
                        } catch (Exception e) {
                            TLog.loge("HomePage.HomeTabPageJumpDelegate", "showH5ResourceAdPlot " + DataUtils.getErrorInfoFromException(e));
                            HashMap<String, String> paramsEx = ParamUtils.newParamMap();
                            paramsEx.put("data", e.toString());
                            ServiceFacade.utSamplingCustomEvent("NU", 19999, "showH5ResourceAdPlotError", null, null, paramsEx);
                        }
                    }
                }
            }
        }
    }

}
