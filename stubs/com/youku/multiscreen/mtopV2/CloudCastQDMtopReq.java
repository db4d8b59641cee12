// Stand-in for the multiscreen (DLNA casting) SDK (com.youku.multiscreen): the cloud cast relation
// query request (request: a CloudCastQDIMtopBizParam as JSON), sent through the app's gateway.
package com.youku.multiscreen.mtopV2;

import com.yunos.tvhelper.support.api.MtopPublic;

public class CloudCastQDMtopReq extends MtopPublic.MtopBaseReq {
    public String request;

    @Override
    public String getApiName() {
        return "mtop.youku.multiscreen.cloudcast.relation.query";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public boolean needSession() {
        return true;
    }
}
