/*
 * Builds an AntiTheftChainParam from the context, the device utdid and the "clientIp" and "liveId"
 * entries of params. It then asks the anti-theft chain library for a ckey.
 */
package app.antitheft;

import android.content.Context;

import com.ut.device.UTDevice;
import com.youku.antitheftchain.exception.AntiTheftChainException;
import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.antitheftchain.interfaces.AntiTheftChainFactory;
import com.youku.antitheftchain.interfaces.AntiTheftChainParam;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.util.Map;

/**
 * 委托安全工具模块来完成防盗链ckey的生成。
 */
public class AntiTheftCkeyProvider {

  /**
   * Read once when the class initializes and reused for every request.
   */
  public static final String ccode = YkKeyCenterConstant.getLiveCcodePlay();

  public static String fetchCkey(Context context, Map<String, String> params) {
    AntiTheftChainParam param = new AntiTheftChainParam();
    param.setServerEnv(0);
    param.setCcode(ccode);
    param.setClientIP(params.get("clientIp"));
    param.setContext(context);
    param.setUtid(UTDevice.getUtdid(context));
    param.setVid(params.get("liveId"));
    param.setAntiTheftChainClientType(AntiTheftChainClientType.Internal);
    // Stays null when getCkey throws AntiTheftChainException, so callers must handle a null
    // return.
    String ckey = null;
    try {
      ckey = AntiTheftChainFactory.create().getCkey(param);
    } catch (AntiTheftChainException e) {
      String errorMsg = e.getMessage();
      e.printStackTrace();
    }
    return ckey;
  }
}
