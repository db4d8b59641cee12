package live.v0.config;

import com.youku.phone.keycenter.YkKeyCenterConstant;

public class AppKeys {

    public static String defaultKey = "123456";

    /**
     * Read once when the class is initialized, so later changes in the key center are not picked
     * up.
     */
    public static final String appKey = YkKeyCenterConstant.getAppkeyRelease();
}
