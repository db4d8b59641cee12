// Stand-in for the on-device AI SDK's listener (com.youku.ai.sdk.common.interfaces): gets the
// events of a running business request (speech recognition and the like).
package com.youku.ai.sdk.common.interfaces;

import com.youku.ai.sdk.common.entity.AiResult;

public interface IAiListener {
    /** One event of the request; true when handled. */
    boolean onListener(String module, String scene, Integer eventCode, String requestId, AiResult result);
}
