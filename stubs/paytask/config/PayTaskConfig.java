// Stand-in for the Alipay SDK's pay-task settings (its bcrypt cache switches), which callers set
// before a pay call. The PayTask stand-in reads none of them.
package paytask.config;

public class PayTaskConfig {
    public static boolean enableBcryptCache;
    public static String bcryptCacheToken;
    public static long bcryptCacheTimeOut;
}
