/*
 * Builds pop parameters for a request: a given parameter object has its a, b, c and d copied,
 * otherwise they come from the config's priority, enqueue, forcePopRespectingPriority and
 * exclusive.
 */
package app.popup.queue;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.layermanager.config.ConfigItem;

/**
 * Copy of a {@link PopRequest.a_2}.
 * 传入的参数为空时，取配置中的值；等级始终取自配置
 */
public final class PopParamCopy extends PopRequest.a_2 {

    //配置的等级
    public final int level;

    /**
     * config must be non-null even when popParam is given, because level is always read from it.
     */
    public PopParamCopy(PopRequest.a_2 popParam, ConfigItem config) {
        if (popParam != null) {
            this.b = popParam.b;
            this.d = popParam.d;
            this.c = popParam.c;
            this.a = popParam.a;
        } else {
            this.b = config.enqueue;
            this.d = config.exclusive;
            this.c = config.forcePopRespectingPriority;
            this.a = config.priority;
        }
        this.level = config.level;
    }
}
