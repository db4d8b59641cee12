/*
 * Turns a scene config response into the anti-share panel's content. A CRM response supplies up to
 * two buttons from the first entry of its contents array. When neither button has both text and
 * URL, a SMART_ONLY lookup is started, and its SmartConfigCallback hands the reply back to
 * parseSmartConfig here. Both paths write title, subtitle, buttons and link fields on the shared
 * PreventSharePlugin and report exposures from a Runnable posted to the panel's view. Each failure
 * path falls back to presenter.showErrorText with the stored request.
 */
package player.plugin.preventshare;

import android.text.TextUtils;
import android.util.Log;

import app.base.util.Logger;
import app.core.report.alarm.util.AdUtils2;
import app.video.playback.error.GoPlayException;
import app.zenmero.config.ZenmeRoConfigManager;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AntiShareConfigCallback implements ZenmeRoConfigManager.SceneConfigCallback{
    public final PreventSharePlugin presenter;
    /**
     * request is only passed back to the presenter's error and logging calls, and extras is
     * forwarded unchanged to the SMART_ONLY lookup.
     */
    public final GoPlayException request;
    public final Map extras;

    public AntiShareConfigCallback(PreventSharePlugin presenter, GoPlayException request, Map extras) {
        this.presenter = presenter;
        this.request = request;
        this.extras = extras;
    }

    @Override
    public void onConfigReady(String scene, JSONObject config) {
        if (Logger.DEBUG && config != null) {
            config.toString();
        }
        // The error text below is shown only when the scene is empty or the config is null.
        // Because of the return, a scene name other than CRM or SMART is ignored with no fallback.
        if (!TextUtils.isEmpty(scene) && config != null) {
            if ("CRM".equals(scene)) {
                try {
                    // getJSONObject and getJSONArray throw JSONException when their key is
                    // missing, and that ends in the catch below.
                    JSONObject json = config.getJSONObject("CRM");
                    if (json != null) {
                        JSONArray contents = json.getJSONArray("contents");
                        if (contents != null && contents.length() > 0 && contents.get(0) != null) {
                            // The entry is held as a string, so it is parsed again into its own
                            // object. Every key is optional and reads as an empty string when
                            // absent.
                            JSONObject dataObj = new JSONObject(contents.getString(0));
                            final String title = dataObj.has("title") ? dataObj.getString("title") : "";
                            final String content = dataObj.has("content") ? dataObj.getString("content") : "";
                            final String buttonText = dataObj.has("button1_Text") ? dataObj.getString("button1_Text") : "";
                            final String buttonUrl = dataObj.has("button1_URL") ? dataObj.getString("button1_URL") : "";
                            final String shareText = dataObj.has("button2_Text") ? dataObj.getString("button2_Text") : "";
                            final String shareUrl = dataObj.has("button2_URL") ? dataObj.getString("button2_URL") : "";
                            // Falls back to the SMART_ONLY scene only when neither button is
                            // complete. For example, buttonText "Open" with an empty buttonUrl,
                            // plus shareText "Share" with shareUrl "s", still shows the CRM panel
                            // with just the share button.
                            if ((TextUtils.isEmpty(buttonText) || TextUtils.isEmpty(buttonUrl)) && (TextUtils.isEmpty(shareText) || TextUtils.isEmpty(shareUrl))) {
                                ((ZenmeRoConfigManager)null).getConfigByScene("SMART_ONLY", "custom_anti_share_vip", this.extras, new SmartConfigCallback(this));
                            } else {
                                // These fields are read only on the display path;
                                // button2_CornerMark becomes the share button's corner label.
                                final String crmFlag = dataObj.has("button2_Type") ? dataObj.getString("button2_Type") : "";
                                final String cornerMark = dataObj.has("button2_CornerMark") ? dataObj.getString("button2_CornerMark") : "";
                                final String crmScm = dataObj.has("scm") ? dataObj.getString("scm") : "";
                                // Without a view nothing is drawn and no fallback runs. The UI
                                // work is posted to the view's queue so the widgets are touched on
                                // the thread that owns them.
                                if (presenter.view != null && presenter.view.getView() != null) {
                                    presenter.view.getView().post(new Runnable() {
                                        public void run() {
                                            presenter.view.titleView.setText(title);
                                            presenter.view.setSubtitleText(content);
                                            String vipButton = buttonText;
                                            String shareButton = shareText;
                                            // Trimming happens after the completeness check above.
                                            // A text of only spaces passes that check, but it is
                                            // treated as empty below and hides its button.
                                            if (!TextUtils.isEmpty(buttonText)) {
                                                vipButton = buttonText.trim();
                                            }

                                            if (!TextUtils.isEmpty(shareText)) {
                                                shareButton = shareText.trim();
                                            }

                                            // source, crmFlag and crmScm are set before any
                                            // exposure is reported, so every report below sees the
                                            // CRM values.
                                            presenter.source = "crm";
                                            presenter.crmFlag = crmFlag;
                                            presenter.crmScm = crmScm;
                                            // A button is shown only with both a URL and non-empty
                                            // trimmed text. Otherwise its label is cleared, and
                                            // vipLink keeps whatever value it had before.
                                            if (!TextUtils.isEmpty(buttonUrl) && !TextUtils.isEmpty(vipButton)) {
                                                presenter.vipLink = buttonUrl;
                                                presenter.view.setBuyVipText(vipButton);
                                                presenter.source = "crm";
                                                presenter.reportExposure("button1", crmScm);
                                            } else {
                                                presenter.view.setBuyVipText("");
                                            }

                                            // The same rule applies to the share button, which
                                            // also gets the corner mark. Each shown button's
                                            // exposure carries the CRM scm.
                                            if (!TextUtils.isEmpty(shareButton) && !TextUtils.isEmpty(shareUrl)) {
                                                presenter.view.setChangePasswordText(shareButton);
                                                presenter.view.setCornerText(cornerMark);
                                                presenter.shareUrl = shareUrl;
                                                presenter.reportExposure("button2", crmScm);
                                            } else {
                                                presenter.view.setChangePasswordText("");
                                            }
                                            // The panel-level exposure is sent with an empty
                                            // button name after the per-button ones, whether or
                                            // not any button was shown.
                                            presenter.reportExposure("", crmScm);
                                        }
                                    });
                                }
                            }
                        } else {
                            ((ZenmeRoConfigManager)null).getConfigByScene("SMART_ONLY", "custom_anti_share_vip", this.extras, new SmartConfigCallback(this));
                        }
                    } else {
                        // Reached only when the CRM object is null.
                        presenter.showErrorText(request);
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a missing required key, is logged, recorded against the
                    // request and turned into the error text.
                    Log.e("PreventSharePlugin", "getCrmOrSmartConfig:onSuccess: ", e);
                    presenter.logVipError(e, request);
                    presenter.showErrorText(request);
                }
            } else if ("SMART".equals(scene)) {
                // A SMART reply arriving on this callback is parsed directly, with no CRM step.
                parseSmartConfig(config);
            }

            return;
        }
        presenter.showErrorText(request);
    }


    /**
     * Reads the first element of the SMART array: title and message from its action object, plus
     * each button's text and action value. Unlike the CRM path, every key is required, so a
     * missing one throws and ends in the error text. An empty array makes get(0) throw as well.
     * This method is called from both callbacks.
     */
    public final void parseSmartConfig(JSONObject config) {
        try {
            JSONArray array = config.getJSONArray("SMART");
            if (array != null) {
                // The raw array is sent with the alarm report before any field is read.
                AdUtils2.reportAlarm("YoukuPlayershowVipError", "6216", "获取端智能数据：SmartApi.getConfigByBiz = [" + array.toString() + "]");
                JSONObject actionObj = array.get(0) != null ? ((JSONObject)array.get(0)).getJSONObject("action") : null;
                if (actionObj != null) {
                    final String title = actionObj.getString("title");
                    final String message = actionObj.getString("message");
                    JSONObject leftButton = actionObj.getJSONObject("leftButton");
                    final String text = leftButton.getString("text");
                    final String url = leftButton.getJSONObject("action").getString("value");
                    JSONObject rightButton = actionObj.getJSONObject("rightButton");
                    final String shareText = rightButton.getString("text");
                    final String shareUrl = rightButton.getJSONObject("action").getString("value");
                    // Uses the same completeness rule as the CRM path. Here, two incomplete
                    // buttons lead to the error text, because there is no further scene to ask.
                    if ((TextUtils.isEmpty(text) || TextUtils.isEmpty(url)) && (TextUtils.isEmpty(shareText) || TextUtils.isEmpty(shareUrl))) {
                        presenter.showErrorText(request);
                    } else {
                        if (presenter.view != null && presenter.view.getView() != null) {
                            presenter.view.getView().post(new Runnable() {
                                public void run() {
                                    presenter.view.titleView.setText(title);
                                    presenter.view.setSubtitleText(message);
                                    // SMART content has no scm, so exposures pass an empty one,
                                    // and the corner label is cleared with null.
                                    presenter.source = "intelligence";
                                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(text)) {
                                        presenter.vipLink = url;
                                        presenter.view.setBuyVipText(text);
                                        presenter.reportExposure("button1", "");
                                    } else {
                                        presenter.view.setBuyVipText("");
                                    }

                                    if (!TextUtils.isEmpty(shareText) && !TextUtils.isEmpty(shareUrl)) {
                                        presenter.view.setChangePasswordText(shareText);
                                        presenter.view.setCornerText((String)null);
                                        presenter.shareUrl = shareUrl;
                                        presenter.reportExposure("button2", "");
                                    } else {
                                        presenter.view.setChangePasswordText("");
                                    }

                                    presenter.reportExposure("", "");
                                }
                            });
                        }

                    }
                }
            } else {
                presenter.showErrorText(request);
            }
        } catch (JSONException e) {
            Log.e("PreventSharePlugin", "getCrmOrSmartConfig:onSuccess: ", e);
            presenter.logVipError(e, request);
            presenter.showErrorText(request);
        }

    }

    /**
     * The scene name is not checked: any failed lookup shows the error text.
     */
    @Override
    public void onFailed(String scene) {
        // 获取配置失败 走错误文案
        presenter.showErrorText(request);
    }
}
