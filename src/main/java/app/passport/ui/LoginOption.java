/*
 * Describes one login button and builds the paged lists of them for the login pager. buildPages
 * collects the available methods in a fixed insertion order, dropping those switched off by device
 * support, config or theme and the one matching the current page, then splitIntoPages cuts the
 * list into pages sized by the display scale. The static factories supply the shared third-party
 * entries.
 */
package app.passport.ui;

import app.account.user.sdk.security.fingerprint.core.FingerprintSupport;
import passport.util.PassportHelper;

import com.hihonor.youku.video.R;
import com.taobao.android.sns4android.SNSPlatform;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportTheme;
import com.youku.usercenter.passport.view.AccountLoginType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 第三方登录页几个图标的数据
 */
public class LoginOption {
   
    @Deprecated
    public LoginOption(){}
   
    /**
     * With the no-arg constructor iconRes stays -1 unless set; the pager adapter skips binding any
     * option whose iconRes is -1.
     */
    public LoginOption(int iconRes, String title, String platform, String loginType, int titleRes){
        this.iconRes = iconRes;
        this.title = title;
        this.platform = platform;
        this.loginType = loginType;
        this.titleRes = titleRes;
    }
   
    // 图标资源id
    public int iconRes = -1;
   
    // 登录类型名称，显示用
    public String title;
   
    // 平台标识，可在SNSPlatform找到
    public String platform;
   
    // 登录类型名称，用于埋点，例如taobao，sms，alipay
    public String loginType;
   
    // 无障碍朗读文字资源id
    public int titleRes;

    /**
     * 根据配置生成几页的的数据
     * @param pageName    该页面的名称，在这个页面，移除自身的登录方式
     */
    public static List<List<LoginOption>> buildPages(String pageName) {
        // Any exception below is swallowed, and since results are only added at the end, a failure
        // returns an empty list.
        List<List<LoginOption>> prevOauthPages = new ArrayList<List<LoginOption>>();

        try {
            List<LoginOption> options = new ArrayList<LoginOption>();
            // A LinkedHashMap keyed by login type keeps insertion order, which becomes the
            // on-screen order, and lets the current page's own method be removed by key.
            Map<String, LoginOption> optionMap = new LinkedHashMap<String, LoginOption>();

            LoginOption option;

            optionMap.put(AccountLoginType.LOGIN_TYPE_TAOBAO.loginType, createTaobao());
            optionMap.put(AccountLoginType.LOGIN_TYPE_ALIPAY.loginType, createAlipay());

            FingerprintSupport deviceSupport = FingerprintSupport.getInstance();
            // The fingerprint entry is offered only when the device supports it.
            if (deviceSupport.isSupported()){

                option = new LoginOption(R.drawable.passpor_login_dialog_finger, "", "finger", "zhiwwen", R.string.passport_login_dialog_finger_accessibility);
                optionMap.put(AccountLoginType.LOGIN_TYPE_FINGER.loginType, option);
            }

            option = new LoginOption(R.drawable.passport_login_dialog_sms, "", 
                    "sms", "sms", R.string.passport_login_dialog_sms_accessibility);
            optionMap.put(AccountLoginType.LOGIN_TYPE_SMS.loginType, option);

            option = new LoginOption(R.drawable.passport_login_dialog_pwd, "", 
                    "account", "account", R.string.passport_login_dialog_pwd_accessibility);
            optionMap.put(AccountLoginType.LOGIN_TYPE_PASSWORD.loginType, option);
            optionMap.put(AccountLoginType.LOGIN_TYPE_WEIXIN.loginType, createWechat());

            PassportManager manager = PassportManager.getInstance();
            manager.ensureInit();
            // Config flags gate the optional entries.
            if(manager.config.qqLoginEnabled){
                optionMap.put(AccountLoginType.LOGIN_TYPE_QQ.loginType, createQq());
            }
            
            PassportTheme theme = PassportHelper.getPassportTheme();
            PassportManager themeManager = PassportManager.getInstance();
            themeManager.ensureInit();
            if(themeManager.config.weiboLoginEnabled){
                // The theme check runs only when the flag is on, so under this theme the entry is
                // left out even when enabled.
                if (!PassportTheme.THEME_TUDOU.equals(theme)) {
                    optionMap.put(AccountLoginType.LOGIN_TYPE_WEIBO.loginType, createWeibo());
                }
            }
            // Removing pageName drops the method the user is already on; a pageName that is not a
            // login type removes nothing.
            if(optionMap.containsKey(pageName)){
                optionMap.remove(pageName);
            }
            options.addAll(optionMap.values());
            prevOauthPages.addAll(splitIntoPages(options));
            
        } catch(Exception e){ }
        return prevOauthPages;
    }
    
