package sns.config;

import com.taobao.android.sns4android.SNSPlatform;

/** The app's settings for signing in through one platform. */
public class SNSConfig {
    public SNSPlatform platform;
    public String appId;
    public String appSecret;
    public String redirectUrl;
    public String pid;
    public String signType;
    public String targetId;
}
