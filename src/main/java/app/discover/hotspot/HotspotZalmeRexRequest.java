/*
 * Sets up a hotspot feed request. The constructor writes the API name into the page bundle,
 * configure fixes the source type and categories, and buildParams adds a stored nodeKey when one
 * exists.
 */
package app.discover.hotspot;

import android.app.Application;
import android.text.TextUtils;

import app.core.arch.page.PageHost;
import app.rank.util.SharedPrefsHelper;
import app.core.pgc.business.base.loader.feed.BaseFeedRequest;
import app.context.AppContext;

import com.alibaba.fastjson.JSONObject;

public class HotspotZalmeRexRequest extends BaseFeedRequest {

    public HotspotZalmeRexRequest(PageHost PageHost) {
        super(PageHost);
        PageHost.getPageContext().getBundle().putString("apiName", "mtop.youku.columbus.gateway.new.execute");
    }

    @Override
    public void buildParams(JSONObject params) {
        super.buildParams(params);
        Application application = AppContext.application;
        String configStr = null;
        if (application != null) {
            // With no application context, no stored key is read and configStr stays null.
            configStr = SharedPrefsHelper.getEggString(application, "shortvideo_server_config_home_hotspot_zalmerex_nodekey", null);
        }
        // A null or empty config leaves nodeKey out of the request parameters.
        if(!TextUtils.isEmpty(configStr)){
            params.put("nodeKey", (Object) configStr);
        }
    }

    @Override
    public void configure() {
        this.sourceType = "2";
        this.category = "PGC";
        this.subCategory = "DISCOVER_MICROVIDEODIALLELFEED";
        // The second assignment wins, so subCategory ends as HOMEPAGE_REDIAN.
        this.subCategory = "HOMEPAGE_REDIAN";
    }
}
