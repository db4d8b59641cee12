/*
 * Decides from a VideoStatusSource's status, privacy and relationship data whether a small video
 * may be played or interacted with, and shows toasts that explain each refusal. Both checks first
 * reject the processing states encoding, blocked, encode_failed and censoring (with a code
 * exception for censoring on play), and then apply the privacy setting. Toasts go through
 * showToastOnce, whose static fields suppress the same text repeated within 500 ms across every
 * helper instance. The helper also shows a password dialog on the UI thread and toggles whether
 * the player may change orientation.
 */
package app.player.smallvideo;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import video.config.TransitionConfig;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.preload.SmallVideoPreloadConfig;
import app.smallvideo.player.controller.PlayerController;
import app.shortvideo.util.ShortVideoUtils;
import app.feed.util2.SmallVideoUtils;
import app.feed.util2.PlayerUtils;
import app.feed.util2.ConfigHolder;
import app.player2.Player;
import app.log3.Logger2;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.android.smallvideo.videostatus.SmallVideoPasswordInputDialog;

/**
 * 操作限制的加工类
 */

public class SmallVideoStatusHelper {

    /**
     * Static, so the dedupe window is shared by all instances. It holds the wall-clock time in
     * milliseconds of the last toast actually shown.
     */
    public static long lastToastTime;
    public static String lastToastText;

    /**
     * Supplies the data the checks read. Its values are queried again on every call and never
     * cached here.
     */
    public interface VideoStatusSource {

        Activity getActivity();

        Player getPlayer();

        boolean isFriend();

        boolean isFollowingAuthor();

        String getPrivacy();

        String getStatus();

        int getCode();

        boolean isOwnVideo();

        boolean isRestricted();
    }

    /**
     * Kept so that a later showPasswordDialog call can cancel the previous dialog before creating
     * a new one.
     */
    public SmallVideoPasswordInputDialog passwordDialog;

    /**
     * May be null, and then every check method returns false.
     */
    public VideoStatusSource source;
    /** The card whose video started last on the page. */
    public app.smallvideo.feedcard.FeedCardActions currentCard;

    public SmallVideoStatusHelper(VideoStatusSource source) {
        this.source = source;
    }

    /**
     * 上传者是否为当前用户
     */
    public static boolean isUploaderValid(FeedItemValue item) {
        // A missing uploader counts as not the current user.
        if (null != item.uploader) {
            return SmallVideoUtils.isCurrentUser(item.uploader.getId());
        }
        return false;
    }

    /**
     * 判断视频是否可以互动，除审核中，转码中，转码失败，不过审
     * （根据播放源的信息，决定是否显示提示文案）
     */
    public boolean canInteract() {
        if (null == source) {
            return false;
        }
        TransitionConfig transitionConfig = SmallVideoPreloadConfig.Holder.INSTANCE;
        // When this flag is true, no toast is shown in this method, but every return value stays
        // the same.
        boolean dontToast = transitionConfig.getBoolean(transitionConfig.getNamespace(), "disableInteractToast", "1");
        String status = source.getStatus();
        // Switching on a null String throws NullPointerException, so null is mapped to an empty
        // string, which falls through to default.
        if (status == null) {
            status = "";
        }
        switch (status){
            case "encoding": //视频转码中
                if (!dontToast) {
                    showToastOnce("视频转码中");
                }
                return false;
            case "blocked":// 不过审
                if (!dontToast) {
                    showBlockedToast();
                }
                return false;
            case "encode_failed": // 视频转码失败
                if (!dontToast) {
                    showToastOnce("视频转码失败");
                }
                return false;
            case "censoring": //视频审核中
                if (!dontToast) {
                    showToastOnce("视频审核中");
                }
                return false;
            default:
        }

        // Owners pass once the status is acceptable, so the privacy cases below are reached only
        // by non-owners.
        if (isOwner()) {
            return true;
        }

        // 私密性处理
        String privacy = source.getPrivacy();
        if (privacy == null) {
            privacy = "";
        }
        // Example: privacy "friend", not the owner, isFriend false gives the toast "私密视频" and
        // returns false. "password" and unknown values fall to default and return true.
        switch (privacy) {
            case "private":
                // 给自己看
                if (!isOwner()) {
                    if (!dontToast) {
                        showToastOnce("私密视频");
                    }
                    return false;
                }
                break;
            case "friend":
                if (!isOwner()) {
                    if (!source.isFriend()) {
                        if (!dontToast) {
                            showToastOnce("私密视频");
                        }
                        return false;
                    }
                }

                break;
            case "follower":
                if (!isOwner()) {
                    if (!source.isFollowingAuthor()) {
                        if (!dontToast) {
                            showToastOnce("这个视频需要关注作者才能观看");
                        }
                        return false;
                    }
                }
                break;
            default:
        }
        return true;
    }


