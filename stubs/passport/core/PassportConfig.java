// Stand-in for the passport/sign-in SDK's configuration (passport.core): what the app set for sign-in,
// its agreement links and third-party app ids; a value never set keeps its default (null or off).
package passport.core;

import com.youku.usercenter.passport.PassportTheme;

import java.util.HashMap;
import java.util.Map;

public class PassportConfig {
    public String agreementUrl;
    public String privacyUrl;
    public String childProtocolUrl;
    public String signSecret;
    public Map<String, String> deviceIds = new HashMap<>();
    public PassportTheme theme;
    public String qqAppId;
    public String weiboAppKey;
    public String weiboRedirectUrl;
    public String alipayAppId;
    public String alipayPid;
    public String alipaySignType;
    public String wechatAppId;
    public String honorAppId;
    public String googleClientId;
    public boolean qzoneEnabled;
    public boolean weiboEnabled;
    public boolean wechatEnabled;
    public boolean qqLoginEnabled;
    public boolean weiboLoginEnabled;
}
