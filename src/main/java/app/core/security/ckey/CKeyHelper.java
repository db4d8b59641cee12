package app.core.security.ckey;

import android.content.Context;

import com.ut.device.UTDevice;
import com.youku.antitheftchain.exception.AntiTheftChainException;
import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.antitheftchain.interfaces.AntiTheftChainFactory;
import com.youku.antitheftchain.interfaces.AntiTheftChainParam;
import com.youku.phone.keycenter.YkKeyCenterConstant;

/**
 * Builds a page-request ckey from the security module's anti-theft chain, for devices that do not
 * go through the player's parameter provider. Returns null when the module fails.
 */
public final class CKeyHelper {

    private CKeyHelper() {
    }

    public static String getCKey(Context context) {
        AntiTheftChainParam param = new AntiTheftChainParam();
        param.setServerEnv(0);
        param.setCcode(YkKeyCenterConstant.getLiveCcodePlay());
        param.setContext(context);
        param.setUtid(UTDevice.getUtdid(context));
        param.setAntiTheftChainClientType(AntiTheftChainClientType.Internal);
        try {
            return AntiTheftChainFactory.create().getCkey(param);
        } catch (AntiTheftChainException e) {
            return null;
        }
    }
}
