package app.core.shop.detect;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the shop app that "tbopen://" and "taobao://" links open (Taobao) is installed.
 */
public class ShopAppChecker {

    public static final String SHOP_PACKAGE = "com.taobao.taobao";

    public static boolean isInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(SHOP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
