// Stand-in for the Alibaba uploader SDK (com.uploader.export): nothing leaves the machine, uploads fail.
package com.uploader.export;

/** Hears the steps of one upload task. */
public interface ITaskListener {
    void onStart(IUploaderTask task);

    void onWait(IUploaderTask task);

    void onProgress(IUploaderTask task, int progress);

    void onPause(IUploaderTask task);

    void onResume(IUploaderTask task);

    void onSuccess(IUploaderTask task, ITaskResult result);

    void onFailure(IUploaderTask task, TaskError error);

    void onCancel(IUploaderTask task);
}
