package com.youku.vip.repository.model;

import com.youku.vip.lib.http.request.IVipRequestModel;

/**
 * Request descriptor that claims an award pool's rights for the signed-in user (AwardDataProvider.createAwardRequest, sent through DialogRepository.query).
 * The API name is this build's (invented); the public fields are the request's data.
 */
public class VipAwardModel implements IVipRequestModel {

    public String API_NAME = "mtop.youku.columbus.vip.award.draw";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    /** The award pool. */
    public String ename;
    /** The anti-abuse code of the request. */
    public String asac;
    public String promotion;
    public String scene;
    /** How many awards are claimed. */
    public String times;
    /** More parameters as JSON text, e.g. {"act_ename":"x"}. */
    public String extra;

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
