/*
 * Answers a script call asking whether an app package is installed. The pkg parameter is looked up
 * in the package manager. A blank name or a not-found exception gives false. The answer is
 * returned as a JSON string with a single isInstalled field.
 */
package app.web.bridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;

public class ApkCheckBridge extends JsBridgeBase {

  public Context context;

  public ApkCheckBridge(Context context) {
    this.context = context;
  }

  @JavascriptInterface
  @Override
  public String checkAPK(String jsonParams) {
    String packageName;
    packageName = parseParams(jsonParams).optString("pkg");
    JSONObject jsonObject = new JSONObject();
    boolean installed;
    if (TextUtils.isEmpty(packageName)) {
      installed = false;
    } else {
      try {
        // Flags of 0 request no extra package details, because only whether the lookup succeeds
        // matters here.
        installed = context.getPackageManager().getPackageInfo(packageName, 0) != null;
      } catch (PackageManager.NameNotFoundException e) {
        installed = false;
      }
    }
    jsonObject.put("isInstalled", installed);
    return jsonObject.toJSONString();
  }
}
