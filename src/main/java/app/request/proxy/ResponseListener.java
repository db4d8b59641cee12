package app.request.proxy;

import com.youku.arch.io.IResponse;

/**
 * Reports a request's outcome: onResult carries the success flag, and onResponse carries the
 * response data.
 */
public interface ResponseListener{
    /**
     * 请求结果回调
     */
    void onResult(boolean success);

    /**
     * 请求返回结果回调
     */
    void onResponse(IResponse response);
}
