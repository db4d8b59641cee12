// Stand-in for the on-device AI SDK (com.youku.ai.sdk): this build has no AI engine, so every
// business call answers with the "engine unavailable" result and no listener is ever registered.
package com.youku.ai.sdk;

import android.content.Context;

import com.youku.ai.sdk.common.entity.AiResult;
import com.youku.ai.sdk.common.tools.CommonTools;

public class AiSdk {
    private static final AiSdk INSTANCE = new AiSdk();

    private Context context;

    public static AiSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Runs the business bizName; here always the unavailable result, without data. */
    public AiResult exec(String bizName, Object inputParams, Class<?> outputClass) {
        return new AiResult(CommonTools.CODE_ENGINE_UNAVAILABLE, "no AI engine for " + bizName, null);
    }

    /** Removes the listener of a running request; false, as none runs. */
    public boolean removeListener(String bizName, String requestId) {
        return false;
    }
}
