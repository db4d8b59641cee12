/*
 * Fetches temporary storage credentials for a normal task and sets up the OSS client with them. It
 * has no stage check, so it runs on every pass through the chain. Each pass overwrites six fields
 * of task.uploadInfo from the reply and then calls ossClient.init. It needs task.uploadInfo from
 * the create step and ends with chain.advanceTo(ctx, 2).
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
import com.youku.android.uploader.model.VNormalUploadInfo;

import java.util.List;

import org.json.JSONObject;

public class NormalStsStage implements UploadStep<NormalUploadTask> {
    @Override
    public void execute(StepChain chain, UploadContext<NormalUploadTask> ctx) throws Exception {
        long cur = System.currentTimeMillis();
        NormalUploadTask task = ctx.task;
        // When k is non-empty, its first entry takes precedence over d as the object key;
        // NormalUploadStage picks its key the same way.
        String uploadKey = task.uploadInfo.d;
        List<String> keys = task.uploadInfo.k;
        if (keys != null && !keys.isEmpty()) {
            uploadKey = keys.get(0);
        }
        VNormalUploadInfo info = task.uploadInfo;
        final MtopResponse2 res2 = AdUtils2.fetchSts(info.h, info.c, uploadKey, task.categoryId);
        JSONObject res = res2.json;
        if (res == null) {
            throw new UploadException("STS", "STS", "MTOP", res2.code, res2.message, res2.detail);
        }
        try {
            JSONObject data = res.optJSONArray("data").getJSONObject(0);
            // These writes replace the values from the create reply, including h, which the save
            // and complete calls use afterwards. optString turns any missing field into an empty
            // string rather than failing.
            task.uploadInfo.b = data.optString("security_token");
            task.uploadInfo.e = data.optString("temp_access_id");
            task.uploadInfo.f = data.optString("temp_access_secret");
            task.uploadInfo.g = data.optString("expire_time");
            task.uploadInfo.h = data.optString("upload_token");
            task.uploadInfo.i = data.optString("endpoint");
        } catch (Exception e) {
            Log.e("YKUploadSDK", Log.getStackTraceString(e));
            final String s = "20005";
            throw new UploadException("STS", "STS", "MTOP", s, ErrorConstants.a(s), e.toString());
        }
        try {
            // Initialisation must follow the parse because it reads the fields just written. A
            // failure here is code 20007 tagged OSS, with stage names taken from ctx.stageNames()
            // instead of fixed STS labels.
            ctx.ossClient.init(task.uploadInfo.e, task.uploadInfo.f, task.uploadInfo.b, task.uploadInfo.i, true);
        } catch (Exception e) {
            Log.e("YKUploadSDK", Log.getStackTraceString(e));
            String[] names = ctx.stageNames();
            final String s = "20007";
            throw new UploadException(names[0], names[1], "OSS", s, ErrorConstants.a(s), e.toString());
        }
        ctx.stsTime = System.currentTimeMillis() - cur;
        AdUtils2.logStep(ctx, "STS");
        chain.advanceTo(ctx, 2);
    }

}
