/*
 * onSuccess carries the whole response; onFailed carries an error code and message.
 */
package app.ad.request;

/**
 * 一个请求的执行结果会通过此接口回调
 */
public interface ResponseCallback {

    void onSuccess(NetworkResponse2 response);

    void onFailed(int errorCode, String errorMsg);

}
