package com.youku.phone.cmsbase.http;

import app.base.device.info.SystemInfo2;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The common part of the haibao page-load requests: the channel and filter asked for, the device
 * kind and the system info sent with every load.
 */
public class MtopYoukuHaibaoBaseLoadRequest implements IMTOPDataObject {
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

    public long channel_id;
    public String filter;
    public String device = "ANDROID";
    public String system_info;

    public MtopYoukuHaibaoBaseLoadRequest() {
        this.system_info = new SystemInfo2().toString();
    }

    /**
     * Picks the API and device for where the app runs; the base request keeps the normal device.
     * Page requests override this with their own API names.
     */
    public void isOversea() {
        if (device == null) {
            device = "ANDROID";
        }
    }
}
