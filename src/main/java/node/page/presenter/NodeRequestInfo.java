/*
 * Request builder that lets the nested "params" bundle of its arguments override the API name and
 * mscode. When the args, the bundle or the value is missing, the base builder's value is used
 * instead.
 */
package node.page.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import app.columbus.request.BasicRequestBuilder;

public class NodeRequestInfo extends BasicRequestBuilder {

    @Override
    public String getApiName() {
        String apiName = null;
        if (args != null && args.getBundle("params") != null) {
            apiName = args.getBundle("params").getString("apiName");
            // An empty string counts as missing, so for example apiName "" falls through to the
            // base value.
            if (!TextUtils.isEmpty(apiName)) {
                return apiName;
            }
        }

        return super.getApiName();
    }

    @Override
    public String getMsCode() {
        String mscode = null;
        if (args != null && args.getBundle("params") != null) {
            mscode = args.getBundle("params").getString("mscode");
            if (!TextUtils.isEmpty(mscode)) {
                return mscode;
            }
        }

        return super.getMsCode();
    }

}
