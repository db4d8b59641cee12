/*
 * Request builder for search calls that, in debug builds, lets a stored debug index override the
 * API name and version. It also adds device and mode flags to every parameter map. Each setter
 * stores its result in the inherited builder field and returns the builder for chaining.
 */
package search.page.request;

import android.text.TextUtils;

import app.service.storage.ToastUtil2;
import app.home.util.HomeUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import search.util.SearchUtils;
import app.dimen.GlobalConfig2;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;

import com.youku.arch.data.Request;

import java.util.Map;

public class SearchRequestBuilder extends Request.Builder {

    @Override
    public Request.Builder setApiName(String apiName) {
        // Release builds use the given name as is. In debug builds, indexes 1 and 2 pick fixed
        // names and 3 reads a custom name from the soku.debug preferences, with a default. Any
        // other index keeps the given name.
        String api = apiName;
        if (DebugConfig.isDebug()) {
            int mtopApiIndex = SearchUtils.getMtopApiIndex(GlobalConfig2.appContext);
            if (mtopApiIndex != 1) {
                if (mtopApiIndex != 2) {
                    if (mtopApiIndex == 3) {
                        api = GlobalConfig2.appContext.getSharedPreferences("soku.debug", 0).getString("debug.searchCustomMtopApi", "mtop.youku.soku.yksearch");
                    }
                } else {
                    api = "mtop.youku.search.pre3";
                }
            } else {
                api = "mtop.youku.search.pre2";
            }
        }
        this.apiName = api;
        return this;
    }

    @Override
    public Request.Builder setParams(Map<String, Object> map) {
        String flagValue;
        // Large-screen detection runs only once and is cached in GlobalConfig2.responsiveDevice
        // for later requests.
        if (GlobalConfig2.responsiveDevice == null) {
            GlobalConfig2.responsiveDevice = DisplayUtils.isLargeScreen(GlobalConfig2.appContext);
        }
        // Flags are sent as "1" or "0" strings. The caller's map itself is filled and kept as
        // dataParams, so it must be mutable.
        map.put("isResponsiveDevice", GlobalConfig2.responsiveDevice.booleanValue() ? "1" : "0");
        map.put("isCar", DeviceUtils.isCar() ? "1" : "0");
        String oldModeKey = "isOld";
        // isOld is set when elder mode is on or GlobalConfig2.isReady() is true, and isBrowseMode
        // follows isReady() alone. A ready config therefore sets both flags to "1".
        if (ServiceFacade.isElderMode() || GlobalConfig2.isReady()) {
            flagValue = "1";
        } else {
            flagValue = "0";
        }
        map.put(oldModeKey, flagValue);
        String browseModeKey = "isBrowseMode";
        if (GlobalConfig2.isReady()) {
            flagValue = "1";
        } else {
            flagValue = "0";
        }
        map.put(browseModeKey, flagValue);
        // Debug builds add bucketId, and only when the configured value is non-empty.
        if (DebugConfig.isDebug()) {
            String configString = ToastUtil2.getConfigString("youku_search_ai_sdk_bucket_id", "");
            if (!TextUtils.isEmpty(configString)) {
                map.put("bucketId", configString);
            }
        }
        this.dataParams = map;
        return this;
    }

    @Override
    public Request.Builder setVersion(String version) {
        String apiv = version;
        // The version follows the API choice in setApiName: indexes 1 and 2 force "1.0", and 3 reads a
        // stored version that defaults to "2.0".
        if (DebugConfig.isDebug()) {
            int mtopApiIndex = SearchUtils.getMtopApiIndex(GlobalConfig2.appContext);
            // Release builds and indexes other than 1, 2 and 3 keep the given version unchanged.
            if (mtopApiIndex != 1 && mtopApiIndex != 2) {
                if (mtopApiIndex == 3) {
                    apiv = GlobalConfig2.appContext.getSharedPreferences("soku.debug", 0).getString("debug.searchCustomMtopApiVersion", "2.0");
                }
            } else {
                apiv = "1.0";
            }
        }
        this.version = apiv;
        return this;
    }

}
