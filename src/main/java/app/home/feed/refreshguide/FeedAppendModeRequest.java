/*
 * Builds a feed request whose API name and code come from a TitleModule and whose extra parameters
 * ask for head-append mode. addExtraParams adds the mode flag and a 1 or 0 flag copied from the
 * delegate's needRefresh. For one scene name it also merges a context object fetched from the page
 * event bus.
 */
package app.home.feed.refreshguide;

import android.text.TextUtils;

import app.log3.Logger2;

import app.module.title.TitleModule;
import app.columbus.request.BasicRequestBuilder;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;
import com.youku.kubus.Event;
import com.youku.v2.home.page.delegate.HomeAppendFeedModeDelegate;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;

/**
 * 请求参数中带上 feedAppendMode=head。
 *
 */
public class FeedAppendModeRequest extends BasicRequestBuilder {

    public final TitleModule apiInfo;
    public final HomeAppendFeedModeDelegate delegate;
    public final String sceneName;

    public FeedAppendModeRequest(HomeAppendFeedModeDelegate delegate, IContext context, TitleModule apiInfo,String sceneName) {
        super(context);
        this.delegate = delegate;
        this.apiInfo = apiInfo;
        this.sceneName = sceneName;
    }

    @Override
    public String getApiName() {
        // A null apiInfo or an empty API name gives an empty string rather than null.
        if (apiInfo == null || TextUtils.isEmpty(apiInfo.getApiName())) {
            return "";
        }
        return apiInfo.getApiName();
    }

    @Override
    public String getMsCode() {
        // The check is on the API name, not the code, so an empty name also gives an empty code.
        if (apiInfo == null || TextUtils.isEmpty(apiInfo.getApiName())) {
            return "";
        }
        return apiInfo.getMsCode();
    }

    @Override
    public void addExtraParams(JSONObject params) {
        if (params != null) {
            params.put("feedAppendMode", "head");
            String value = "0";
            if (delegate.needRefresh) {
                value = "1";
            }
            params.put("feedFirstHeadAppend", value);
            // The context map is merged after the fixed keys, so any of its entries with the same
            // names overwrite them.
            if("sceneFeedTipsRefreshMode".equals(sceneName)){
                Event event = new Event("kubus://feed/scene/biz_context");
                // The event bus request hands back its body directly; a body that is not a
                // JSONObject is ignored.
                Object data = delegate.genericFragment.getPageContext().getEventBus().request(event).body;
                if(data instanceof JSONObject){
                    JSONObject temp = (JSONObject)data;
                    params.putAll(temp.getInnerMap());
                }
            }

            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("HomeAppendFeedModeDelegate", MiscUtils.concatStrings("feedFirstHeadAppend: ", value));
            }
        }

    }
}
