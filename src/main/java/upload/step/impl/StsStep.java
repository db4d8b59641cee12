/*
 * Fetches temporary storage credentials for the task's bucket and first object key and stores them
 * in uploadInfo, replacing the upload token as well. It has no stage guard, so it runs each time
 * the chain reaches it and newer credentials replace older ones. The upload steps build their
 * clients from these fields. It then prepares the context's shared client, records stage 2 and
 * continues.
 */
package upload.step.impl;

import android.util.Log;

import com.youku.android.uploader.config.ErrorConstants;
import com.youku.android.uploader.model.UploadException;

import java.util.List;

import org.json.JSONObject;

import upload.step.StepChain;
import upload.step.UploadStep;
import upload.core.store.AdUtils2;
import upload.core.task.MtopResponse2;
import upload.core.task.NormalUploadTask;
import upload.core.task.UploadContext;

public class StsStep implements UploadStep<NormalUploadTask> {

    @Override
    public void execute(StepChain chain, UploadContext<NormalUploadTask> context) throws Exception {
        long start = System.currentTimeMillis();

        NormalUploadTask task = context.task;
        List<String> keys = task.uploadInfo.objectKeys;
        // With no object keys, an empty key is sent.
        String key = (keys != null) && !keys.isEmpty() ? keys.get(0) : "";
        MtopResponse2 response = AdUtils2.fetchSts(task.uploadInfo.uploadToken, task.uploadInfo.bucket, key, task.userId);

        JSONObject o = response.data;
        if (o == null) {
            throw new UploadException("STS", "STS", "MTOP", response.code, response.message, response.extra);
        }

        try {
            JSONObject d = o.optJSONArray("data").getJSONObject(0);
            // optString gives an empty string for a missing field, so only a missing data array or
            // element fails here, as error 20005.
            task.uploadInfo.securityToken = d.optString("security_token");
            task.uploadInfo.tempAccessId = d.optString("temp_access_id");
            task.uploadInfo.tempAccessSecret = d.optString("temp_access_secret");
            task.uploadInfo.expireTime = d.optString("expire_time");
            task.uploadInfo.uploadToken = d.optString("upload_token");
            task.uploadInfo.endpoint = d.optString("endpoint");
        } catch (Exception e) {
            Log.e("YKUploadSDK", Log.getStackTraceString(e));
            throw new UploadException("STS", "STS", "MTOP", "20005", ErrorConstants.getMessage("20005"), e.toString());
        }

        try {
            // A failure to set up the client becomes error 20007 under the context's first two
            // error keys.
            context.ossClient.init(task.uploadInfo.tempAccessId, task.uploadInfo.tempAccessSecret, task.uploadInfo.securityToken, task.uploadInfo.endpoint, true);
        } catch (Exception e) {
            Log.e("YKUploadSDK", Log.getStackTraceString(e));
            String[] errors = context.errorKeys();
            throw new UploadException(errors[0], errors[1], "OSS", "20007", ErrorConstants.getMessage("20007"), e.toString());
        }

        context.stsTime = System.currentTimeMillis() - start;
        AdUtils2.logStep(context, "STS");

        chain.advanceTo(context, 2);
    }

}
