/*
 * Opens an upload on the server while the stage is below 1. It sends the file's name, size, hash
 * and duration, stores the reply as the task's upload info, broadcasts the new vid, and may send a
 * custom thumbnail. The upload info filled here supplies the token, bucket, object keys and
 * thumbnail keys that later steps read. It then records stage 1 and continues the chain.
 */
package upload.step.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.uploader.config.ErrorConstants;
import com.youku.android.uploader.model.UploadException;
import com.youku.android.uploader.model.VNormalUploadInfo;

import org.json.JSONObject;

import app.common.io.StreamUtils;
import app.core.context.holder.AppContextHolder;
import upload.step.StepChain;
import upload.step.UploadStep;
import upload.core.store.AdUtils2;
import upload.core.task.MtopResponse2;
import upload.core.task.NormalUploadTask;
import upload.core.task.UploadContext;

public class CreateStep implements UploadStep<NormalUploadTask> {

    @Override
    public void execute(StepChain chain, UploadContext<NormalUploadTask> context) throws Exception {
        if (context.stage < 1) {
            long start = System.currentTimeMillis();

            NormalUploadTask task = context.task;
            JSONObject materialObj = new JSONObject();
            // The material list size is a fixed value of 2, sent as a JSON string.
            materialObj.put("video_material_list_size", 2);
            // Duration is sent in whole seconds: 90500 ms becomes 90.
            MtopResponse2 response = AdUtils2.createUpload(task.token, "eupload", context.fileName, context.fileSize, context.fileHash, context.durationMs / 1000, task.userId, task.thumbMode, materialObj.toString());

            JSONObject o = response.data;
            if (o == null) {
                throw new UploadException("CREATE", "CREATE", "MTOP", response.code, response.message, response.extra);
            }

            try {
                // Only the first element of the reply's data array is used; a missing array or
                // element becomes error 20005.
                task.uploadInfo = VNormalUploadInfo.fromJson(o.optJSONArray("data").getJSONObject(0));
            } catch (Exception e) {
                Log.e("YKUploadSDK", Log.getStackTraceString(e));
                throw new UploadException("CREATE", "CREATE", "MTOP", "20005", ErrorConstants.getMessage("20005"), e.toString());
            }

            if (!TextUtils.isEmpty(task.uploadInfo.vid)) {
                String taskId = task.taskId;
                String vid = task.uploadInfo.vid;
                // A failed broadcast is only printed and does not fail the step.
                try {
                    Intent intent = new Intent("com.youku.phone.upload.sdk.update.vid");
                    Bundle bundle = new Bundle();
                    bundle.putString("task_id", taskId);
                    bundle.putString("vid", vid);
                    intent.putExtras(bundle);
                    AppContextHolder.context.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A thumbnail is sent here only for thumb mode 1 with at least one path given, and
            // only when the reply carried thumbnail keys. Its credentials come from this creation
            // reply, not from StsStep.
            if ((task.thumbMode == 1) && (!TextUtils.isEmpty(task.thumbPath) || !TextUtils.isEmpty(task.thumbPathVertical))) {
                VNormalUploadInfo.VNormalUploadThumbInfo thumbInfo = null;
                VNormalUploadInfo info = task.uploadInfo;
                if ((info != null) && (info.thumbInfo != null)) {
                    thumbInfo = info.thumbInfo;
                    String path;
                    String key;
                    // horizontal thumbnail when given, vertical otherwise
                    if (!TextUtils.isEmpty(task.thumbPath)) {
                        path = task.thumbPath;
                        key = thumbInfo.custom_horizontal;
                    } else {
                        path = task.thumbPathVertical;
                        key = thumbInfo.custom_vertical;
                    }
                    StreamUtils.saveThumb(info.bucket, key, path, info.tempAccessId, info.tempAccessSecret, info.securityToken, info.endpoint, false);
                }
            }

            // The timing covers the server call, the broadcast and the thumbnail save.
            context.createTime = System.currentTimeMillis() - start;
            AdUtils2.logStep(context, "CREATE");
        }

        chain.advanceTo(context, 1);
    }
}
