/*
 * Base for steps that send one file to object storage. execute must run first: it keeps the
 * context and builds a client from the subclass's credential getters. uploadFile then picks a
 * single put or a resumable multipart upload and blocks until it ends. The SDK reports through
 * onProgress in subclasses, onSuccess and onFailure, which leave the outcome in succeeded,
 * errorCode, errorMessage and errorBuffer for the subclass to check once uploadFile returns.
 */
package upload.step;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.youku.android.uploader.config.ErrorConstants;
import com.youku.android.uploader.model.UploadException;

import java.io.File;

import app.common.helpers.MiscUtils;
import app.common.io.StreamUtils;
import upload.core.config.ProgressInfo;
import app.upload.task.UploadTaskGroups;
import upload.core.store.AdUtils2;
import upload.core.store.ConfigStore;
import upload.core.task.UploadContext;
import upload.core.util.FileUtil;

public abstract class AbstractOssStep<T> implements UploadStep<T>, OSSProgressCallback, OSSCompletedCallback {

    public UploadContext<T> state;
    public OSSClient ossClient;
    /**
     * The running storage task, kept so cancelUpload can stop it while uploadFile is blocked on
     * it.
     */
    public OSSAsyncTask asyncTask;

    public ProgressInfo progress;
    public boolean succeeded;
    public StringBuffer errorBuffer;
    public String errorCode;
    public String errorMessage;
    public long lastTime;

    /**
     * When false, resumable uploads skip the record directory even if one is configured.
     */
    public boolean useRecordDir = true;

    @Override
    public void execute(StepChain chain, UploadContext<T> context) throws Exception {
        // The subclass credential getters read the task through this field, so it must be set
        // before createClient calls them.
        this.state = context;

        try {
            ossClient = context.ossClient.createClient(accessKeyId(), accessKeySecret(), securityToken(), endpoint());
        } catch (Exception e) {
            String[] errors = state.errorKeys();
            throw new UploadException(errors[0], errors[1], "OSS", "20007", ErrorConstants.getMessage("20007"), FileUtil.describe(e));
        }
    }


    public abstract String accessKeyId();

    public abstract String endpoint();

    public abstract String accessKeySecret();

    public abstract String securityToken();


    public void cancelUpload() {
        if (asyncTask != null) {
            asyncTask.cancel();
        }
    }


    public void uploadFile(String bucket, String key, String path) throws Exception {
        progress = new ProgressInfo();
        progress.listener = state.listener;
        try {
            // The progress record shares the context's listener and goes to
            // UploadTaskGroups.postDefault before any bytes move.
            UploadTaskGroups.postDefault(progress);

            String filePath = StreamUtils.toLocalPath(path);
            File file = new File(filePath);

            long length = file.length();
            // Files shorter than the multipart threshold go in one put request. Above 2621177856
            // bytes, which is 9999 parts of 262144 bytes, the part size grows so the part count
            // stays at most 9999: a 3000000000-byte file gets 3000000000 / 9999 + 1 = 300031-byte
            // parts, 9999 of them. Sizes between the two use 256 KiB parts.
            if (length < AdUtils2.getMultipartThreshold()) {
                PutObjectRequest request = new PutObjectRequest(bucket, key, path);
                request.setProgressCallback(this);
                asyncTask = ossClient.asyncPutObject(request, this);
                asyncTask.waitUntilFinished();
            } else if (length > 2621177856L) {
                // split large files into at most 9999 parts
                long partSize = length / 9999L + 1;
                uploadResumable(bucket, key, path, partSize);
            } else {
                long partSize = 256 * 1024;
                uploadResumable(bucket, key, path, partSize);
            }
        } finally {
            // Also runs when the upload throws, so the progress record always stops.
            progress.running = false;
        }
    }

    public final void uploadResumable(String bucket, String key, String path, long partSize) throws Exception {
        ResumableUploadRequest request;

        String recordDir = ConfigStore.recordDir;
        // With a record directory the SDK can keep part checkpoints there and resume a later
        // attempt. Without one the upload still runs, but it cannot resume.
        if (recordDir != null && useRecordDir) {
            request = new ResumableUploadRequest(bucket, key, path, recordDir);
        } else {
            request = new ResumableUploadRequest(bucket, key, path);
            Log.e("YKUploadSDK", "recordDirectory is null");
        }

        request.setPartSize(partSize);
        request.setCRC64(OSSRequest.CRC64Config.YES);
        request.setProgressCallback(this);
        // Parts already sent are kept when the task is cancelled, so a later attempt can resume
        // from the record.
        request.setDeleteUploadOnCancelling(Boolean.valueOf(false));
        asyncTask = ossClient.asyncResumableUpload(request, this);
        asyncTask.waitUntilFinished();
    }


    @Override
    public void onFailure(OSSRequest request, final ClientException clientException, final ServiceException serviceException) {
        // Each failure starts a fresh error buffer. Both exceptions may be present: the text then
        // holds both, and the service error's code and message win because they are set last.
        succeeded = false;
        errorBuffer = new StringBuffer();
        if (clientException != null) {
            Log.e("YKUploadSDK", MiscUtils.newBuffer("ClientExcepion:").append(Log.getStackTraceString(clientException)).toString());
            errorBuffer.append(FileUtil.describe(clientException));
            clientException.printStackTrace();

            errorCode = "20006";
            errorMessage = ErrorConstants.getMessage("20006");
        }
        if (serviceException != null) {
            Log.e("YKUploadSDK", MiscUtils.newBuffer("ServiceException:").append(Log.getStackTraceString(serviceException)).append(" ").append(serviceException.toString()).toString());
            errorBuffer.append(serviceException.getRawMessage());

            errorCode = serviceException.getErrorCode();
            errorMessage = "oss service error";
        }
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        succeeded = true;
    }

}
