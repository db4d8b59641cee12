package com.youku.arch.apm.youkuimpl;

import com.youku.arch.apm.core.net.DefaultNetFetcherMtopImpl;

import app.core.mtop.MtopProvider;

/**
 * Fetches the APM's remote data (the device score) through the app's gateway instance. The API
 * name is the "device_score_api" value of the APM config.
 */
public class YkMtopNetFetcherImpl extends DefaultNetFetcherMtopImpl {

    public YkMtopNetFetcherImpl() {
        super(MtopProvider.getMtop(),
                YkApmConfig.instance.get("device_score_api", "mtop.youku.arch.apm.device.score.get"),
                MtopProvider.getTtid());
    }
}
