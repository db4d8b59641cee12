package app.share.channel;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.util.ToastHelper;
import app.common.helpers.MiscUtils;
import app.core.platform.api.config.RemoteConfig;
import app.share.callback.ShareCallback;
import app.share.model.PosterRule;
import app.share.model.RuleMatcher;
import app.share.model.ShareItem;
import app.share.model.ShareParams;

public class PosterChannel extends ShareChannel {
    @Override
    public ShareItem buildShareItem() {
        return new ShareItem(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_POSTER, R.drawable.share_youku_sdk_poster_icon, appContext.getString(R.string.share_third_poster), ToastHelper.getShareItemExtra(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_POSTER));
    }

    @Override
    public boolean share(Context context, ShareInfo info, ShareParams params, ShareListener listener) {
        ArrayList<RuleMatcher> rules = new ArrayList<>();
        // A missing or empty config leaves ruleList null, so no rules are built and the URL
        // carries no type.
        String orangeConfig = RemoteConfig.getConfig("share_poster_config", "postConfig", null);
        JSONArray ruleList = null;
        if (TextUtils.isEmpty(orangeConfig)) {
            ruleList = null;
        } else {
            try {
                JSONObject json = new JSONObject(orangeConfig);
                ruleList = json.optJSONArray("ruleList");
            } catch (JSONException e) {
                // Malformed JSON is logged and then treated the same as having no config.
                MiscUtils.logException(e, MiscUtils.newBuilder("SharePosterConfigOrange: parse json error"), "YoukuShareSDK");
            }
        }
        if (null != ruleList) {
            for (int k = 0; k < ruleList.length(); ++k) {
                JSONObject obj = ruleList.optJSONObject(k);
                if (null != obj) {
                    // Entries without a sourceId are skipped; other missing ints default to -1 and
                    // missing strings to optString's default.
                    int sourceId = obj.optInt("sourceId", -1);
                    if (sourceId != -1) {
                        rules.add(new PosterRule(
                                sourceId,
                                obj.optString("contentId"),
                                obj.optString("taskId"),
                                obj.optInt("outputType", -1),
                                obj.optString("url"),
                                obj.optInt("openPlatformId", -1),
                                obj.optInt("mOrientation", -1),
                                obj.optString("showId"),
                                obj.optInt("type", -1)));
                    }
                }
            }
        }
        //这里是没配orange，使用默认的
        int posterType = -1;
        RuleMatcher matcher = null;
        // The first match wins, so the order of ruleList sets the priority between overlapping
        // rules.
        for (RuleMatcher m : rules) {
            if (m.matches(info)) {
                matcher = m;
                break;
            }
        }
        if (matcher != null) {
            posterType = ((PosterRule) matcher).posterType;
        }
        String nativecallUrl = "ykshare://open_poster?";
        if (posterType >= 0) {
            nativecallUrl += "type=" + posterType + "&";
        }
        // vid 优先级最高
        if (info != null && info.extraInfo != null && ToastHelper.extraOf(info).containsKey("vid")) {
            Log.e("SharePosterActivity", nativecallUrl + "vid=" + ToastHelper.extraOf(info).get("vid"));
            new Nav(context).k(nativecallUrl + "vid=" + ToastHelper.extraOf(info).get("vid"));
            // Returns right after navigating, without calling the listener.
            return false;
        }
        if (null == info) {
            return false;
        }
        if (!TextUtils.isEmpty(info.videoId)) {
            MiscUtils.appendAndLogError(MiscUtils.joinToBuilder(nativecallUrl, "vid="), info.videoId, "SharePosterActivity");
            if (ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_YOUKULIVEPUGC == info.sourceId) {
                String liveImg;//这里拼接上录播主播快照图
                // The snapshot URL is encoded with Uri.encode because it sits inside a query
                // parameter, where characters such as & or ? would otherwise split the URL.
                if (ToastHelper.extraOf(info).containsKey("livePlay11ImgUrl")) {
                    liveImg = ToastHelper.extraOf(info).get("livePlay11ImgUrl");
                    new Nav(context).k(nativecallUrl + "vid=" + info.videoId + "&liveImg=" + Uri.encode(liveImg));
                } else {
                    new Nav(context).k(nativecallUrl + "vid=" + info.videoId);
                }
            } else {
                new Nav(context).k(nativecallUrl + "vid=" + info.videoId);
            }
        } else {
            // With no video id at all, nothing is navigated and only the failure callback fires.
            if (listener != null) {
                ((ShareCallback) listener).onShareFail(channelInfo.platformId);
            }
        }
        // Success paths never call the listener; false comes back whether or not navigation
        // happened.
        return false;
    }

    @Override
    public boolean openApp(Context context, ShareInfo.SHARE_OPENPLATFORM_ID id) {
        return false;
    }

}
