package com.youku.loginguide;

/**
 * One login way in the login guide's icon list: its login type, its icon, and the stats it
 * reports when tapped.
 */
public class LoginItem {
    /** The login type handed to the login handler (alipay, taobao, qzone, wechat, ...). */
    public String aType;
    /** The icon's drawable. */
    public int resid;
    /** The click's control name in stats. */
    public String arg1;
    public String spm;
    public String pageName;
}
