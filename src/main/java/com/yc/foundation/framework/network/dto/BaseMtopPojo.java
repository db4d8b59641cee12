package com.yc.foundation.framework.network.dto;

/** A gateway answer: its data, as the request that parsed it typed it. */
public class BaseMtopPojo {
    public Object data;

    public Object getData() {
        return data;
    }
}
