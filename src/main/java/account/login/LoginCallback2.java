/*
 * Declares the login result callback: two default methods only log success or failure, while the
 * String variant of onFailure has no body, so every implementation must supply it.
 */
package account.login;

import network.QualityMapper;

import app.common.helpers.MiscUtils;
import app.h5.sdk.account.util.Log;

/**
 * 登录回调接口，用于处理登录成功或失败的通知。
 */
public interface LoginCallback2 {

    /**
     * 登录成功时调用。
     *
     * @param authToken 登录结果
     */
    default void onSuccess(QualityMapper<String> authToken) {
        Log.info("ILoginCallback", "onSuccess: ");
    }

    /**
     * 登录失败时调用。
     *
     * @param apiException 登录失败的异常信息
     */
    default void onFailure(Exception apiException) {
        // The message is read from the exception, so a null exception throws NullPointerException
        // here.
        Log.error("ILoginCallback", MiscUtils.newBuilder("onFailure: ").append(apiException.getMessage()).toString());
    }

    void onFailure(String message);
}
