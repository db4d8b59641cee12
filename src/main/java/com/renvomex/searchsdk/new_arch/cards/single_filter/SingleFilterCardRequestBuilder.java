/*
 * Builds the network request for a filter reload. It combines fixed client fields, device and
 * debug values from the config service with fallbacks, and the caller's parameters merged on top.
 * The request is sent as a GET to the same search API and version that the presenter signs.
 */
package com.renvomex.searchsdk.new_arch.cards.single_filter;

import app.router.ConfigSource;
import app.core.context.holder.AppContextHolder;
import app.service.ServiceLocator;
import app.core.arch.RequestBuilder;
import app.core.common.api.account.LoginHelper;
import app.base.device.info.SystemInfo2;

import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import java.util.HashMap;
import java.util.Map;

public class SingleFilterCardRequestBuilder implements RequestBuilder {
    @Override
    public IRequest build(Map<String, Object> params) {
        String appScene = "mobile_multi";
        String omni_devices = "ANDROID";
        int debug = 0;
        try {
            String devices = ServiceLocator.getService(ConfigSource.class).getStringConfig("ANDROID");
            // If either config lookup throws, device stays ANDROID and debug falls back to the
            // app's debug flag as 1 or 0; a device value read before a failing debug lookup is
            // discarded.
            debug = ServiceLocator.getService(ConfigSource.class).getSecondaryIntConfig(AppContextHolder.debug ? 1 : 0);
            omni_devices = devices;
        } catch (Exception e) {
            e.printStackTrace();
            debug = AppContextHolder.debug ? 1 : 0;
        }
        HashMap<String, Object> params1 = new HashMap<String, Object>();

        // The caller fields depend on the login helper's honor checks, and packageType is only set
        // in that branch.
        if (LoginHelper.isHonorWhite()) {
            params1.put("appCaller", "honor_white");
            params1.put("packageType", LoginHelper.isHonorPackage() ? "1" : "0");
        } else {
            params1.put("appCaller", "youku-search-sdk");
        }

        params1.put("appScene", appScene);
        params1.put("device", omni_devices);
        params1.put("debug", debug);
        params1.put("system_info", new SystemInfo2().toString());

        params1.put("root", "MAIN");
        params1.put("layout_ver", "100000");
        // The caller's parameters are merged last, so they replace any fixed key above with the
        // same name.
        params1.putAll(params);

        Request.Builder builder = new Request.Builder();
        builder.apiName = "mtop.youku.soku.yksearch";
        builder.needEcode = false;
        builder.needSession = false;
        builder.usePost = false;
        builder.strategy = 2;
        builder.dataParams = params1;
        builder.version = "2.0";
        return new Request(builder);
    }

    @Override
    public void setRequestParams(Map<String, Object> params) {

    }
}
