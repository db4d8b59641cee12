package com.youku.vip.repository.model;

import com.youku.vip.lib.http.request.IVipRequestModel;

/**
 * Request descriptor for the VIP birthday dialog query (BirthdayQueryTask), posted through VipApiClient like VipSignModel. The public fields
 * are returned as they stand by the getters.
 */
public class VipGetBirthdayModel implements IVipRequestModel {

    public String API_NAME = "mtop.youku.columbus.vip.birthday.get";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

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
