package app.message.callback;

/**
 * 消息中心 Badge 清除回调
 */

public interface BadgeCallback {
    /**
     * ResponseHandler calls one of these for each finished request.
     */
    void onSuccess();
    void onFail();
}
