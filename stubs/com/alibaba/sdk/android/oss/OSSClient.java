// Stand-in for the Alibaba Cloud OSS Android SDK (com.aliyun.dpa:oss-android-sdk): only the members
// the upload steps call. No object storage is reached from this build: every request fails with a
// ClientException, reported through the completion callback as the real SDK does.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

public class OSSClient {
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public OSSAsyncTask asyncPutObject(PutObjectRequest request, OSSCompletedCallback callback) {
        return fail(request, callback);
    }

    public OSSAsyncTask asyncResumableUpload(ResumableUploadRequest request, OSSCompletedCallback callback) {
        return fail(request, callback);
    }

    private OSSAsyncTask fail(com.alibaba.sdk.android.oss.model.OSSRequest request, OSSCompletedCallback callback) {
        OSSAsyncTask task = new OSSAsyncTask();
        if (callback != null) {
            callback.onFailure(request, new ClientException("object storage is not available in this build"), null);
        }
        task.complete(null);
        return task;
    }
}
