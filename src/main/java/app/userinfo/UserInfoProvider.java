/*
 * Declares the user, session and device queries a caller can make: ids and tokens, login and VIP
 * state, the app version, and device checks such as memory, pad form and support.
 */
package app.userinfo;

public interface UserInfoProvider {
    long getSessionTime();

    String getUserAgent();

    String getUserName();

    String getUserNumberId();

    String getVersion();

    String getWirelessPid();

    String getGUID();

    String getUserId();

    String getYtid();

    boolean hasEnoughMemory();

    boolean isDebugMode();

    boolean isLogined();

    boolean isVip();

    String getSToken();

    String getUserIcon();

    boolean isHighEnd();

    boolean isSubscriptionEnabled();

    boolean isSupportedDevice();

    String getCookie();

    String getPid();

    String getUtdid();

    boolean isPad();
}
