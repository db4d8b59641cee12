package app.openid.meizu.sdk;

/** One answer of Meizu's open id provider: the value, its expiry (epoch ms) and the result code (1000 = ok). */
public class Engine {
    public String oaid;
    public long expireTime;
    public int code;
}
