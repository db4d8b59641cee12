package com.youku.vip.repository.model;

import com.youku.vip.lib.http.request.IVipRequestModel;

/**
 * Request descriptor that reports a finished VIP festival task (actId, taskId) for its prize,
 * posted through DialogRepository.ModelQueryTask like VipGetBirthdayModel.
 */
public class VipFinishTaskModel implements IVipRequestModel {

    public String API_NAME = "mtop.youku.columbus.vip.task.finish";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String actId;
    public String taskId;
    /** The anti-abuse code of the request. */
    public String asac;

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
