package im.accs.dispatch;

/**
 * Progress and result of uploading one image; the first argument names the upload (its path or
 * task id).
 */
public interface ImageUploadListener {
    void onProgress(String taskId, int progress);

    void onSuccess(String taskId, String url, String extra);

    void onFailure(String taskId, String code, String message, String extra);

    void onCancel(String taskId);
}
