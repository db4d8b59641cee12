package app.media.middleware.api.helper;

import android.content.Context;
import android.text.TextUtils;

import com.youku.middlewareservice_impl.provider.novelad.NovelBannerAdImpl;
import com.youku.usercenter.passport.api.Passport;

import app.config.ConfigCenter;
import app.media.middleware.api.velrora.VelroRaService;

/**
 * What the player's panel ads need of the app: the login state, the ad slot ids (from the remote
 * config "player_ad_slot") and the banner ad service and its loaders.
 */
public class LoginHelper {

    /** The banner ad service, made on first use. */
    public static VelroRaService velroRaService;

    public static boolean isLogin() {
        return Passport.isLogin();
    }

    /** The id of the named ad slot ("PLAYER_EPISODE_AD" ...), -1 when the config has none. */
    public static int getAdSlot(String name) {
        String value = ConfigCenter.getInstance().getValue("player_ad_slot", name, "");
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static VelroRaService.VelroRaLoader createAdLoader(Context context) {
        return new NovelBannerAdImpl.BannerAdLoader(context);
    }
}
