package com.youku.vip.repository.model;

import com.youku.vip.lib.http.request.IVipRequestModel;

/**
 * Request descriptor for the user-info card's sign-in call (UserInfoModel.getSignModel sends it
 * through DialogRepository.query). The public fields are returned as they stand by the getters,
 * and componentId is carried along with them.
 */
public class VipSignModel implements IVipRequestModel {

    public String API_NAME = "mtop.youku.columbus.vip.sign";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String componentId;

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
