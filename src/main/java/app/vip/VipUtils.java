package app.vip;

import app.format.PlanetUtils;

/** The signed-in user's VIP state as the player panels ask for it. */
public class VipUtils {

    public static boolean isVip() {
        return PlanetUtils.isVip();
    }
}
