/*
 * Validates the local file for a resumable upload when the context is below stage 3. It records
 * the size, name and extension, and resets ctx.stage to -1 when the size no longer matches. Unlike
 * the normal validation, it always requires an MD5 hash, failing with 20002 if none can be
 * computed, and it sets no default expiry. It calls chain.advanceTo(ctx, 0) at the end.
 */
package upload.stage.resume;

import android.text.TextUtils;
import android.util.Log;

import app.media.video.upload.api.AdUtils2;
import upload.step.StepChain;
import upload.step.UploadStep;
import app.media.video.upload.task.FileUploadTask;
import app.media.video.upload.task.UploadContext;
import app.media.video.upload.util.FileUtil;

import com.youku.android.uploader.config.ErrorConstants;
import com.youku.android.uploader.model.UploadException;

import ext.common.util.StreamUtils;

public class ResumeValidateStage implements UploadStep<FileUploadTask> {
    @Override
    public void execute(StepChain chain, UploadContext<FileUploadTask> ctx) throws Exception {
        if (ctx.stage < 3) {
            // reset runs before timing starts, so validateTime does not include it.
            ctx.reset();
            long cur = System.currentTimeMillis();
            String uri = ctx.task.uri;
            String path = TextUtils.isEmpty(ctx.task.localPath) ? StreamUtils.resolveFilePath(ctx.task.uri) : ctx.task.localPath;
            try {
                long size = FileUtil.fileSize(path);
                // A size of 0 or less is thrown inside the try, so it ends as error 20001 just
                // like any exception from reading the size.
                if (size <= 0) {
                    throw new Exception("Upload file error, videoPath:" + path);
                }
                // The first validation records the size, and later runs compare against it.
                if (ctx.fileSize <= 0) {
                    ctx.fileSize = size;
                }
                ctx.currentSize = size;
                // Name and extension are the text after the last slash and after the last dot;
                // /data/v/clip.mp4 gives clip.mp4 and mp4.
                ctx.fileName = path.substring(path.lastIndexOf("/") + 1);
                ctx.fileExt = path.substring(path.lastIndexOf(".") + 1);
                if (ctx.fileSize != size) {
                    ctx.fileSize = size;
                    ctx.stage = -1;
                }
            } catch (Exception e) {
                Log.e("YKUploadSDK", Log.getStackTraceString(e));
                String errCode = "20001";
                throw new UploadException("VALIDATE", "VALIDATE", "APP", errCode, ErrorConstants.a(errCode), e.toString());
            }
            // A hash already on the context is reused. Otherwise it is computed from uri, with no
            // size cap.
            if (TextUtils.isEmpty(ctx.fileHash)) {
                long start = System.currentTimeMillis();
                String fileHash = FileUtil.fileMd5(uri);
                long stop = System.currentTimeMillis();
                if (TextUtils.isEmpty(fileHash)) {
                    throw new UploadException("VALIDATE", "VALIDATE", "APP", "20002", ErrorConstants.a("20002"), null);
                }
                ctx.fileHash = fileHash;
            }
            long end = System.currentTimeMillis();
            ctx.validateTime = end - cur;
            // totalTime keeps an earlier positive value and is seeded only on the first run.
            if (ctx.totalTime <= 0) {
                ctx.totalTime = end - cur;
            }
            AdUtils2.logStep(ctx, "VALIDATE");
        }
        chain.advanceTo(ctx, 0);
    }

}
