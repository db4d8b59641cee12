package app.player.freeflow2;

import app.player.util.PlayerHelper;

/**
 * 提示Config
 */
public class TipToastConfig {

    //pugv 提示只显示一次
    public static boolean tipToastOnlyOnce = PlayerHelper.getOrangeSwitch("TipToastOnlyOnceOfPugv", true);

}
