/*
 * Checks the local file before a normal upload when the context is below stage 3. It resets the
 * context, reads the file's size, name and extension, fills in a default expiry, and computes an
 * MD5 hash for files under the configured size cap. Any file problem becomes error 20001. A size
 * that differs from the recorded one resets ctx.stage to -1 so that later stages redo their work.
 * It ends with chain.advanceTo(ctx, 0).
 */
package upload.stage.normal;

import android.text.TextUtils;
import android.util.Log;

import app.media.video.upload.api.AdUtils2;
import upload.step.StepChain;
import upload.step.UploadStep;
import app.media.video.upload.task.BaseTask;
import app.media.video.upload.task.NormalUploadTask;
import app.media.video.upload.task.UploadContext;
import app.media.video.upload.util.FileUtil;

import com.youku.android.uploader.config.ErrorConstants;
import com.youku.android.uploader.model.UploadException;

import ext.common.util.StreamUtils;

public class NormalValidateStage implements UploadStep<BaseTask> {
    @Override
    public void execute(StepChain chain, UploadContext<BaseTask> ctx) throws Exception {
        if (ctx.stage < 3) {
            ctx.reset();
            long cur = System.currentTimeMillis();
            String uri = ctx.task.uri;
            // A non-empty localPath is used as it is; otherwise the path is resolved from uri.
            String path = TextUtils.isEmpty(ctx.task.localPath) ? StreamUtils.resolveFilePath(ctx.task.uri) : ctx.task.localPath;
            try {
                long size = FileUtil.fileSize(path);
                if (size <= 0) {
                    throw new Exception("Upload file error, videoPath:" + path);
                }
                if (ctx.fileSize <= 0) {
                    ctx.fileSize = size;
                }
                ctx.currentSize = size;
                // For /sdcard/a/clip.mp4 the name is clip.mp4 and the extension is mp4. A path
                // with no dot yields the whole path as the extension.
                ctx.fileName = path.substring(path.lastIndexOf("/") + 1);
                ctx.fileExt = path.substring(path.lastIndexOf(".") + 1);
                // A file whose size changed since it was first recorded is treated as new: stage
                // -1 makes every later stage's stage check pass again.
                if (ctx.fileSize != size) {
                    ctx.fileSize = size;
                    ctx.stage = -1;
                }
            } catch (Exception e) {
                Log.e("YKUploadSDK", Log.getStackTraceString(e));
                String errCode = "20001";
                throw new UploadException("VALIDATE", "VALIDATE", "APP", errCode, ErrorConstants.a(errCode), e.toString());
            }

            if (ctx.expireMillis <= 0) {
                // The cast requires the task to be a NormalUploadTask.
                NormalUploadTask task = (NormalUploadTask) ctx.task;
                ctx.expireMillis = task.defaultExpire;
            }
            // 仅在文件未超过配置的大小上限（MB）时计算 Hash
            int max = StreamUtils.maxUploadMb();
            // A cap of 0 or less means no limit. With a cap of 100, 100 * 1024 * 1024 =
            // 104,857,600 bytes, so a 200 MB file is not hashed. The long literals keep the
            // product from overflowing int.
            boolean hashFile = (max <= 0 || max * 1024L * 1024L > ctx.fileSize);
            if (hashFile && TextUtils.isEmpty(ctx.fileHash)) {
                long start = System.currentTimeMillis();
                // The hash is read from uri, not from the resolved path used for the size. A hash
                // already on the context is kept.
                String fileHash = FileUtil.fileMd5(uri);
                long stop = System.currentTimeMillis();
                ctx.fileHash = fileHash;
            }
            long end = System.currentTimeMillis();
            ctx.validateTime = end - cur;
            // totalTime is seeded only when it has no positive value yet.
            if (ctx.totalTime <= 0) {
                ctx.totalTime = end - cur;
            }
            AdUtils2.logStep(ctx, "VALIDATE");
        }
        chain.advanceTo(ctx, 0);
    }

}
