package com.youku.live.dsl.network;

/**
 * Result of an {@link IRequest}: the return code and message and the raw body.
 */
public interface IResponse {
    boolean isResponseSuccess();

    String getRetCode();

    String getRetMessage();

    String getSource();
}
