/*
 * Saves the video's metadata for a normal task. A cancelled task only cancels progress and returns
 * without calling the chain. Otherwise, below stage 4, it first uploads any pending thumbnail,
 * then sends the title, description, tags, location and other fields to saveUpload. It then
 * records saveTime, logs the step and finally calls chain.advanceTo with 4.
 */
package upload.stage.normal;

import android.util.Log;

import app.media.video.upload.api.AdUtils2;
import upload.step.StepChain;
import upload.step.UploadStep;
import app.media.video.upload.task.MtopResponse2;
import app.media.video.upload.task.NormalUploadTask;
import app.media.video.upload.task.UploadContext;

import com.youku.android.uploader.model.VNormalUploadInfo;

import ext.common.util.StreamUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class NormalSaveStage implements UploadStep<NormalUploadTask> {
    @Override
    public void execute(StepChain chain, UploadContext<NormalUploadTask> ctx) throws Exception {
        NormalUploadTask task = ctx.task;
        if (task.cancelled == 1) {
            ctx.progress.cancel();
        } else {
            if (ctx.stage < 4) {
                long cur = System.currentTimeMillis();
                if (task.thumbPending == 1) {
                    // The pending flag is cleared before saving, so the thumbnail is tried at most
                    // once, even if the save below throws.
                    task.thumbPending = 0;
                    VNormalUploadInfo info = task.uploadInfo;
                    if (info != null && info.j != null) {
                        VNormalUploadInfo.VNormalUploadThumbInfo pbinfo = info.j;
                        String horizontalKey = pbinfo.custom_horizontal;
                        String horizontalSrc = task.horizontalThumb;
                        // Falls back to the vertical key and source when horizontalThumb is
                        // null or empty.
                        if (horizontalSrc == null || horizontalSrc.isEmpty()) {
                            horizontalKey = pbinfo.custom_vertical;
                            horizontalSrc = task.verticalThumb;
                        }
                        StreamUtils.saveThumb(info.c, horizontalKey, horizontalSrc, info.e, info.f, info.b, info.i, true);
                    }
                }
                NormalUploadTask task2 = ctx.task;
                // share travels in a separate map rather than as its own argument.
                HashMap extra = new HashMap<>();
                extra.put("share", task2.share);
                final MtopResponse2 res2 = AdUtils2.saveUpload(task2.uploadInfo.h, task2.title, task2.description, task2.tags, task2.copyright, task2.source, task2.language, task2.visibility, task2.province, task2.city, task2.lbs, task2.categoryId, extra);
                JSONObject res = res2.json;
                // Unlike the other stages, a null JSON reply or an unreadable data array does not
                // fail the task. Parse errors are only logged, and the stage still advances.
                if (res != null) {
                    try {
                        JSONObject data = res.optJSONArray("data").getJSONObject(0);
                        String vid = data.optString("vid");
                    } catch (Exception e) {
                        Log.e("YKUploadSDK", Log.getStackTraceString(e));
                    }
                }
                // saveTime includes the thumbnail upload when one was pending.
                ctx.saveTime = System.currentTimeMillis() - cur;
                AdUtils2.logStep(ctx, "SAVE");
            }
            chain.advanceTo(ctx, 4);
        }
    }

}
