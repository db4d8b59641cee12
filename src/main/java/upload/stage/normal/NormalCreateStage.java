/*
 * Creates the server-side upload record for a normal task when the context is below stage 1. It
 * sends the file name, size, hash and expiry gathered during validation, stores the parsed reply
 * as task.uploadInfo, broadcasts the new id and, for uploadType 1, saves a cover thumbnail. The
 * elapsed time goes into ctx.createTime, the step is logged, and chain.advanceTo is called with 1.
 * Later stages read task.uploadInfo, so this stage must run before them.
 */
package upload.stage.normal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.core.env.AppEnv;
import app.media.video.upload.api.AdUtils2;
import upload.step.StepChain;
import upload.step.UploadStep;
import app.media.video.upload.task.MtopResponse2;
import app.media.video.upload.task.NormalUploadTask;
import app.media.video.upload.task.UploadContext;

import com.youku.android.uploader.config.ErrorConstants;
import com.youku.android.uploader.model.UploadException;
import com.youku.android.uploader.model.VNormalUploadInfo;

import ext.common.util.StreamUtils;

import org.json.JSONObject;

public class NormalCreateStage implements UploadStep<NormalUploadTask> {
    @Override
    public void execute(StepChain chain, UploadContext<NormalUploadTask> ctx) throws Exception {
        if (ctx.stage < 1) {
            long cur = System.currentTimeMillis();
            NormalUploadTask task = ctx.task;

            // The default mode is oupload. A non-empty customOssInput on bizType 209 switches it
            // to eupload and sends a JSON reserve holding a list size of 1 and that input;
            // otherwise reserve stays null.
            String uploadMode = "oupload";
            String reserve = null;
            if (!TextUtils.isEmpty(task.customOssInput) && task.bizType.equals("209")) {
                JSONObject json = new JSONObject();
                json.put("video_material_list_size", 1);
                json.put("custom_oss_input", task.customOssInput);
                reserve = json.toString();
                uploadMode = "eupload";
            }
            // Expiry is sent in whole seconds: an expireMillis of 86,400,000 becomes 86,400, and
            // any remainder below 1,000 ms is dropped.
            final MtopResponse2 res2 = AdUtils2.createUpload(task.bizType, uploadMode, ctx.fileName, ctx.fileSize, ctx.fileHash, ctx.expireMillis / 1000L, task.categoryId, task.uploadType, reserve);
            JSONObject res = res2.json;
            if (res == null) {
                throw new UploadException("CREATE", "CREATE", "MTOP", res2.code, res2.message, res2.detail);
            }
            VNormalUploadInfo data;
            try {
                // The parsed reply is assigned to task.uploadInfo and to data in one step. A reply
                // without a first data element fails with code 20005.
                data = task.uploadInfo = VNormalUploadInfo.a(res.optJSONArray("data").getJSONObject(0));
            } catch (Exception e) {
                Log.e("YKUploadSDK", Log.getStackTraceString(e));
                final String s = "20005";
                throw new UploadException("CREATE", "CREATE", "MTOP", s, ErrorConstants.a(s), e.toString());
            }

            // 广播通知新的 VID
            if (!TextUtils.isEmpty(data.a)) {
                // This block runs only when the reply's a field is non-empty. The broadcast
                // carries task_id and vid extras, and any failure while sending it is printed and
                // ignored, so the upload still goes on.
                String id = task.taskId;
                String vid = task.uploadInfo.a;
                try {
                    Intent intent = new Intent("com.youku.phone.upload.sdk.update.vid");
                    Bundle b = new Bundle();
                    b.putString("task_id", id);
                    b.putString("vid", vid);
                    intent.putExtras(b);
                    AppEnv.context.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Thumbnails are saved only for uploadType 1 with at least one thumb source, and only
            // when the reply carried thumb info in j. The false flag here differs from the true
            // passed by NormalSaveStage.
            if (task.uploadType == 1 && (!TextUtils.isEmpty(task.horizontalThumb) || !TextUtils.isEmpty(task.verticalThumb))) {
                VNormalUploadInfo info = task.uploadInfo;
                if (info != null && info.j != null) {
                    VNormalUploadInfo.VNormalUploadThumbInfo pbinfo = info.j;
                    String horizontalKey = pbinfo.custom_horizontal;
                    String horizontalSrc = task.horizontalThumb;
                    // Falls back to the vertical key and source only when horizontalThumb is empty.
                    if (TextUtils.isEmpty(horizontalSrc)) {
                        horizontalKey = pbinfo.custom_vertical;
                        horizontalSrc = task.verticalThumb;
                    }
                    StreamUtils.saveThumb(info.c, horizontalKey, horizontalSrc, info.e, info.f, info.b, info.i, false);
                }
            }
            // createTime spans the whole stage, including the broadcast and the thumbnail save.
            ctx.createTime = System.currentTimeMillis() - cur;
            
            AdUtils2.logStep(ctx, "CREATE"); 
        }
        chain.advanceTo(ctx, 1);

    }

}
