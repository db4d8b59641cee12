/*
 * Base class for cross-device playback handoff: subclasses register with a platform SDK in init,
 * broadcast in startOneHop, follow the page lifecycle and route messages through log. The shared
 * helpers turn the current video from OneHopHelper's VideoInfoCreator into either a JSON payload
 * (safeGetSchemeJson) or a play URI (safeGetSchemeUri). handleHonorOneHop runs on the receiving
 * side: it parses that same JSON from an intent's "dataContent" extra back into a play URI, wraps
 * it in an arouse link and passes it to Nav. Both sides use the keys source, vid, showid, point
 * and playMode, so renaming a key on one side means renaming it on the other.
 */
package app.onehop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.youku.newdetail.ui.activity.OneHopHelper;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.utils.ToastUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.detail.switches.DetailIntentParser;

/**
 * 多屏协同抽象类
 */
public abstract class OneHopHandler {
    public static final String OPPO_ACTION_TYPE = "oppo_onehop";
    /**
     * SPM_HONOR's value is also written as a literal in HonorOneHop.sendMsg, so the two must be
     * changed together.
     */
    public static final String SPM_OPPO = "a2h0f.14108772.oppo.handoff";
    public static final String SPM_HONOR = "a2h0f.14108772.honor.handoff";

    /**
     * 初始化，完成 SDK 的注册
     */
    public abstract void init(String preActivity);

    public abstract void onPageStop();

    public abstract void onPageDestroy();

    public abstract void deInit();

    /**
     * Bound to the main looper, so posted work runs on the UI thread; HonorOneHop queues its
     * delayed retry here and clears the queue in onPageDestroy.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 开始广播一碰传
     */
    public abstract void startOneHop();

    /**
     * 打印日志
     */
    public abstract void log(String msg);

