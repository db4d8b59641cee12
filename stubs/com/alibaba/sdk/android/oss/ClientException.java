// Stand-in for the Alibaba Cloud OSS Android SDK (com.aliyun.dpa:oss-android-sdk): only the members
// the upload steps call. No object storage is reached from this build: every request fails with a
// ClientException, reported through the completion callback as the real SDK does.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
