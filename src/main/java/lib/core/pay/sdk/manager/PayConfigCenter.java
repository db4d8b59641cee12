package lib.core.pay.sdk.manager;

import com.taobao.orange.OrangeConfigImpl;

/** The payment pages' remote settings. */
public class PayConfigCenter {

    public static final String NAMESPACE = "yk_pay_sdk_common_config";

    private static final PayConfigCenter INSTANCE = new PayConfigCenter();

    public static PayConfigCenter getInstance() {
        return INSTANCE;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return OrangeConfigImpl.a.getConfig(namespace, key, defaultValue);
    }

    public String getString(String namespace, String key, String defaultValue) {
        return getConfig(namespace, key, defaultValue);
    }

    /** The loading spinner goes away as soon as the cashier page has rendered; on unless set to "false". */
    public boolean isEnabled() {
        return !"false".equalsIgnoreCase(getConfig(NAMESPACE, "hideLoadingOnRender", "true"));
    }
}
