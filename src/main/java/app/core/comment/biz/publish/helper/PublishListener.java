package app.core.comment.biz.publish.helper;

/**
 * Hears how publishing a comment ended.
 */
public interface PublishListener {
    void onPublishSuccess();

    /** type: the failure kind; subCode: the server's code (0 when none). */
    void onPublishFailed(int type, int subCode, String msg);
}
