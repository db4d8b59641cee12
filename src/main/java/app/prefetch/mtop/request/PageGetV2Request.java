/*
 * Fills a page request, always adding environmentType 1, plus a postfix parameter when the URL
 * contains "/m/".
 */
package app.prefetch.mtop.request;

import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;
import app.prefetch.mtop.MtopRequestTemplate;

import com.youku.arch.eastenegg.DebugModule;

import java.util.Map;

/**
 * 参数postfix取自url中"/m/"之后的后缀
 */
public class PageGetV2Request extends MtopRequestTemplate {
    @Override
    public String apiName() {
        return "mtop.youku.hollywood.api.page.get.v2";
    }

    @Override
    public String apiVersion() {
        return "1.0";
    }

    @Override
    public void fillRequest(String url, Map<String, String> params, String arg) {
        super.fillRequest(url, params, arg);
        DebugModule.perPutParam(requestBean, "environmentType", "1");
        // Everything after the first "/m/" is sent, so a URL ending in "/m/abc?x=1" yields
        // "abc?x=1". A null url throws here, is logged only in debug builds, and leaves the
        // request without a postfix.
        try{
            int index = url.indexOf("/m/");
            if (index >= 0) {
                String postFix = url.substring(index+3);
                DebugModule.perPutParam(requestBean, "postfix", postFix);
            }
        } catch (Exception e){
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("MtopYoukuHollywoodApiPageGetV2", e.toString());
            }
        }
    }
}
