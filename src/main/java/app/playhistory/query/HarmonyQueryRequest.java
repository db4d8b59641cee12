/*
 * Fixes three hooks of a request builder: the API name, an extra business-context string and a
 * code string. It passes null to the base constructor, and each getter returns a constant.
 */
package app.playhistory.query;

import app.columbus.request.BasicRequestBuilder;

public class HarmonyQueryRequest extends BasicRequestBuilder {
    public HarmonyQueryRequest() {
        super(null);
    }

    @Override // app.columbus.request.BasicRequestBuilder
    public String getApiName() {
        return "mtop.youku.columbus.harmony.query";
    }

    @Override // app.columbus.request.BasicRequestBuilder
    public String getExtraBizContext() {
        return "a1zvi1p.24268331";
    }

    @Override // app.columbus.request.BasicRequestBuilder
    public String getMsCode() {
        return "2021022600";
    }
}
