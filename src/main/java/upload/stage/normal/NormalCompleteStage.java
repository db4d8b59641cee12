/*
 * Finishes a normal upload: unless the context is already at stage 5 or above, it asks the server
 * to complete the upload identified by uploadInfo.h, marks progress as 100 percent and complete,
 * stores the elapsed time and logs the step. Either way it then calls chain.advanceTo with 5.
 */
package upload.stage.normal;

import android.util.Log;

import app.media.video.upload.api.AdUtils2;
import upload.step.StepChain;
import upload.step.UploadStep;
import app.media.video.upload.task.MtopResponse2;
import app.media.video.upload.task.NormalUploadTask;
import app.media.video.upload.task.UploadContext;

import com.youku.android.uploader.config.ErrorConstants;
import com.youku.android.uploader.model.UploadException;

import org.json.JSONObject;

public class NormalCompleteStage implements UploadStep<NormalUploadTask> {
    @Override
    public void execute(StepChain chain, UploadContext<NormalUploadTask> ctx) throws Exception {
        if (ctx.stage < 5) {
            long cur = System.currentTimeMillis();
            NormalUploadTask task = ctx.task;
            final MtopResponse2 res2 = AdUtils2.queryComplete(task.uploadInfo.h, "127.0.0.1", task.categoryId);
            JSONObject res = res2.json;
            // A reply without JSON becomes an UploadException carrying the response's own code,
            // message and detail.
            if (res == null) {
                throw new UploadException("COMPLETE", "COMPLETE", "MTOP", res2.code, res2.message, res2.detail);
            }
            try {
                // A missing data array or first element throws here and is rethrown as code 20005
                // with the original exception text as detail, so progress is completed only after
                // a well-formed reply.
                JSONObject data = res.optJSONArray("data").getJSONObject(0);
                String vid = data.optString("vid");
                ctx.progress.set(100f);
                ctx.progress.complete();
            } catch (final Exception e) {
                Log.e("YKUploadSDK", Log.getStackTraceString(e));
                final String s = "20005";
                throw new UploadException("COMPLETE", "COMPLETE", "MTOP", s, ErrorConstants.a(s), e.toString());
            }
            long end = System.currentTimeMillis();
            ctx.completeTime = end - cur;
            
            AdUtils2.logStep(ctx, "COMPLETE");
        }
        chain.advanceTo(ctx, 5);
    }

}
