/*
 * Uploads the video file while the stage is below 4, using the temporary credentials in
 * uploadInfo. Byte progress maps to 50–100 percent and success sets 100. Stage 4 is then recorded
 * before the chain continues. A failure reported by the storage callbacks becomes an exception
 * carrying their code and text.
 */
package upload.step.impl;

import com.youku.android.uploader.model.UploadException;

import java.util.List;

import upload.step.AbstractOssStep;
import upload.step.StepChain;
import upload.core.store.AdUtils2;
import upload.core.task.NormalUploadTask;
import upload.core.task.UploadContext;

public class VideoUploadStep extends AbstractOssStep<NormalUploadTask> {

    @Override
    public void execute(StepChain chain, UploadContext<NormalUploadTask> context) throws Exception {
        if (context.stage < 4) {
            // Set before the client is built, so upload time counts from the step's start.
            lastTime = System.currentTimeMillis();
            super.execute(chain, context);

            List<String> keys = state.task.uploadInfo.objectKeys;
            String path;
            // The second object key is used when there are at least two, because ThumbUploadStep
            // takes the first; otherwise the single objectKey is used.
            if (keys != null && keys.size() > 1) {
                path = keys.get(1);
            } else {
                path = state.task.uploadInfo.objectKey;
            }

            // Blocks until the transfer ends; cancelUpload can stop it.
            uploadFile(state.task.uploadInfo.bucket, path, state.task.fileUri);

            if (!succeeded) {
                throw new UploadException("UPLOAD", "UPLOAD_VIDEO", "OSS", errorCode, errorMessage, errorBuffer.toString());
            }

            context.listener.setProgress(100);
            AdUtils2.logSubStep(context, "UPLOAD", "UPLOAD_VIDEO");
        }

        chain.advanceTo(context, 4);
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

        // Elapsed time is added to the context's totals in the same way as in ThumbUploadStep.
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

        // the video fills the second half of the progress
        if (totalSize != 0) {
            // For 25 of 100 bytes this gives 62.5.
            state.listener.setProgress(currentSize * 50.0F / totalSize + 50.0F);
        }
    }

}
