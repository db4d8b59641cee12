/*
 * Responds to every config update the same way: it reads the isOpenUpassword and intervalTime
 * values of the yk_upassword_config_lx group, with defaults "false" and "3000". It copies them
 * into UPasswordPrefs, where UPasswordManager.checkClipboard reads them back on each check, and
 * logs both.
 */
package app.upassword;

import app.common.helpers.MiscUtils;
import app.sdk.orange.OrangeConfigListener;
import app.upassword.layer.UPasswordPrefs;

import com.taobao.orange.OrangeConfigImpl;

public class UPasswordConfigListener implements OrangeConfigListener {

    public UPasswordConfigListener(UPasswordContext context) {
    }

    @Override
    public void onConfigUpdate(String s, boolean b) {
        String isOpen = OrangeConfigImpl.a.a("yk_upassword_config_lx", "isOpenUpassword", "false");
        String intervalTime = OrangeConfigImpl.a.a("yk_upassword_config_lx", "intervalTime", "3000");
        // Boolean.parseBoolean yields true only for "true" in any case, so any other text disables
        // the feature. intervalTime stays a string and is parsed with Integer.parseInt at check
        // time.
        UPasswordPrefs.getInstance().prefs.edit().putBoolean("isOpenUpassword", Boolean.parseBoolean(isOpen)).apply();
        UPasswordPrefs.getInstance().prefs.edit().putString("intervalTime", intervalTime).apply();
        MiscUtils.logConfig(new StringBuilder().append("open: ").append(isOpen), ", interval time: ", intervalTime, "UPasswordManager");
    }
}