    /**
     * Splits options into pages of at most maxWidget items: up to maxWidget items give [all,
     * null], up to twice that give two pages, more give three with the last holding the rest.
     * Pages are subList views of options, so later changes to options show through. An exception
     * returns whatever pages were added so far.
     */
    public static List<List<LoginOption>> splitIntoPages(List<LoginOption> options) {
        List<List<LoginOption>> pages = new ArrayList<List<LoginOption>>();
        try{
            int maxWidget = 0;
            float scale = PassportManager.getScale();
            // Scale 1.3 or more fits 3 per page, otherwise 6; for example 8 options at scale 1.3
            // give pages of 3, 3 and 2, and at scale 1.0 pages of 6 and 2.
            if (scale >= 1.3f) {
                maxWidget = 3;
            } else {
                maxWidget = 6;
            }
           
            if (options.size() <= maxWidget) {
                pages.add(options);
                // A null second entry is added even when everything fits on one page, so a
                // non-failing call returns at least two entries.
                pages.add(null); 
            } else if(options.size() > maxWidget * 2) {
                pages.add(options.subList(0, maxWidget));
                pages.add(options.subList(maxWidget, maxWidget * 2));
                pages.add(options.subList(maxWidget * 2, options.size()));
            }else {
                pages.add(options.subList(0, maxWidget));
                pages.add(options.subList(maxWidget, options.size()));
            }
        }catch(Exception e){}
        
        return pages;
    }

    /**
     * Each factory leaves the title empty, so the pager shows no caption; the accessibility string
     * comes from the last argument instead.
     */
    public static LoginOption createQq() {
        LoginOption option = new LoginOption(
        		R.drawable.passport_login_qq_youku,
                "", SNSPlatform.PLATFORM_QQ.getPlatform(), "qq", R.string.passport_tl_qzone_accessibility
        );
        return option;
    }

    /**
     * 创建微博按钮的点击项
     */
    public static LoginOption createWeibo() {
        LoginOption option = new LoginOption(
        		R.drawable.passport_login_weibo_youku,
                "", SNSPlatform.PLATFORM_WEIBO.getPlatform(), "sina", R.string.passport_tl_sina_accessibility
        );
        return option;
    }

    /**
     * 支付宝登录
     */
    public static LoginOption createAlipay() {
        LoginOption option = new LoginOption(
        		R.drawable.passport_login_dialog_alipay_middle,
                "", SNSPlatform.PLATFORM_ALIPAY.getPlatform(), "alipay", R.string.passport_tl_alipay_accessibility
        );
        return option;
    }
    
    /**
     * 创建淘宝登录的按钮点击项
     */
    public static LoginOption createTaobao() {
        LoginOption option = new LoginOption(
                R.drawable.passport_login_dialog_taobao_middle,
                "", SNSPlatform.PLATFORM_TAOBAO.getPlatform(), "taobao", R.string.passport_tl_taobao_accessibility
        );
        return option;
    }
    
    /**
     * 创建微信登录的点击项
     */
    public static LoginOption createWechat() {
        LoginOption option = new LoginOption(
        		R.drawable.passport_login_mm_youku,
                "", SNSPlatform.PLATFORM_WEIXIN.getPlatform(), "wechat", R.string.passport_tl_wechat_accessibility
        );
        return option;
    }
}
