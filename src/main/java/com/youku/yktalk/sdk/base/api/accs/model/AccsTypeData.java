package com.youku.yktalk.sdk.base.api.accs.model;

/**
 * The payload of an IM push, parsed from its typeData by message type: a message, a chat action, a
 * message operation or a room signal.
 */
public interface AccsTypeData {
}