    /**
     * 判断视频是否可以播放，除审核中，转码中，转码失败，不过审
     * （根据播放源的信息，决定是否显示提示文案）
     * @param showToast 是否弹Toast提示
     */
    public boolean checkPlayPermission(boolean showToast){
        if (null == source) {
            return false;
        }
        // Restricted sources are refused silently, even when showToast is true.
        if (source.isRestricted()) {
            return false;
        }

        String status = source.getStatus();
        if (status == null) {
            status = "";
        }
        switch (status) {
            case "encoding":// 视频转码中
                if (showToast) showToastOnce("视频转码中");
                return false;
            case "blocked":// 不过审
                if (showToast) showBlockedToast();
                return false;
            case "encode_failed":// 视频转码失败
                if (showToast) showToastOnce("视频转码失败");
                return false;
            case "censoring": // 视频审核中
                // The toast is shown before the code is checked, so censoring videos that are let
                // through still show it. For the six listed codes, the empty branch lets the check
                // go on to privacy; any other code returns false.
                if (showToast) showToastOnce("视频审核中");
                //已过审的审核中视频可以观看
                if(source.getCode() == 69
                        || source.getCode() == 70
                        || source.getCode() == 10035
                        || source.getCode() == 10059
                        || source.getCode() == 184
                        || source.getCode() == 185){

                }else{
                    return false;
                }
                break;
            default:
        }

        // 私密性处理
        String privacy = source.getPrivacy();
        if (privacy == null) {
            privacy = "";
        }
        switch (privacy) {
            case "private":
                // 给自己看
                if (showToast) ShortVideoUtils.showToast(isOwner() ? "仅自己可见" : "私密视频");
                // This toast calls ShortVideoUtils directly and so bypasses the 500 ms dedupe. It
                // reads "仅自己可见" for the owner, who gets true, and "私密视频" for others, who get
                // false.
                return isOwner();
            case "follower":
                // 关注我的人可见（粉丝可见）
                if (isOwner()) {
                    if (showToast) showToastOnce("关注我的人可见");
                    return true;
                }
                if (source.isFollowingAuthor()) {
                    return true;
                }
                if (showToast) showToastOnce("这个视频需要关注作者才能观看");
                return false;
            // Password privacy does not refuse play here: everyone falls through to true, and only
            // the owner gets a toast. canWatchWithPrivacy reports it as restricted for non-owners.
            case "password":
                //自己看自己要密码观看提示
                if (isOwner() && showToast) {
                    showToastOnce("密码可见");
                }
                break;
            case "friend":
                // 我关注的人可见
                if (isOwner()) {
                    if (showToast) showToastOnce("我关注的人可见");
                    return true;
                }
                if (source.isFriend()) {
                    return true;
                }
                if (showToast) showToastOnce("私密视频");
                return false;
            default:
                break;
        }
        return true;
    }


    /**
     * 当前用户是否为视频本人
     */
    public final boolean isOwner() {
        if (null == source) {
            return false;
        }
        return source.isOwnVideo();
    }

