package com.youku.vip.repository.model;

import com.youku.vip.lib.http.request.IVipRequestModel;

/**
 * Request of mtop.youku.haibao.vip.filter.load (the "guess you like" list of a VIP channel): the
 * channel's key and whether the channel list and the modules come back too.
 */
public class VipGuessUlikeRequestModel implements IVipRequestModel {

    public String API_NAME = "mtop.youku.haibao.vip.filter.load";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

    public String channel_key;
    public boolean show_channel_list;
    public boolean show_modules;

    public void setChannel_key(String channel_key) {
        this.channel_key = channel_key;
    }

    public void setShow_channel_list(boolean show_channel_list) {
        this.show_channel_list = show_channel_list;
    }

    public void setShow_modules(boolean show_modules) {
        this.show_modules = show_modules;
    }

    @Override
    public String getAPI_NAME() {
        return API_NAME;
    }

    @Override
    public String getVERSION() {
        return VERSION;
    }

    @Override
    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    @Override
    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }
}
