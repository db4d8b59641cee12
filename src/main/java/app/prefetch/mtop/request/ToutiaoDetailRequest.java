/*
 * Fills a content detail request, sending the caller's headlineId parameter as contentId.
 */
package app.prefetch.mtop.request;

import app.prefetch.mtop.MtopRequestTemplate;

import com.youku.arch.eastenegg.DebugModule;

import java.util.Map;

public class ToutiaoDetailRequest extends MtopRequestTemplate {

    @Override
    public String apiName() {
        return "mtop.youku.columbus.toutiao.content.detail";
    }

    @Override
    public String apiVersion() {
        return "1.0";
    }

    @Override
    public void fillRequest(String url, Map<String, String> params, String arg) {
        super.fillRequest(url, params, arg);
        // params must be non-null; when headlineId is absent, contentId is given null.
        DebugModule.perPutParam(requestBean, "contentId", params.get("headlineId"));
    }
}
