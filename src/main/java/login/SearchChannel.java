package login;

/**
 * The login channel the search page reports, as its code: "3", "2" and "1" for the first, second
 * and third third-party login providers, "7" Alipay, "6" Taobao; empty until a login names one.
 */
public class SearchChannel {
    public static volatile String channelCode = "";
}
