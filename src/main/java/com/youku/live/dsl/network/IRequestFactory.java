package com.youku.live.dsl.network;

import java.util.Map;

import mtopsdk.mtop.intf.Mtop;

/**
 * Builds the live module's network requests (plain http or mtop).
 */
public interface IRequestFactory {
    IRequest createRequestWithHttp(String url, Map<String, String> param, boolean isPost, boolean needEcode);

    IRequest createRequestWithMtop(String api, String version, Map<String, String> param, boolean isPost, boolean needEcode);

    Mtop getMtopInstance();

    void setSite(String site);
}
