package com.youku.virtuallover.utils;

import com.alibaba.fastjson.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Answer of "mtop.youku.ai.chat.history": the error action first, then the page's data. */
public class RequestChatHistoryCallback extends ChatJsonCallback {
    public RequestChatHistoryCallback(Function0<Unit> onError, Function1<? super JSONObject, Unit> onSuccess) {
        super(onSuccess, (code, data) -> {
            if (onError != null) onError.invoke();
            return Unit.INSTANCE;
        });
    }
}
