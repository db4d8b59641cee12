package live.v0.config;

import com.youku.phone.keycenter.YkKeyCenterConstant;

public class AppKeys {

    public static String defaultKey = "123456";

    /**
     * Read once when the class is initialized, so later changes in the key center are not picked
     * up.
     */
    public static final String appKey = YkKeyCenterConstant.getAppkeyRelease();

    /** The key-center name of the key the live play control encrypts its client value with (read once). */
    public static final String keyIndex = YkKeyCenterConstant.getLiveKeyIndex();

    /** The client random digits of the last live play-control request (set by the request). */
    public static String clientRandom;
}
