/*
 * onResult passes two untyped values and a message; onFailed passes an error code and message.
 */
package app.ad.request;

/**
 * 结果回调，不限定具体哪些参数
 */
public interface ResultCallback {

    void onResult(Object arg1, Object arg2, String msg);

    void onFailed(int errorCode, String errorMsg);

}
