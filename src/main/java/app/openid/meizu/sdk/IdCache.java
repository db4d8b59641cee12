package app.openid.meizu.sdk;

/**
 * The last OAID read from Meizu's open id provider: the id name asked for (the query's selection
 * argument), the value, when it expires (epoch ms) and the provider's result code.
 */
public class IdCache {
    public final String appId;
    public String oaid;
    public long expireTime;
    public int code;

    public IdCache(String appId) {
        this.appId = appId;
    }
}
