package upload.core.store;

import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

import app.core.mtop.MtopProvider;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import upload.core.task.MtopResponse2;
import upload.core.task.UploadContext;

/**
 * The upload SDK's gateway calls (create, credentials, save, complete), made synchronously on the
 * upload thread, and the log of each step's timing.
 */
public class AdUtils2 {

    private static final String TAG = "YKUploadSDK";

    // Gateway API names of the upload service (named here; the first commit does not name them).
    static final String API_CREATE = "mtop.youku.upload.create";
    static final String API_STS = "mtop.youku.upload.sts";
    static final String API_SAVE = "mtop.youku.upload.save";
    static final String API_COMPLETE = "mtop.youku.upload.complete";
    static final String API_VERSION = "1.0";

    public static MtopResponse2 createUpload(String token, String uploadMode, String fileName, long fileSize, String fileHash, long durationSec, String userId, int thumbMode, String reserve) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", token);
            params.put("upload_mode", uploadMode);
            params.put("file_name", fileName);
            params.put("file_size", fileSize);
            params.put("file_md5", fileHash);
            params.put("duration", durationSec);
            params.put("user_id", userId);
            params.put("thumb_mode", thumbMode);
            params.put("reserve", reserve);
        } catch (Exception e) {
            return MtopResponse2.failure("20003", "bad params", e.toString());
        }
        return request(API_CREATE, params);
    }

    public static MtopResponse2 fetchSts(String uploadToken, String bucket, String objectKey, String userId) {
        JSONObject params = new JSONObject();
        try {
            params.put("upload_token", uploadToken);
            params.put("oss_bucket", bucket);
            params.put("oss_object", objectKey);
            params.put("user_id", userId);
        } catch (Exception e) {
            return MtopResponse2.failure("20003", "bad params", e.toString());
        }
        return request(API_STS, params);
    }

    public static MtopResponse2 saveUpload(String uploadToken, String title, String description, String tags, String categoryId, String privacy, String location, String copyright, String coverUri, String coverUriVertical, String extra, String userId, Map extraParams) {
        JSONObject params = new JSONObject();
        try {
            params.put("upload_token", uploadToken);
            params.put("title", title);
            params.put("description", description);
            params.put("tags", tags);
            params.put("category_id", categoryId);
            params.put("privacy", privacy);
            params.put("location", location);
            params.put("copyright_type", copyright);
            params.put("thumbnail_uri", coverUri);
            params.put("thumbnail_uri_vertical", coverUriVertical);
            params.put("ext", extra);
            params.put("user_id", userId);
            if (extraParams != null) {
                for (Object key : extraParams.keySet()) {
                    params.put(String.valueOf(key), extraParams.get(key));
                }
            }
        } catch (Exception e) {
            return MtopResponse2.failure("20003", "bad params", e.toString());
        }
        return request(API_SAVE, params);
    }

    public static MtopResponse2 completeUpload(String uploadToken, String clientIp, String userId) {
        JSONObject params = new JSONObject();
        try {
            params.put("upload_token", uploadToken);
            params.put("client_ip", clientIp);
            params.put("user_id", userId);
        } catch (Exception e) {
            return MtopResponse2.failure("20003", "bad params", e.toString());
        }
        return request(API_COMPLETE, params);
    }

    static MtopResponse2 request(String api, JSONObject params) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(API_VERSION);
        request.setNeedSession(true);
        request.setNeedEcode(false);
        request.setData(params.toString());
        try {
            return MtopResponse2.from(MtopProvider.getMtop().build(request, MtopProvider.getTtid()).reqMethod(MethodEnum.POST).syncRequest());
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return MtopResponse2.failure("20004", "network error", e.toString());
        }
    }

    /** Files below this many bytes go to OSS in one request, larger ones in parts. */
    public static long getMultipartThreshold() {
        return ConfigStore.multipartThreshold;
    }

    /** Logs a finished step with the run's timings. */
    public static void logStep(UploadContext context, String step) {
        logSubStep(context, step, step);
    }

    /** Logs a finished sub-step of a stage with the run's timings. */
    public static void logSubStep(UploadContext context, String stage, String step) {
        Log.i(TAG, stage + "/" + step + " stage=" + context.stage + " size=" + context.fileSize
                + " validate=" + context.validateTime + " create=" + context.createTime + " sts=" + context.stsTime
                + " upload=" + context.uploadTime + " save=" + context.saveTime + " complete=" + context.completeTime
                + " total=" + context.totalTime + " firstProgress=" + context.firstProgressTime);
    }
}
