package com.youku.virtuallover.utils;

import com.alibaba.fastjson.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Answer of "mtop.youku.ai.chat.resource" (the level's background resources). */
public class RequestHomeBgResourceCallback extends ChatJsonCallback {
    public RequestHomeBgResourceCallback(Function1<? super JSONObject, Unit> onSuccess, Function0<Unit> onError) {
        super(onSuccess, (code, data) -> {
            if (onError != null) onError.invoke();
            return Unit.INSTANCE;
        });
    }
}
