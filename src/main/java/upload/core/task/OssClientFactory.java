package upload.core.task;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import app.core.context.holder.AppContextHolder;

/**
 * Builds the OSS clients of an upload from the temporary credentials the STS step fetched.
 */
public class OssClientFactory {

    public OSSClient client;

    /**
     * Builds the shared client from the credentials; an existing one is kept unless replace is set.
     */
    public synchronized OSSClient init(String accessKeyId, String accessKeySecret, String securityToken, String endpoint, boolean replace) {
        if (client == null || replace) {
            client = createClient(accessKeyId, accessKeySecret, securityToken, endpoint);
        }
        return client;
    }

    /** A new client for one step, signed with the given temporary credentials. */
    public OSSClient createClient(String accessKeyId, String accessKeySecret, String securityToken, String endpoint) {
        if (endpoint == null || endpoint.length() == 0) {
            throw new IllegalArgumentException("endpoint is empty");
        }
        return new OSSClient(AppContextHolder.context, endpoint, new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken));
    }
}
