/*
 * Home-page variant of BasicRequestBuilder in which the extraParams map can override the API name,
 * ms codes, bizContext, bizKey and nodeKey. It also adds player capability values to the
 * bizContext. getParamOrDefault is the single lookup and treats missing or empty entries as
 * absent.
 */
package app.columbus.request;

import android.text.TextUtils;

import app.player.StatusCodeRegistry;
import app.common.hotspot.config.HotspotConfig;
import app.feed.player.util.FeedPlayerUtils;
import app.core.player.settings.clarity.PlayerSettings;
import app.evnelor.util.GpuSupport;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.util.HashMap;
import java.util.Map;

public class HomeRequestBuilder extends BasicRequestBuilder {
    /**
     * Optional overrides; while null, every lookup returns its default.
     */
    public HashMap<String, String> extraParams;
    public HomeRequestBuilder(IContext context) {
        super(context);
    }

    @Override
    public String getApiName() {
        String apiName = "mtop.youku.columbus.gateway.new.execute";
        apiName = getParamOrDefault("apiName", apiName);
        return apiName;
    }

    @Override
    public String getMsCode() {
        String msCodes = YkKeyCenterConstant.getHomeReqMsCodesRelease();
        msCodes = getParamOrDefault("mscode", msCodes);
        return msCodes;
    }

    /**
     * Entries parsed from the bizContext override are merged first, so the player values put after
     * them win on the same keys; an override that fails to parse is ignored.
     */
    @Override
    public void addExtraParams(JSONObject params) {
        String bizContext = getParamOrDefault("bizContext", "");
        if (!TextUtils.isEmpty(bizContext)) {
            JSONObject bizContextJson = null;
            JSONObject object = null;
            try {
                object = JSON.parseObject(bizContext);
                bizContextJson = object;
            } catch (Exception e) {

            }
            if (bizContextJson != null) {
                params.putAll(bizContextJson);
            }
        }
        // ucPreload is "1" only when isSelected is present and not TRUE, and "0" when absent;
        // context must be non-null here.
        Object ucPreload = context.getConcurrentMap().get("isSelected");
        params.put("ucPreload", ucPreload != null && !Boolean.TRUE.equals(ucPreload) ?"1":"0");
        int clarityBase = PlayerSettings.getClarityBase();
        int clarityValue;
        // Clarity is read while holding the FeedPlayerUtils class lock.
        synchronized (FeedPlayerUtils.class) {
            clarityValue = PlayerSettings.getClarityValue(clarityBase);
        }

        params.put("clarity", clarityValue);
        Map<String, Integer> codeMap = StatusCodeRegistry.clarityCodeMap;
        params.put("h265", GpuSupport.isH265Supported());
        params.put("hls", HotspotConfig.isHlsEnabled());
        params.put("channelCode", YkKeyCenterConstant.getUpsCCodePlay());
        JSONObject extParams = new JSONObject();
        extParams.put("forceOutputTags", false);
        params.put("algo_ext_params", extParams);
    }

    /**
     * Always sets bizKey and nodeKey on the top-level params, as an empty string when there is no
     * override, replacing the values copied from args.
     */
    @Override
    public void addBizParams(JSONObject params) {
        String bizKey = getParamOrDefault("bizKey", "");
        String nodeKey = getParamOrDefault("nodeKey", "");
        params.put("bizKey",bizKey);
        params.put("nodeKey",nodeKey);
    }

    public final String getParamOrDefault(String key, String defaultValue) {
        String result = defaultValue;
        if (extraParams != null && !TextUtils.isEmpty(extraParams.get(key))) {
            result = extraParams.get(key);
        }
        return result;
    }
}