    /**
     * Returns "" when there is no creator, no video info, or neither vid nor showId; otherwise
     * returns a JSON string with every field turned into text by "" concatenation, so a null field
     * becomes the text "null" and point 30 becomes "30". The int is passed straight to
     * createVideoInfo; the cast assumes the creator returns a PlayerVideoInfo.
     */
    public String safeGetSchemeJson(int i, String source) {
        VideoInfoCreator videoInfoCreator = OneHopHelper.getInstance().getVideoInfoCreator();
        if (videoInfoCreator == null) {
            log("sendHWData: mVideoInfoCreator is null");
            return "";
        }
        VideoInfo2 videoInfo = videoInfoCreator.createVideoInfo(i);
        log("sendData: videoInfo = " + videoInfo);
        if (videoInfo == null) {
            return "";
        }
        // Either id alone is enough to continue; only both empty aborts.
        if (TextUtils.isEmpty(
            ((DetailPlayerFragment.PlayerVideoInfo) videoInfo).vid)
            && TextUtils.isEmpty(((DetailPlayerFragment.PlayerVideoInfo) videoInfo).showId)) {
            return "";
        }
        JSONObject json = new JSONObject();
        // If a put throws, the exception is printed and the partly filled object is still
        // returned.
        try {
            json.put("source", source);
            json.put("vid",
                "" + ((DetailPlayerFragment.PlayerVideoInfo) videoInfo).vid);
            json.put("showid",
                "" + ((DetailPlayerFragment.PlayerVideoInfo) videoInfo).showId);
            json.put("point",
                "" + ((DetailPlayerFragment.PlayerVideoInfo) videoInfo).point);
            json.put("playMode", "" + ((DetailPlayerFragment.PlayerVideoInfo)
                videoInfo).getPlayMode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        log("url = " + json);
        return json.toString();
    }

    public String generateJumpUrl(String actionLog, String actionType, String targetScheme) {
        StringBuilder sb = new StringBuilder();

        MiscUtils.appendAll(sb,
            LoginHelper.isHonorEdition() ? "videoapp://honorshortcut?actionlog=" : "videoapp://shortcut?actionlog=",
            actionLog, "&actiontype=", actionType);

        String shortcutUrl = sb.append("&targetScheme=").append(URLEncoder.encode(targetScheme)).toString();

        StringBuilder sb2 = new StringBuilder();
        sb2.append(LoginHelper.isHonorEdition() ? "videohonor://arouse?fup=1&targetUri=" : "videoapp://arouse?fup=1" +
            "&targetUri=");
        sb2.append(URLEncoder.encode(shortcutUrl));
        return sb2.toString();
    }

    /**
     * Starts from the home tab URI and replaces it with a play URI only when "dataContent" is
     * present. Navigation and the state report run in both cases, inside one try that swallows any
     * Throwable, and the final log line runs even after a failure.
     */
    public void handleHonorOneHop(Context context, Intent intent, String spm, String state) {
        String withVid;
        String withShowId;
        String stringExtra = intent.getStringExtra("dataContent");
        String parseUrl = LoginHelper.isHonorEdition() ? "videoapp://honorroot/tab/home" : "videoapp://root/tab" +
            "/home";
        try {
            if (!TextUtils.isEmpty(stringExtra)) {
                JSONObject json = new JSONObject(stringExtra);
                String source = json.optString("source");
                String vid = json.optString("vid");
                String showId = json.optString("showid");
                // optString returns "" for a missing key, so a missing, empty or non-numeric point
                // fails to parse and stays -1, which the i > 0 test below then drops.
                int i = -1;
                try {
                    i = Integer.parseInt(json.optString("point"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String playMode = json.optString("playMode");
                StringBuilder sb = new StringBuilder();
                sb.append(LoginHelper.isHonorEdition() ? "videoapp://honorplay?source=" : "videoapp://play?source=");
                sb.append(source);
                parseUrl = sb.toString();
                if (TextUtils.isEmpty(vid)) {
                    withVid = parseUrl;
                } else {
                    withVid = parseUrl + "&vid=" + vid;
                }
                if (TextUtils.isEmpty(showId)) {
                    withShowId = withVid;
                } else {
                    withShowId = withVid + "&showid=" + showId;
                }
                if (i > 0) {
                    withShowId = withShowId + "&point=" + i;
                }
                if (TextUtils.isEmpty(playMode)) {
                    parseUrl = withShowId;
                } else {
                    parseUrl = withShowId + "&playMode=" + playMode;
                }
            } else if (DebugConfig.isDebug()) {
                ToastUtil.showToast(DebugConfig.getAppContext(),
                    spm + " oneHop Fail, Scheme is null!");
            }
            // parseUrl is URL-encoded once and placed after targetUri= in the arouse link given to
            // Nav.
            new Nav(context)
                .k(
                    (LoginHelper.isHonorEdition() ? "videohonor://arouse?fup=1&targetUri=" : "videoapp://arouse" +
                        "?fup=1&targetUri=") + URLEncoder.encode(parseUrl));
            // Reached only if parsing and navigation did not throw.
            DetailIntentParser.reportPlaypageState(spm, state);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        log("dataContent = " + stringExtra + " parseUrl=" + parseUrl);
    }

    public String safeGetSchemeUri(int i, String source) {
        String result;
        String homeUrl = LoginHelper.isHonorEdition() ? "videoapp://honorroot/tab/home" : "videoapp://root/tab" +
            "/home";
        VideoInfoCreator videoInfoCreator = OneHopHelper.getInstance().getVideoInfoCreator();
        if (videoInfoCreator == null) {
            log("sendData: mVideoInfoCreator is null");
            return homeUrl;
        }
        VideoInfo2 videoInfo = videoInfoCreator.createVideoInfo(i);
        log("sendData: videoInfo = " + videoInfo);
        if (videoInfo == null) {
            return homeUrl;
        }
        if (TextUtils.isEmpty(
            ((DetailPlayerFragment.PlayerVideoInfo) videoInfo).vid)
            && TextUtils.isEmpty(((DetailPlayerFragment.PlayerVideoInfo) videoInfo).showId)) {
            return homeUrl;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(LoginHelper.isHonorEdition() ? "videoapp://honorplay?source=" : "videoapp://play?source=");
        sb.append(source);
        String url = sb.toString();
        if (!TextUtils.isEmpty(((DetailPlayerFragment.PlayerVideoInfo) videoInfo).vid)) {
            StringBuilder vidBuilder = MiscUtils.concatToBuilder(url, "&vid=");
            vidBuilder.append(((DetailPlayerFragment.PlayerVideoInfo) videoInfo).vid);
            url = vidBuilder.toString();
        }
        if (!TextUtils.isEmpty(((DetailPlayerFragment.PlayerVideoInfo) videoInfo).showId)) {
            StringBuilder showIdBuilder = MiscUtils.concatToBuilder(url, "&showid=");
            showIdBuilder.append(((DetailPlayerFragment.PlayerVideoInfo) videoInfo).showId);
            url = showIdBuilder.toString();
        }
        // A point of 0 or less is left out of the URI entirely.
        if (((DetailPlayerFragment.PlayerVideoInfo) videoInfo).point > 0) {
            StringBuilder pointBuilder = MiscUtils.concatToBuilder(url, "&point=");
            pointBuilder.append(((DetailPlayerFragment.PlayerVideoInfo) videoInfo).point);
            url = pointBuilder.toString();
        }
        if (TextUtils.isEmpty(((DetailPlayerFragment.PlayerVideoInfo) videoInfo).getPlayMode())) {
            result = url;
        } else {
            StringBuilder playModeBuilder = MiscUtils.concatToBuilder(url, "&playMode=");
            playModeBuilder.append(((DetailPlayerFragment.PlayerVideoInfo) videoInfo).getPlayMode());
            result = playModeBuilder.toString();
        }
        return result;
    }
}
