/*
 * Handles page requests that change the hosting screen: closing it with a result code, showing or
 * hiding the action bar, setting the title and share menu, storing share info, and starting a
 * diagnostic log upload. Closing and title changes act only when the WebView's context implements
 * WebBridgeHost. Both are queued onto the UI thread, so each returns "{}" before the change
 * happens. getGeolocation returns "{}" without reading its parameter.
 */
package app.web.bridge;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.taobao.tlog.adapter.TLogFileUploader;
import com.youku.interaction.views.WebViewWrapper;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.helpers.MiscUtils;
import app.userinfo.UserInfoProvider;
import app.logging.core.Logger2;
import app.core.service.ServiceLocator;
import app.main.service.api.task.TaskScheduler;

// UI 相关接口，包括退出页面（activity）、设置title等
public class UiJsBridge extends JsBridgeBase {

    public WebViewWrapper webView;

    public UiJsBridge(WebViewWrapper webView) {
        this.webView = webView;
    }

    @Override
    public String closeActivity(final String params) {
        // The host must also be an Activity. Any other context makes this call a no-op.
        if (webView.getContext() instanceof WebBridgeHost) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Activity activity = (Activity) webView.getContext();
                        JSONObject json = parseParams(params);

                        // A missing result defaults to RESULT_OK, which is -1.
                        activity.setResult(json.optInt("result", Activity.RESULT_OK));
                        activity.finish();
                    } catch (Exception e) {
                        Logger2.error("YKWeb.YoukuJSBridge", e);
                    }
                }
            });
        }
        return "{}";
    }

    /**
     * {
     image = "";
     title = "";
     url = "";
     }
     */
    @Override
    public String setShareInfo(String jsonParams) {
        JSONObject params = parseParams(jsonParams);
        WebViewWrapper.ShareInfo shareInfo = new WebViewWrapper.ShareInfo();

        params.optString("title");
        params.optString("url");
        params.optString("image");
        webView.setShareInfo(shareInfo);
        return "{}";
    }

    @Override
    public String setTitleBar(final String params) {
        if (webView.getContext() instanceof WebBridgeHost) {
            // The host must also be an AppCompatActivity, and this cast runs on the calling thread
            // before anything is posted.
            final AppCompatActivity activity = (AppCompatActivity) webView.getContext();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each flag defaults to true when absent, so an empty object shows the bar and
                    // all three menu items.
                    JSONObject jsonObject = parseParams(params);
                    ActionBar actionBar = activity.getSupportActionBar();
                    if (actionBar != null) {
                        // With no action bar, only this step is skipped. The title and menu
                        // updates still run.
                        if(jsonObject.optBoolean("isShow", true)) {
                            actionBar.show();
                        } else {
                            actionBar.hide();
                        }
                    }
                    String titleText = jsonObject.optString("titleText", "");
                    // An empty titleText leaves the current title unchanged.
                    if (!TextUtils.isEmpty(titleText)) {
                        activity.setTitle(titleText);
                    }
                    ((WebBridgeHost) activity).showShareMenu(
                            jsonObject.optBoolean("showShare", true),
                            jsonObject.optBoolean("showCopy", true),
                            jsonObject.optBoolean("showWeb", true));
                }
            });
        }
        return "{}";
    }

    @Override
    public String startDiagnose(final String params) {
        // Counts the call, then runs the upload as a high-priority CPU task so the script call
        // returns at once.
        TaskScheduler.recordCount("ACTION_JS_BRIDGE", 1);
        TaskScheduler.submit("ACTION_JS_BRIDGE", "startDiagnose", TaskType.CPU, Priority.HIGH,
                new Runnable() {
                    @Override
                    public void run() {
                        String desc = "";
                        try {
                            // params is parsed directly here. Invalid JSON ends the task with no
                            // upload.
                            JSONObject json = new JSONObject(params);
                            desc = json.optString("content");
                            // optString gives an empty string for a missing content key, so the
                            // upload still runs with empty content.
                            if (desc == null) return;

                        } catch (JSONException e) {
                            return;
                        }
                        boolean logEnabled = Logger2.enabled;
                        // The map starts with type set to feedback. utdid is added only when the
                        // user info provider is available.
                        HashMap<String, String> param = MiscUtils.newParamMap(4, "type", "feedback");
                        try {
                            UserInfoProvider userInfoProvider = ServiceLocator.get(UserInfoProvider.class);
                            if (userInfoProvider != null) {
                                param.put("utdid", userInfoProvider.getUtdid());
                            }
                        } catch (Throwable e) {
                            boolean enabled = Logger2.enabled;
                        }
                        param.put("title", "");
                        param.put("content", desc.trim());

                        TLogFileUploader.uploadLogFile(webView.getContext(), param, null);
                    }
                });
        return "{}";
    }

    @Override
    public String getGeolocation(String s) {
        return "{}";
    }
}
