/*
 * Uploads the task's thumbnail file to the first object key while the stage is below 3, using the
 * temporary credentials stored in uploadInfo. Byte progress maps to 0–50 percent and success sets
 * 50. Stage 3 is then recorded before the chain continues.
 */
package upload.step.impl;

import com.youku.android.uploader.model.UploadException;

import java.util.List;

import upload.step.AbstractOssStep;
import upload.step.StepChain;
import upload.core.store.AdUtils2;
import upload.core.task.NormalUploadTask;
import upload.core.task.UploadContext;

public class ThumbUploadStep extends AbstractOssStep<NormalUploadTask> {

    @Override
    public void execute(StepChain chain, UploadContext<NormalUploadTask> context) throws Exception {
        if (context.stage < 3) {
            // Set before the transfer so the first progress callback measures time from the step's
            // start.
            lastTime = System.currentTimeMillis();
            super.execute(chain, context);

            List<String> keys = state.task.uploadInfo.objectKeys;
            String path = keys != null && !keys.isEmpty() ? keys.get(0) : "";

            uploadFile(state.task.uploadInfo.bucket, path, state.task.thumbUri);

            if (!succeeded) {
                // The error fields were filled by onFailure during the blocking upload.
                throw new UploadException("UPLOAD", "UPLOAD_VIDEO", "OSS", errorCode, errorMessage, errorBuffer.toString());
            }

            context.listener.setProgress(50);
            AdUtils2.logSubStep(context, "UPLOAD", "UPLOAD_VIDEO");
        }

        chain.advanceTo(context, 3);
    }

    @Override
    public String accessKeyId() {
        return state.task.uploadInfo.tempAccessId;
    }

    @Override
    public String endpoint() {
        return state.task.uploadInfo.endpoint;
    }

    @Override
    public String accessKeySecret() {
        return state.task.uploadInfo.tempAccessSecret;
    }

    @Override
    public String securityToken() {
        return state.task.uploadInfo.securityToken;
    }


    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
        progress.uploadedBytes = currentSize;

        // The time between callbacks is added to both totals and notified only when the clock has
        // moved forward. The first such callback after progressPending is set also fixes
        // firstProgressTime.
        if (lastTime <= 0) {
            lastTime = System.currentTimeMillis();
        } else {
            long now = System.currentTimeMillis();
            if (now > lastTime) {
                state.totalTime += (now - lastTime);
                state.uploadTime += (now - lastTime);
                if (state.task.progressPending == 1) {
                    state.task.progressPending = 0;
                    state.firstProgressTime = state.totalTime;
                }
                state.notifyProgress();

                lastTime = now;
            }
        }

        // the thumbnail fills the first half of the progress
        if (totalSize != 0) {
            // For 25 of 100 bytes this gives 12.5; a zero total is skipped so there is no division
            // by zero.
            state.listener.setProgress(currentSize * 50.0F / totalSize);
        }
    }

}
