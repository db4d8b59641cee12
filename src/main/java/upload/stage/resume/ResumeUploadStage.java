/*
 * Uploads the file for a resumable task when the context is below stage 3, taking the bucket,
 * object key and credentials from the named fields of ResumeUploadInfo. Its flow and progress
 * timing match NormalUploadStage. The base class performs the transfer, onProgress accumulates
 * elapsed time and the percentage, and the stage ends with chain.advanceTo(ctx, 3).
 */
package upload.stage.resume;

import app.media.video.upload.api.AdUtils2;
import upload.step.AbstractOssStep;
import upload.step.StepChain;
import app.media.video.upload.task.ResumeUploadInfo;
import app.media.video.upload.task.ResumeUploadTask;
import app.media.video.upload.task.UploadContext;

import com.youku.android.uploader.model.UploadException;

public class ResumeUploadStage extends AbstractOssStep<ResumeUploadTask> {
    @Override
    public void execute(StepChain chain, UploadContext<ResumeUploadTask> ctx) throws Exception {
        if (ctx.stage < 3) {
            long cur = System.currentTimeMillis();
            // Seeding lastTime here, before the base class runs, makes the first progress delta
            // start at this stage's start.
            lastTime = cur;
            super.execute(chain, ctx);
            ResumeUploadInfo info = state.task.uploadInfo;
            // The object key comes from fileInfo.key alone; there is no fallback list as in the
            // normal flow.
            String key = info.fileInfo.key;
            String filePath = state.task.uri;
            uploadFile(info.bucket, key, filePath);
            // succeeded, errorCode, errorMessage and errorBuffer are inherited fields left by
            // uploadFile.
            if (!succeeded) {
                throw new UploadException("UPLOAD", "UPLOAD_VIDEO", "OSS", errorCode, errorMessage, errorBuffer.toString());
            }
            ctx.progress.set(100f);
            AdUtils2.logUpload(ctx, "UPLOAD", "UPLOAD_VIDEO");
        }
        chain.advanceTo(ctx, 3);
    }

    @Override
    public String accessKeyId() {
        return state.task.uploadInfo.accessKeyId;
    }

    @Override
    public String endpoint() {
        return state.task.uploadInfo.endpoint;
    }

    @Override
    public String accessKeySecret() {
        return state.task.uploadInfo.accessKeySecret;
    }

    @Override
    public String securityToken() {
        return state.task.uploadInfo.securityToken;
    }

    @Override
    public void onProgress(Object caller, long current, long total) {
        progressHolder.bytesDone = current;
        long cur = System.currentTimeMillis();
        long last = lastTime;
        // When a callback finds no seeded time, the current time is used, so no time is added on
        // that call.
        if (last <= 0) {
            last = cur;
            lastTime = cur;
        }
        if (cur > last) {
            long delta = cur - last;
            state.totalTime += delta;
            state.speedTime += delta;
            ResumeUploadTask task = state.task;
            // firstProgress lets progressTime record the total time up to the first advancing
            // callback, and only once.
            if (task.firstProgress == 1) {
                task.firstProgress = 0;
                state.progressTime = state.totalTime;
            }
            state.refresh();
            lastTime = cur;
        }
        // Skipping a total of 0 avoids a NaN or infinite percentage; 3 of 12 bytes gives 25.0.
        if (total != 0) {
            state.progress.set(current * 100f / total);
        }
    }

}
