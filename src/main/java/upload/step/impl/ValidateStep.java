/*
 * Checks the local file while the stage is below 3. It resolves the path, reads the file's size,
 * name and extension, fills in the duration and content hash when they are absent, and times the
 * work. Any failure reading the file becomes error 20001. It then records stage 0 and continues
 * the chain.
 */
package upload.step.impl;

import android.text.TextUtils;
import android.util.Log;

import com.youku.android.uploader.config.ErrorConstants;
import com.youku.android.uploader.model.UploadException;

import app.common.io.StreamUtils;
import upload.step.StepChain;
import upload.step.UploadStep;
import upload.core.store.AdUtils2;
import upload.core.task.BaseTask;
import upload.core.task.NormalUploadTask;
import upload.core.task.UploadContext;
import upload.core.util.FileUtil;

public class ValidateStep implements UploadStep<BaseTask> {

    @Override
    public void execute(StepChain chain, UploadContext<BaseTask> context) throws Exception {
        if (context.stage < 3) {
            context.reset();

            long start = System.currentTimeMillis();
            String uri = context.task.fileUri;
            String path;
            // An explicit local path wins; otherwise the file URI is converted to a path.
            if (TextUtils.isEmpty(context.task.localPath)) {
                path = StreamUtils.toFilePath(context.task.fileUri);
            } else {
                path = context.task.localPath;
            }

            long fileLength;
            try {
                fileLength = FileUtil.fileSize(path);
                if (fileLength <= 0) {
                    throw new Exception("Upload file error, videoPath:" + path);
                }

                if (context.fileSize <= 0) {
                    context.fileSize = fileLength;
                }
                context.currentSize = fileLength;

                // For /a/b/clip.mp4 the name is clip.mp4 and the extension is mp4. A path with no
                // dot yields the whole path as the extension.
                context.fileName = path.substring(path.lastIndexOf("/") + 1);

                context.extension = path.substring(path.lastIndexOf(".") + 1);

                // a changed file restarts the upload from the beginning
                if (context.fileSize != fileLength) {
                    context.fileSize = fileLength;
                    // Stage -1 makes the other stage-guarded steps run again. For example, a
                    // stored size of 1000 against a file of 1200 stores 1200 and resets the stage.
                    context.stage = -1;
                }
            } catch (Exception e2) {
                Log.e("YKUploadSDK", Log.getStackTraceString(e2));
                throw new UploadException("VALIDATE", "VALIDATE", "APP", "20001", ErrorConstants.getMessage("20001"), e2.toString());
            }

            if (context.durationMs <= 0) {
                // The cast requires a NormalUploadTask whenever no duration is stored yet.
                context.durationMs = ((NormalUploadTask) context.task).duration;
            }

            // hash only when no size limit is set or the file is below it
            int maxSizeMb = StreamUtils.getMaxSizeMb();
            // With a 100 MB limit the bound is 104857600 bytes, so a 50 MB file is hashed and a
            // 200 MB file is not. The hash is read from the URI, not from the resolved path.
            boolean needCalcHash = maxSizeMb <= 0 || (maxSizeMb * 1024L * 1024L > fileLength);
            if (needCalcHash && TextUtils.isEmpty(context.fileHash)) {
                System.currentTimeMillis();
                String hash = FileUtil.computeHash(uri);
                System.currentTimeMillis();
                context.fileHash = hash;
            }

            context.validateTime = System.currentTimeMillis() - start;
            // The first run seeds the total time with the validation time.
            if (context.totalTime <= 0) {
                context.totalTime = context.validateTime;
            }
            AdUtils2.logStep(context, "VALIDATE");
        }

        chain.advanceTo(context, 0);
    }
}
