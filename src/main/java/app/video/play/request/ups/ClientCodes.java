package app.video.play.request.ups;

import com.youku.phone.keycenter.YkKeyCenterConstant;

/** The client code video-info requests of this app are sent under. */
public class ClientCodes {
    public static final String ccode = YkKeyCenterConstant.getUpsCCodePlay();
}
