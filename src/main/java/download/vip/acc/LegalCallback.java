package download.vip.acc;

public interface LegalCallback<T> {

    /**
     * 拿到数据，回调外部
     *
     * @param raw  服务端原始的json 返回字符串
     */
    void onSuccess(T data, String raw);

    /**
     * Receives the response's return message when the request does not succeed.
     */
    void onFail(String failReason);

}
