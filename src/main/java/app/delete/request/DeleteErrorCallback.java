package app.delete.request;

/**
 * Receives the failure text when a delete request does not succeed.
 */
public abstract class DeleteErrorCallback<T>{

    /**
     * 删除错误信息回调
     *
     * @param message 错误信息
     */
    public abstract void onError(String message);
}
