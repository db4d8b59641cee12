package upload.step.impl;

import android.util.Log;

import com.youku.android.uploader.config.ErrorConstants;
import com.youku.android.uploader.model.UploadException;
import com.youku.android.uploader.model.VNormalUploadInfo;

import java.util.HashMap;

import org.json.JSONObject;

import app.common.io.StreamUtils;
import upload.step.StepChain;
import upload.step.UploadStep;
import upload.core.store.AdUtils2;
import upload.core.task.MtopResponse2;
import upload.core.task.NormalUploadTask;
import upload.core.task.UploadContext;

public class SaveStep implements UploadStep<NormalUploadTask> {

    @Override
    public void execute(StepChain chain, UploadContext<NormalUploadTask> context) throws Exception {
        NormalUploadTask task = context.task;
        if (task.finished == 1) {
            // The chain is not advanced on this branch, so no later step runs.
            context.listener.onFinish();
        } else {
            // Stage 5 or above means the metadata was already saved, so only the chain continues.
            if (context.stage < 5) {
                long start = System.currentTimeMillis();

                if (task.thumbPending == 1) {
                    // The flag is cleared before sending, so the thumbnail is tried at most once,
                    // even if the send throws.
                    task.thumbPending = 0;
                    VNormalUploadInfo.VNormalUploadThumbInfo thumbInfo = null;
                    VNormalUploadInfo info = task.uploadInfo;
                    if ((info != null) && (info.thumbInfo != null)) {
                        thumbInfo = info.thumbInfo;
                        String path;
                        String key;
                        // horizontal thumbnail when given, vertical otherwise
                        if (task.thumbPath != null) {
                            path = task.thumbPath;
                            key = thumbInfo.custom_horizontal;
                        } else {
                            path = task.thumbPathVertical;
                            key = thumbInfo.custom_vertical;
                        }
                        StreamUtils.saveThumb(info.bucket, key, path, info.tempAccessId, info.tempAccessSecret, info.securityToken, info.endpoint, true);
                    }
                }

                // Extra parameters sent alongside the fixed fields; only the share flag is set.
                HashMap map2 = new HashMap<>();
                map2.put("share", task.share);

                MtopResponse2 response = AdUtils2.saveUpload(task.uploadInfo.uploadToken, task.title, task.description, task.tags, task.categoryId, task.privacy, task.location, task.copyright, task.coverUri, task.coverUriVertical, task.extra, task.userId, map2);

                // A missing body or malformed reply fails the step; a parse error is logged first.
                JSONObject o = response.data;
                if (o == null) {
                    throw new UploadException("SAVE", "SAVE", "MTOP", response.code, response.message, response.extra);
                }
                try {
                    // The vid is read only to check that the reply has a first data element; its
                    // value is discarded.
                    o.optJSONArray("data").getJSONObject(0).optString("vid");
                } catch (Exception e) {
                    Log.e("YKUploadSDK", Log.getStackTraceString(e));
                    throw new UploadException("SAVE", "SAVE", "MTOP", "20005", ErrorConstants.getMessage("20005"), e.toString());
                }

                // The timing includes any thumbnail send.
                context.saveTime = System.currentTimeMillis() - start;
                AdUtils2.logStep(context, "SAVE");
            }

            chain.advanceTo(context, 5);
        }
    }

}
