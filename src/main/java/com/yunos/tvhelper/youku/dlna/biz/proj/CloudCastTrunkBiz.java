package com.yunos.tvhelper.youku.dlna.biz.proj;

import com.alibaba.fastjson.JSON;
import com.youku.multiscreen.CloudMultiScreenCmdMgr;

import app.util2.Logger2;

/**
 * Projects to a TV bound through the cloud: the request and the controls go through the cloud
 * command manager instead of the local network; the TV's reports come back the same way.
 */
public class CloudCastTrunkBiz extends DlnaProjTrunkBiz {
    @Override
    public void start() {
        Logger2.info(Logger2.getTag(this), "cloud start on " + dev);
        if (!CloudMultiScreenCmdMgr.hasInstance()) {
            rendererListener.onReqResult(-1);
            return;
        }
        CloudMultiScreenCmdMgr.getInstance().startCloudProj(dev, JSON.toJSONString(req), startPos(), rendererListener);
    }

    @Override
    protected void control(String action, int value) {
        if (CloudMultiScreenCmdMgr.hasInstance()) {
            CloudMultiScreenCmdMgr.getInstance().controlCloudProj(dev, action, value);
        }
    }

    @Override
    public void stop() {
        if (CloudMultiScreenCmdMgr.hasInstance()) {
            CloudMultiScreenCmdMgr.getInstance().stopCloudProj();
        }
    }
}
