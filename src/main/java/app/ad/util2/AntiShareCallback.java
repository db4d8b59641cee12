/*
 * Fills an anti-share tip TextView from a scene-config answer. A CRM answer with a first content
 * entry becomes text with two clickable buttons. A CRM object without contents triggers a second
 * request for SMART_ONLY config under custom_anti_share. A SMART answer, direct or from that
 * second request, is passed to showSmartDialog. An empty type, a null result, a caught JSON error
 * or a failed request falls back to setSpannableText with the default content and link held in the
 * final fields. Other config types leave the view untouched.
 */
package app.ad.util2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import app.core.ads.AdConfig;
import app.zenmero.config.ZenmeRoConfigManager;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import upload.core.AdUtils2;

public class AntiShareCallback implements ZenmeRoConfigManager.SceneConfigCallback {
    public final Context context;
    public final TextView textView;
    public final String defaultContent;
    public final String defaultLinkUrl;
    public final String defaultLinkText;
    /**
     * This is a raw Map, passed unchanged to the follow-up SMART_ONLY config request.
     */
    public final Map params;

    /**
     * content, linkUrl and linkText are the default content, link URL and link text. requestParams is passed on to the
     * follow-up smart config request.
     */
    public AntiShareCallback(Context context, TextView textView, String content, String linkUrl, String linkText,
                             Map requestParams) {
        this.context = context;
        this.textView = textView;
        this.defaultContent = content;
        this.defaultLinkUrl = linkUrl;
        this.defaultLinkText = linkText;
        this.params = requestParams;
    }

    @Override
    public void onConfigReady(String configType, JSONObject result) {
        if (AdConfig.debug && result != null)
            result.toString();
        // This is checked before any type test, so an empty type or a null result shows the
        // defaults whatever the type.
        if (TextUtils.isEmpty(configType) || result == null) {
            ad.weex.util.AdHelper.setSpannableText(this.context, this.textView, this.defaultContent,
                    this.defaultLinkUrl, this.defaultLinkText);
            return;
        }
        if ("CRM".equals(configType)) {
            try {
                // With org.json, getJSONObject and getJSONArray throw JSONException for a missing
                // key. That ends in the catch below, which shows the defaults.
                JSONObject crmJson = result.getJSONObject("CRM");
                if (crmJson != null) {
                    JSONArray contents = crmJson.getJSONArray("contents");
                    if (contents != null && contents.length() > 0 && contents.get(0) != null) {
                        // The first entry is read as a string and parsed again, so it can be
                        // stored either as a nested object or as JSON text.
                        JSONObject contentJson = new JSONObject(contents.getString(0));
                        // A field missing from the entry becomes an empty string rather than an
                        // error. Only the entry itself must parse as JSON.
                        String content = contentJson.has("content") ?
                                contentJson.getString("content") : "";
                        String button1Text = contentJson.has("button1_Text") ?
                                contentJson.getString("button1_Text") : "";
                        String button1Url = contentJson.has("button1_URL") ?
                                contentJson.getString("button1_URL") : "";
                        String button2Text = contentJson.has("button2_Text") ?
                                contentJson.getString("button2_Text") : "";
                        String button2Url = contentJson.has("button2_URL") ?
                                contentJson.getString("button2_URL") : "";
                        String button2Type = contentJson.has("button2_Type") ?
                                contentJson.getString("button2_Type") : "";
                        String scm = contentJson.has("scm") ?
                                contentJson.getString("scm") : "";
                        // Button 1 gets only a URL and text. Button 2 also gets its type, and scm
                        // is passed along as well.
                        ad.weex.util.AdHelper.setClickableSpans(this.context, this.textView, content,
                                button1Url, button1Text, button2Url, button2Text, button2Type,
                                scm);
                        return;
                    }
                    // CRM无内容时改为请求端智能配置
                    ZenmeRoConfigManager.getConfigByScene("SMART_ONLY",
                            "custom_anti_share", this.params, new ZenmeRoConfigManager.SceneConfigCallback() {
                                // The follow-up answer renders into the same TextView through the
                                // outer fields. A non-null result whose type is not SMART leaves
                                // the view unchanged.
                                @Override
                                public void onConfigReady(String configType, JSONObject result) {
                                    if (AdConfig.debug && result != null)
                                        result.toString();
                                    if (TextUtils.isEmpty(configType) || result == null) {
                                        ad.weex.util.AdHelper.setSpannableText(context, textView,
                                                defaultContent, defaultLinkUrl, defaultLinkText);
                                    } else if ("SMART".equals(configType)) {
                                        showSmartDialog(result);
                                    }
                                }

                                @Override
                                public void onFailed(String msg) {
                                    boolean debug = AdConfig.debug;
                                    // This failure shows the defaults without the error report
                                    // that the outer onFailed sends.
                                    ad.weex.util.AdHelper.setSpannableText(context, textView,
                                            defaultContent, defaultLinkUrl, defaultLinkText);
                                }
                            });
                    // Returning here keeps a CRM answer out of the SMART branch below. The view is
                    // filled later by the inner callback.
                    return;
                }
            } catch (JSONException e) {
                Log.e("VipUtils", "onSuccess: ", e);
                // A JSON error anywhere in the CRM data logs the error and shows the defaults.
                ad.weex.util.AdHelper.setSpannableText(this.context, this.textView, this.defaultContent,
                        this.defaultLinkUrl, this.defaultLinkText);
                return;
            }
        }
        // This is reached for non-CRM types, or a CRM answer whose CRM object was null. Only SMART
        // does anything here.
        if ("SMART".equals(configType)) {
            showSmartDialog(result);
        }
    }

