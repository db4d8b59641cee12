package app.columbus.request;

import com.youku.phone.keycenter.YkKeyCenterConstant;

public class RequestConstants {
    public static final String MS_CODES_DAILY = YkKeyCenterConstant.getHomeReqMsCodesDaily();

    /** The release request codes, sent by devices of level 2. */
    public static final String msCodes = YkKeyCenterConstant.getHomeReqMsCodesRelease();

    static {
        YkKeyCenterConstant.getHomeReqMsCodesRelease();
    }

    /**
     * Not final, unlike the alternates. All three read the same getter.
     */
    public static String PLATO_BIZ_KEY = YkKeyCenterConstant.getHomePlatoBizKey();

    public static final String PLATO_BIZ_KEY_ALT = YkKeyCenterConstant.getHomePlatoBizKey();
    public static final String PLATO_BIZ_KEY_BACKUP = YkKeyCenterConstant.getHomePlatoBizKey();
    /** The biz key of pages requested with the in-feed player. */
    public static final String PLATO_BIZ_KEY_PLAYER = YkKeyCenterConstant.getHomePlatoBizKey();
}
