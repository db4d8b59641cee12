/*
 * The final server call. While the stage is below 6, it completes the upload with the token in
 * uploadInfo, which StsStep overwrites. It then sets progress to 100, tells the listener the task
 * is complete, records stage 6 and continues the chain. A reply without data fails with the
 * server's code and message.
 */
package upload.step.impl;

import android.util.Log;

import com.youku.android.uploader.config.ErrorConstants;
import com.youku.android.uploader.model.UploadException;

import org.json.JSONObject;

import upload.step.StepChain;
import upload.step.UploadStep;
import upload.core.store.AdUtils2;
import upload.core.task.MtopResponse2;
import upload.core.task.NormalUploadTask;
import upload.core.task.UploadContext;

public class CompleteStep implements UploadStep<NormalUploadTask> {

    @Override
    public void execute(StepChain chain, UploadContext<NormalUploadTask> context) throws Exception {
        if (context.stage < 6) {
            long start = System.currentTimeMillis();

            NormalUploadTask task = context.task;
            MtopResponse2 response = AdUtils2.completeUpload(task.uploadInfo.uploadToken, "127.0.0.1", task.userId);

            JSONObject o = response.data;
            if (o == null) {
                throw new UploadException("COMPLETE", "COMPLETE", "MTOP", response.code, response.message, response.extra);
            }

            try {
                // The vid is read only to check the reply's shape. A bad reply and any exception
                // from the listener calls both become error 20005.
                o.optJSONArray("data").getJSONObject(0).optString("vid");
                context.listener.setProgress(100);
                context.listener.onComplete();
            } catch (Exception e) {
                Log.e("YKUploadSDK", Log.getStackTraceString(e));
                throw new UploadException("COMPLETE", "COMPLETE", "MTOP", "20005", ErrorConstants.getMessage("20005"), e.toString());
            }

            context.completeTime = System.currentTimeMillis() - start;
            AdUtils2.logStep(context, "COMPLETE");
        }

        chain.advanceTo(context, 6);
    }

}
