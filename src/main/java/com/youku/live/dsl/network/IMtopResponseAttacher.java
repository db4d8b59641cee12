package com.youku.live.dsl.network;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * A response that takes its content from a gateway answer.
 */
public interface IMtopResponseAttacher {
    void attachResponse(MtopResponse response);
}
