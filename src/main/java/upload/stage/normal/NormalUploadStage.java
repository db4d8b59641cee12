/*
 * Uploads the video file to object storage for a normal task when the context is below stage 3. It
 * uses the inherited uploadFile and the credentials NormalStsStage stored in task.uploadInfo. Byte
 * progress arrives in onProgress, which adds elapsed time to the shared state and updates the
 * percentage. On success, progress is set to 100 and the upload is logged; chain.advanceTo is then
 * called with 3.
 */
package upload.stage.normal;

import com.youku.android.uploader.model.UploadException;

import java.util.List;

import app.media.video.upload.api.AdUtils2;
import upload.step.AbstractOssStep;
import upload.step.StepChain;
import app.media.video.upload.task.NormalUploadTask;
import app.media.video.upload.task.UploadContext;

public class NormalUploadStage extends AbstractOssStep<NormalUploadTask> {
    @Override
    public void execute(StepChain chain, UploadContext<NormalUploadTask> ctx) throws Exception {
        if (ctx.stage < 3) {
            long cur = System.currentTimeMillis();
            // lastTime is set before super.execute, so the first progress callback measures its
            // delta from the start of this stage.
            lastTime = cur;
            super.execute(chain, ctx);
            String uploadKey = state.task.uploadInfo.d;
            List<String> keys = state.task.uploadInfo.k;
            if (keys != null && !keys.isEmpty()) {
                uploadKey = keys.get(0);
            }

            String bucket = state.task.uploadInfo.c;
            String key = uploadKey;
            String filePath = state.task.uri;
            uploadFile(bucket, key, filePath);
            // A failed upload is reported with the error code, message and buffered text that the
            // base class collected.
            if (!succeeded) {
                throw new UploadException("UPLOAD", "UPLOAD_VIDEO", "OSS", errorCode, errorMessage, errorBuffer.toString());
            }
            ctx.progress.set(100f);
            AdUtils2.logUpload(ctx, "UPLOAD", "UPLOAD_VIDEO");
        }
        chain.advanceTo(ctx, 3);
    }

    /**
     * These four accessors return the e, i, f and b fields that NormalStsStage fills from
     * temp_access_id, endpoint, temp_access_secret and security_token.
     */
    @Override
    public String accessKeyId() {
        return state.task.uploadInfo.e;
    }

    @Override
    public String endpoint() {
        return state.task.uploadInfo.i;
    }

    @Override
    public String accessKeySecret() {
        return state.task.uploadInfo.f;
    }

    @Override
    public String securityToken() {
        return state.task.uploadInfo.b;
    }

    @Override
    public void onProgress(Object caller, long current, long total) {
        progressHolder.bytesDone = current;
        long cur = System.currentTimeMillis();
        long last = lastTime;
        // A non-positive lastTime is treated as the starting point, which gives a zero delta on
        // this call.
        if (last <= 0) {
            last = cur;
            lastTime = cur;
        }
        if (cur > last) {
            // Only positive elapsed time is added, so a clock that stays put or steps back adds
            // nothing. progressTime is captured once, on the first callback that sees time pass
            // while firstProgress is 1.
            long delta = cur - last;
            state.totalTime += delta;
            state.speedTime += delta;
            NormalUploadTask task = state.task;
            if (task.firstProgress == 1) {
                task.firstProgress = 0;
                state.progressTime = state.totalTime;
            }
            state.refresh();
            lastTime = cur;
        }
        // A zero total is skipped because the float division would give NaN or Infinity. Otherwise
        // 25,000,000 of 100,000,000 bytes sets 25.0.
        if (total != 0) {
            state.progress.set(current * 100f / total);
        }
    }

}
