package com.youku.virtuallover.utils;

import com.alibaba.fastjson.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Answer of "mtop.youku.ai.chat.report": only the success action (may be null), errors are dropped. */
public class ReportCallback extends ChatJsonCallback {
    public ReportCallback(Function1<? super JSONObject, Unit> onSuccess) {
        super(onSuccess, null);
    }
}
