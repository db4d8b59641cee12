/*
 * Builds the parameters of a gateway request from the hosting fragment's argument bundle, which
 * only getBundle2 reads. getExtraBizContext resolves a page spm and caches it. addExtraParams
 * parses the bundle's "biz_context" string into bizContext and algoExtParams once, then copies
 * every bizContext entry and a few bundle keys into the request params. addBizParams adds a gray
 * flag and selected bundle values. pageSpm, bizContext and algoExtParams persist in fields, so
 * later calls reuse what earlier calls resolved.
 */
package discover.zalnorix.columbus;

import android.os.Bundle;
import android.text.TextUtils;

import app.columbus.request.BasicRequestBuilder;
import c.q0.g4.util.AppUtils2;
import app.core.device.api.util.DeviceUtils;
import app.feed.index.PageIndexHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;

public class ColumbusGatewayRequest extends BasicRequestBuilder {

    public ColumbusGatewayRequest(IContext context) {
        super(context);
    }

    /**
     * Returns null when there is no context or no fragment, so every caller must handle a missing
     * bundle.
     */
    public final Bundle getBundle2() {
        if (context != null && context.getFragment() != null) {
            return context.getFragment().getArguments();
        }
        return null;
    }

    /**
     * Filled lazily by getExtraBizContext and not cleared in this class.
     */
    public String pageSpm;

    @Override
    public String getApiName() {
        return "mtop.youku.columbus.gateway.new.execute";
    }

    @Override
    public String getExtraBizContext() {
        // Resolved only while empty; a missing bundle, or an absent or empty spm key, falls back
        // to "discover.default".
        if (TextUtils.isEmpty(this.pageSpm)) {
            Bundle bundle2 = getBundle2();
            this.pageSpm = bundle2 != null ? bundle2.getString("pgc_one_arch_page_createpage_spm") :
                    "discover.default";
            if (TextUtils.isEmpty(this.pageSpm)) {
                this.pageSpm = "discover.default";
            }
        }
        return this.pageSpm;
    }

    @Override
    public String getMsCode() {
        // Each call also writes an empty "mscode" into the shared concurrent map, so context must
        // be non-null here.
        context.getConcurrentMap().put("mscode", "");
        return "";
    }

    public JSONObject bizContext;
    public JSONObject algoExtParams;

    @Override
    public void addExtraParams(JSONObject param) {
        Bundle bundle = getBundle2();
        // Parsing is skipped once both objects exist; bizContext is never reparsed once set.
        if (bundle != null && (this.bizContext == null || this.algoExtParams == null)) {
            String string = bundle.getString("biz_context");
            if (!TextUtils.isEmpty(string) && this.bizContext == null) {
                this.bizContext = JSON.parseObject(string);
            }
            if (this.algoExtParams == null && this.bizContext != null) {
                this.algoExtParams = this.bizContext.getJSONObject("algo_ext_params");
            }
        }

        if (this.algoExtParams != null) {
            // The container index is 1 when there is no context; writing algoExtParams back under
            // "algo_ext_params" makes the flat copy below carry the index.
            int i = this.context != null ? PageIndexHelper.getContainerIndex(context.getPageContainer()) : 1;

            if (this.algoExtParams != null) {
                this.algoExtParams.put("", i);
            }
            if (this.bizContext != null) {
                this.bizContext.put("algo_ext_params", this.algoExtParams);
            }
        }

        // Each bizContext key is copied flat into param, replacing any entry of the same name.
        if (this.bizContext != null) {
            for (String str : this.bizContext.keySet()) {
                param.put(str, this.bizContext.get(str));
            }
        }

        // Only keys present in the bundle are added, and their values are read as strings.
        if (bundle != null) {
            if (bundle.containsKey("dataId")) {
                param.put("dataId", (Object) bundle.getString("dataId"));
            }
            if (bundle.containsKey("topicId")) {
                param.put("topicId", (Object) bundle.getString("topicId"));
            }
            if (bundle.containsKey("dataType")) {
                param.put("dataType", (Object) bundle.getString("dataType"));
            }
        }
    }

    @Override
    public void addBizParams(JSONObject jsonObject) {
        boolean isGrey;
        // A config value of "0" forces gray to 0 and "1" forces it to 1; any other value, null
        // included, gives 1 only on non-release builds.
        String bucket = AppUtils2.getShortVideoGrayConfig();
        if ("0".equals(bucket)) {
            isGrey = false;
        } else if ("1".equals(bucket)) {
            isGrey = true;
        } else {
            isGrey = !DeviceUtils.isReleaseBuild();
        }

        jsonObject.put("gray", (Object) (isGrey ? 1 : 0));

        // Without arguments, gray is the only value added.
        Bundle arguments = getBundle2();
        if (arguments == null) {
            return;
        }

        String[] defaultParams = {
                "tab_pos", "index", "",
                "channelTag", "feedType", "nodeKey"
        };


        // Keys whose bundle value is null or absent are skipped; the others are copied with their
        // stored type rather than converted to strings.
        for (String param : defaultParams) {
            if (arguments.get(param) != null) {
                jsonObject.put(param, arguments.get(param));
            }
        }
    }
}
