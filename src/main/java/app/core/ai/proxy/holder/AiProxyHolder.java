package app.core.ai.proxy.holder;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Login switches read from remote config.
 */
public final class AiProxyHolder {

    private AiProxyHolder() {
    }

    /** QQ login is left out of the login lists while the remote switch says so (default: shown). */
    public static boolean isQqHidden() {
        return "true".equals(OrangeConfigImpl.a.a("passport_switch_rollback", "hide_qq_login", "false"));
    }
}
