/*
 * Reports JavaScript execution errors from a worker as "workerjs" events with the JS_EXECUTE_ERROR
 * code. Null or empty messages are ignored. Otherwise the report carries the page's URL key, the
 * message, whether the session is a fragment and, when known, the full URL of the session's page.
 */
package pha.jsworker;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.pha.core.error.PHAErrorType;

import pha.jsworker.engine.JsErrorSink;
import pha.page.PageInfo;
import pha.page.PageSession;
import pha.util.Utils;

public class JsErrorReporter implements JsErrorSink {
    public final BaseActivity2 engine;

    public JsErrorReporter(BaseActivity2 context) {
        this.engine = context;
    }

    public void reportError(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            String pageUrl = this.engine.page.uri.toString();
            JSONObject fastJson = new JSONObject();
            fastJson.put("urlKey", Utils.toUrlKey(pageUrl));
            fastJson.put("errorMsg", errorMsg);
            String errorCode = PHAErrorType.JS_EXECUTE_ERROR.toString();
            PageSession pageSession = this.engine.page.session;
            // Fragment state is sent as the number 1 or 0 rather than as a boolean.
            fastJson.put("isFragment", Integer.valueOf(pageSession.fragment ? 1 : 0));
            PageInfo pageInfo = pageSession.info;
            // The url key is left out when the session has no page info or that info has no uri.
            if (pageInfo != null) {
                Uri uri = pageInfo.uri;
                if (uri != null) {
                    fastJson.put("url", uri.toString());
                }
            }
            PageSession.report("workerjs", fastJson, errorCode, "WorkerJS execute failed");
        }
    }
}
