// Stand-in for the QQ open SDK (its UI listener, under share.api): told how a QQ call ended.
package share.api;

public interface ShareResultListener {
    /** The call succeeded; the result is the JSON object QQ answered with. */
    void onComplete(Object result);

    void onError(ShareError error);

    void onCancel();
}
