package app.feed.multitab2;

import android.os.Bundle;
import android.text.TextUtils;

import app.columbus.request.BasicRequestBuilder;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.BasicModuleValue;

/**
 * The request builder of a MultiTabFeedModule: before each tab or page request applyModuleData
 * puts the current tab module's api, ms code, session, biz key, node key and biz context into the
 * request params.
 */
public class FeedRequestBuilder extends BasicRequestBuilder {
    public String apiName;
    public String msCode;

    public FeedRequestBuilder(IContext context) {
        super(context);
    }

    /** Takes the request values of the tab module (value) and its data. */
    public void applyModuleData(BasicModuleValue value, JSONObject data) {
        Bundle bundle = args != null ? args : new Bundle();
        if (value != null) {
            if (!TextUtils.isEmpty(value.apiName)) {
                apiName = value.apiName;
            }
            if (!TextUtils.isEmpty(value.mscode)) {
                msCode = value.mscode;
            }
            putIfPresent(bundle, "session", value.session);
            putIfPresent(bundle, "bizKey", value.bizKey);
            putIfPresent(bundle, "nodeKey", value.nodeKey);
            putIfPresent(bundle, "bizContext", value.bizContext);
        }
        if (data != null) {
            putIfPresent(bundle, "session", data.getString("session"));
            putIfPresent(bundle, "bizContext", data.getString("bizContext"));
        }
        args = bundle;
    }

    private static void putIfPresent(Bundle bundle, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }

    @Override
    public String getApiName() {
        return !TextUtils.isEmpty(apiName) ? apiName : super.getApiName();
    }

    @Override
    public String getMsCode() {
        return !TextUtils.isEmpty(msCode) ? msCode : super.getMsCode();
    }
}
