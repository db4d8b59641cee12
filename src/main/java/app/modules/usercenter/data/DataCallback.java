package app.modules.usercenter.data;

/**
 * Hears how a user-center data request ended: the response (usually its JSON text) or the
 * failure's message.
 */
public interface DataCallback {

    void onSuccess(Object data);

    void onFailed(String message);
}
