/*
 * Copies the safe mode switch into shared preferences as a boolean on every update, whatever
 * namespace and args arrive. It reads the value under orange_name_safemode_enabled from the map
 * that OrangeConfigImpl.a.h returns for "yksafemode". Exactly "1" stores true, and any other
 * non-empty value stores false. The constructor ignores its tag.
 */
package app.safemode;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.orange.config.ConfigUpdateListener;
import app.context.AppContext;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

public class SafemodeConfigListener implements ConfigUpdateListener {

  public SafemodeConfigListener(SafemodeLogTag logTag) {

  }

  @Override
  public void onConfigUpdate(String namespace, Map<String, String> args) {
    Map<?, ?> config = OrangeConfigImpl.a.h("yksafemode");
    String enable = (String) config.get("orange_name_safemode_enabled");

    // An empty or missing value leaves the stored flag unchanged.
    if (!TextUtils.isEmpty(enable)) {
      Context context = AppContext.getAppContext();
      boolean enabled = TextUtils.equals(enable, "1");
      SharedPreferences.Editor editor = context.getSharedPreferences("safe_mode__youku", 0).edit();
      editor.putBoolean("safe_mode__youku_enabled", enabled);
      editor.apply();
    }
  }
}