    /**
     * Expects SMART[0].action to hold title and message, plus leftButton and rightButton, each
     * with text and action.value. A missing key throws JSONException and shows the defaults.
     */
    public final void showSmartDialog(JSONObject result) {
        try {
            JSONArray smartEntries = result.getJSONArray("SMART");
            if (smartEntries != null) {
                // The raw SMART array is reported under code 6206 before any field is parsed.
                AdUtils2.report("YoukuAdSdkshowVipError", "6206",
                        "获取端智能数据：SmartApi.getConfigByBiz = [" + smartEntries.toString() + "]");
                JSONObject action = ((JSONObject) smartEntries.get(0)).getJSONObject("action");
                if (action != null) {
                    String title = action.getString("title");
                    String message = action.getString("message");
                    JSONObject leftButton = action.getJSONObject("leftButton");
                    String leftText = leftButton.getString("text");
                    String leftValue = leftButton.getJSONObject("action").getString("value");
                    JSONObject rightButton = action.getJSONObject("rightButton");
                    String rightText = rightButton.getString("text");
                    String rightValue = rightButton.getJSONObject("action").getString("value");
                    // Each button's value is passed before its text, and the last argument is an
                    // empty string.
                    ad.weex.util.AdHelper.setIntelligenceSpans(this.context,
                            this.textView, title, message, leftValue, leftText, rightValue, rightText, "");
                }
            } else {
                ad.weex.util.AdHelper.setSpannableText(this.context, this.textView, this.defaultContent,
                        this.defaultLinkUrl, this.defaultLinkText);
            }
        } catch (JSONException e) {
            Log.e("VipUtils", "onSuccess: ", e);
            ad.weex.util.AdHelper.setSpannableText(this.context, this.textView, this.defaultContent,
                    this.defaultLinkUrl, this.defaultLinkText);
        }
    }

    @Override
    public void onFailed(String msg) {
        boolean debug = AdConfig.debug;
        // An outer failure is reported under code 6210 before the defaults are shown.
        AdUtils2.report("YoukuAdSdkshowVipError", "6210",
                "获取端智能数据异常，返回空，走原有逻辑展示防分享Tips");
        ad.weex.util.AdHelper.setSpannableText(this.context, this.textView, this.defaultContent,
                this.defaultLinkUrl, this.defaultLinkText);
    }
}
