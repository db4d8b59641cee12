package com.youku.yktalk.sdk.business.response;

/**
 * Reply to a chat update; it is given only when the gateway accepted the change.
 */
public class ChatUpdateResponse {
}
