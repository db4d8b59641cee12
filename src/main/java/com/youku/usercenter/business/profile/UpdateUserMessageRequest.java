package com.youku.usercenter.business.profile;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * The gateway request that changes the user's profile (nickname, gender, birthday, self
 * description); its data is set by the sender.
 */
public class UpdateUserMessageRequest extends MtopRequest {
    public static final String API_NAME = "mtop.youku.ucenter.user.profile.update";

    public UpdateUserMessageRequest() {
        setApiName(API_NAME);
        setVersion("1.0");
        setNeedEcode(true);
    }
}
