package com.youku.passport.result;

/** An account result that carries one value of type T. */
public class CommonResult<T> extends AbsResult {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
