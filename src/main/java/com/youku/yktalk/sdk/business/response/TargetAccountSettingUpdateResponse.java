package com.youku.yktalk.sdk.business.response;

/**
 * Reply to a target account setting change; it is given only when the gateway accepted the change.
 */
public class TargetAccountSettingUpdateResponse {
}
