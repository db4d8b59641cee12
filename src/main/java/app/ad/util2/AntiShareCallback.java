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

/**
 * Fills the anti-share tip in order of preference: CRM content first, then the smart config, and
 * otherwise the default text and link given to the constructor.
 */
public class AntiShareCallback implements ZenmeRoConfigManager.SceneConfigCallback {
    public final Context context;
    public final TextView textView;
    public final String defaultContent;
    public final String defaultLinkUrl;
    public final String defaultLinkText;
    public final Map params;

    /**
     * str, str2 and str3 are the default content, link URL and link text. map is passed on to the
     * follow-up smart config request.
     */
    public AntiShareCallback(Context context, TextView textView, String str, String str2, String str3,
                             Map map) {
        this.context = context;
        this.textView = textView;
        this.defaultContent = str;
        this.defaultLinkUrl = str2;
        this.defaultLinkText = str3;
        this.params = map;
    }

    @Override
    public void onConfigReady(String str, JSONObject jSONObject) {
        if (AdConfig.debug && jSONObject != null)
            jSONObject.toString();
        // An empty source name or a null payload shows the default text.
        if (TextUtils.isEmpty(str) || jSONObject == null) {
            ad.weex.util.AdHelper.setSpannableText(this.context, this.textView, this.defaultContent,
                    this.defaultLinkUrl, this.defaultLinkText);
            return;
        }
        if ("CRM".equals(str)) {
            try {
                JSONObject jSONObject2 = jSONObject.getJSONObject("CRM");
                if (jSONObject2 != null) {
                    JSONArray jSONArray = jSONObject2.getJSONArray("contents");
                    // Only the first element of contents is used, and it is reparsed from its
                    // string form. Missing keys become empty strings.
                    if (jSONArray != null && jSONArray.length() > 0 && jSONArray.get(0) != null) {
                        JSONObject jSONObject3 = new JSONObject(jSONArray.getString(0));
                        String string = jSONObject3.has("content") ?
                                jSONObject3.getString("content") : "";
                        String string2 = jSONObject3.has("button1_Text") ?
                                jSONObject3.getString("button1_Text") : "";
                        String string3 = jSONObject3.has("button1_URL") ?
                                jSONObject3.getString("button1_URL") : "";
                        String string4 = jSONObject3.has("button2_Text") ?
                                jSONObject3.getString("button2_Text") : "";
                        String string5 = jSONObject3.has("button2_URL") ?
                                jSONObject3.getString("button2_URL") : "";
                        String string6 = jSONObject3.has("button2_Type") ?
                                jSONObject3.getString("button2_Type") : "";
                        String string7 = jSONObject3.has("scm") ?
                                jSONObject3.getString("scm") : "";
                        // Each button is passed as URL then text, the reverse of the order read
                        // above.
                        ad.weex.util.AdHelper.setClickableSpans(this.context, this.textView, string,
                                string3, string2, string5, string4, string6,
                                string7);
                        return;
                    }
                    // CRM无内容时改为请求端智能配置
                    ZenmeRoConfigManager.getConfigByScene("SMART_ONLY",
                            "custom_anti_share", this.params, new ZenmeRoConfigManager.SceneConfigCallback() {
                                @Override
                                public void onConfigReady(String str, JSONObject jSONObject) {
                                    if (AdConfig.debug && jSONObject != null)
                                        jSONObject.toString();
                                    // An empty source or null payload shows the default text, and
                                    // SMART shows the smart text. Any other source leaves the view
                                    // as it is.
                                    if (TextUtils.isEmpty(str) || jSONObject == null) {
                                        ad.weex.util.AdHelper.setSpannableText(context, textView,
                                                defaultContent, defaultLinkUrl, defaultLinkText);
                                    } else if ("SMART".equals(str)) {
                                        showSmartDialog(jSONObject);
                                    }
                                }

                                @Override
                                public void onFailed(String str) {
                                    boolean debug = AdConfig.debug;
                                    ad.weex.util.AdHelper.setSpannableText(context, textView,
                                            defaultContent, defaultLinkUrl, defaultLinkText);
                                }
                            });
                    // No text is set here. It is set later by the follow-up callback.
                    return;
                }
            } catch (JSONException e) {
                // A missing CRM or contents key throws and ends here with the default text.
                Log.e("VipUtils", "onSuccess: ", e);
                ad.weex.util.AdHelper.setSpannableText(this.context, this.textView, this.defaultContent,
                        this.defaultLinkUrl, this.defaultLinkText);
                return;
            }
        }
        // Any source other than CRM or SMART leaves the view as it is.
        if ("SMART".equals(str)) {
            showSmartDialog(jSONObject);
        }
    }

    /**
     * Reads the first SMART entry's action. Title, message, and both buttons' text and action
     * value are required, and any missing key falls back to the default text.
     */
    public final void showSmartDialog(JSONObject jSONObject) {
        try {
            JSONArray jSONArray = jSONObject.getJSONArray("SMART");
            if (jSONArray != null) {
                AdUtils2.report("YoukuAdSdkshowVipError", "6206",
                        "获取端智能数据：SmartApi.getConfigByBiz = [" + jSONArray.toString() + "]");
                JSONObject jSONObject2 = ((JSONObject) jSONArray.get(0)).getJSONObject("action");
                if (jSONObject2 != null) {
                    String string = jSONObject2.getString("title");
                    String string2 = jSONObject2.getString("message");
                    JSONObject jSONObject3 = jSONObject2.getJSONObject("leftButton");
                    String string3 = jSONObject3.getString("text");
                    String string4 = jSONObject3.getJSONObject("action").getString("value");
                    JSONObject jSONObject4 = jSONObject2.getJSONObject("rightButton");
                    String string5 = jSONObject4.getString("text");
                    String string6 = jSONObject4.getJSONObject("action").getString("value");
                    // Each button is passed as value then text, with an empty last argument.
                    ad.weex.util.AdHelper.setIntelligenceSpans(this.context,
                            this.textView, string, string2, string4, string3, string6, string5, "");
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
        // The failure is reported before the default tip is shown.
        AdUtils2.report("YoukuAdSdkshowVipError", "6210",
                "获取端智能数据异常，返回空，走原有逻辑展示防分享Tips");
        ad.weex.util.AdHelper.setSpannableText(this.context, this.textView, this.defaultContent,
                this.defaultLinkUrl, this.defaultLinkText);
    }
}
