package com.youku.us.baseframework.server.api.core.net;

/**
 * An mtop API answer; fastjson fills data with the typed result.
 */
public class MtopApiResponse<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
