package com.youku.virtuallover.utils;

import com.alibaba.fastjson.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Answer of "mtop.youku.ai.chat.pull" (the latest AI reply): the data, or the error action. */
public class PullAiLastMsgCallback extends ChatJsonCallback {
    public PullAiLastMsgCallback(Function1<? super JSONObject, Unit> onSuccess, Function0<Unit> onError) {
        super(onSuccess, (code, data) -> {
            if (onError != null) onError.invoke();
            return Unit.INSTANCE;
        });
    }
}