    /**
     * 非本人且隐私设置限制观看时返回true
     */
    public boolean canWatchWithPrivacy() {
        if (null == source) {
            return false;
        }

        if (isOwner()) {
            return false;
        }

        String privacy = source.getPrivacy();
        if (privacy == null) {
            privacy = "";
        }
        switch (privacy) {
            case "friend":
                return !source.isFriend();
            case "private":
            case "password":
                return true;
            case "follower":
                if (source.isFollowingAuthor()) {
                    return false;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * 设置播放器是否允许切换横竖屏
     *
     * @param orientationEnable 是否允许
     */
    public final void setOrientationEnabled(PlayerController playerController, boolean orientationEnable) {
        // Without a controller or player context this silently does nothing.
        if (playerController == null || playerController.playerContext == null)
            return;
        // The log string is built only when debug logging is on.
        if (Logger2.debugEnabled) Logger2.logVerbose("OrientationConfig", "SmallVideoStatusHelper setOrientationConfig, playerContext="
                + playerController.playerContext.hashCode() + ",enable=" + orientationEnable);
        PlayerUtils.setOrientationEnabled(playerController.playerContext, orientationEnable);
    }

    /**
     * 显示密码输入框
     *
     * @param playerController
     */
    public final void showPasswordDialog(PlayerController playerController, boolean isOwner) {
        // Without a live activity no dialog is shown.
        if (null == source || source.getActivity() == null || source.getActivity().isFinishing()) return;

        // Off the main thread, the whole call is re-posted to the UI thread and this invocation
        // returns, so dialog creation runs on the main thread.
        if (!SmallVideoUtils.isMainThread()) {
            source.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPasswordDialog(playerController, isOwner);
                }
            });
            return;
        }

        // Cancelling any earlier dialog keeps at most one password dialog open from this helper.
        if (passwordDialog != null) {
            passwordDialog.cancel();
        }

        passwordDialog = new SmallVideoPasswordInputDialog(source.getActivity());
        passwordDialog.exitListener = new SmallVideoPasswordInputDialog.OnExitListener() {
            @Override
            public void onExit(View v) {
                // The config is read each time the dialog is exited, and the activity is finished
                // only when "exitWithEncryVideo" is exactly "1".
                ConfigStore config = ConfigHolder.instance.remoteConfig;
                config.ensureLoaded();
                boolean exit = "1".equals(config.values.get("exitWithEncryVideo"));
                if (exit) {
                    if (null != source && null != source.getActivity()) {
                        source.getActivity().finish();
                    }
                }
            }
        };

        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            source.getActivity().runOnUiThread(new Runnable() {
                public void run() {

                    // 恢复status
                    final EditText editText = (EditText) passwordDialog.findViewById(R.id.et_password);
                    if (null != editText) {
                        editText.setText("");
                    }

                    passwordDialog.show();
                }
            });
        } else {
            // 恢复status
            final EditText editText1 = (EditText) passwordDialog.findViewById(R.id.et_password);
            // Clearing the field means each showing starts with an empty password input.
            if (null != editText1) {
                editText1.setText("");
            }
            passwordDialog.show();
        }
    }

    // 500ms内相同文案不重复提示
    public final void showToastOnce(String text) {
        // Example: the same text at t=1000 and again at t=1400 is skipped (400 < 500), while at
        // t=1500 it is shown and the window restarts. A different text is always shown.
        long curTime = System.currentTimeMillis();
        if (lastToastText != null && lastToastText.equals(text)) {
            long disTime = curTime - lastToastTime;
            if (disTime < 500) {
                return;
            }
        }

        // The time is updated only when a toast is shown, so suppressed calls do not extend the
        // window.
        lastToastText = text;
        lastToastTime = curTime;
        ShortVideoUtils.showToast(text);
    }

    public final void showBlockedToast() {
        ConfigStore config = ConfigHolder.instance.remoteConfig;
        config.ensureLoaded();
        // Text from remote config is used when present; a null or empty value falls back to the
        // built-in message.
        String toast = config.values.get("blockedVideoToast");
        if (TextUtils.isEmpty(toast)) {
            toast = "非常抱歉，当前视频暂时无法播放";
        }
        if (!TextUtils.isEmpty(toast)) {
            showToastOnce(toast);
        } else {
            showToastOnce("视频不见啦");
        }
    }
}
