/*
 * Carries the fields of one mtop.youku.haibao.appconfig.load request (version 1.0, session needed)
 * for the mtop SDK, sending device ANDROID and layout_ver 100000 by default.
 */
package com.youku.http;

import app.base.device.info.SystemInfo2;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopYoukuHaibaoAppconfigLoadRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.youku.haibao.appconfig.load";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
    public String system_info = null;
    public String root = null;
    public String extra = null;
    public long layout_ver = 100000;
    public String type = null;
    public String device = "ANDROID";
    public int debug = 0;

    public MtopYoukuHaibaoAppconfigLoadRequest() {
        // system_info is filled from a fresh SystemInfo2 string each time a request is built.
        this.system_info = new SystemInfo2().toString();
    }
}
