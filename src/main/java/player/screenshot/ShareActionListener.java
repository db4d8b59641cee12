/*
 * Handles taps in the share grid of a ScreenShotVideoAndGifView. A platform tap is tracked, then
 * refused with a toast while an upload is in progress, or else routed to sharing. With no videoId
 * yet, sharing goes through ScreenShotOptPlugin's login and phone-binding steps; otherwise it goes
 * straight to shareToPlatform. The two action buttons forward to the view's comment and save-local
 * handlers.
 */
package player.screenshot;

import android.content.Context;
import android.view.View;

import app.screenshot.upload.LoginStateListener;
import app.screenshot.upload.ScreenShotOptPlugin;
import player.screenshot.ScreenShotPlugin;
import app.screenshot.upload.Utils;
import app.player.helpers.PlayerUtHelper;
import com.youku.utils.ToastUtil;

import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;

public class ShareActionListener implements ShareGridAdapter.ItemClickListener {

    public final ScreenShotVideoAndGifView plugin;

    public ShareActionListener(ScreenShotVideoAndGifView plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onPlatformClick(View view, ShareInfo.SHARE_OPENPLATFORM_ID openplatform) {
        String screenshotVid = this.plugin.getVid();
        String screenshotShowId = this.plugin.getShowId();

        // The platform code is turned into its decimal string for the share parameter.
        int sharePlatformCode = Utils.getSharePlatFormCode(openplatform);
        String speechResult = "" + sharePlatformCode;

        HashMap<String,String> map = new HashMap<String,String>();

        String vid = screenshotVid;
        if (vid == null) {
            vid = "";
        }
        map.put("vid", vid);

        String showid = screenshotShowId;
        if (showid == null) {
            showid = "";
        }
        map.put("showid", showid);

        String share = speechResult;
        if (share == null) {
            share = "";
        }
        map.put("share", share);

        PlayerUtHelper.trackWithSpm("fullplayer_videotothirdparty", map, "fullplayer.videotothirdparty");

        android.widget.ProgressBar progressBar = this.plugin.uploadProgress;
        int p = progressBar.getProgress();
        // Progress strictly between 0 and 100 counts as an upload in progress: 50 shows the toast,
        // while 0 or 100 proceeds to share.
        if (!(p > 0) || !(p < 100)) {
            ScreenShotVideoAndGifView plugin = this.plugin;
            // With no videoId and a presenter, the presenter must be a ScreenShotOptPlugin;
            // without a presenter, control falls through to shareToPlatform.
            if (plugin.videoId == null) {
                ScreenShotVideoAndGifView.PresenterCallback callback = plugin.presenter;
                if (callback != null) {
                    ScreenShotOptPlugin callback3 = (ScreenShotOptPlugin) callback;
                    if (!Passport.isLogin()) {
                        // Before login or phone binding, a share task is started only if none
                        // exists, so repeated taps do not create a second one.
                        if (callback3.shareTask == null) {
                            callback3.startShareTask(openplatform, 0, false);
                        }
                        // The LoginStateListener is created and registered once and kept in
                        // loginCallback, so later taps reuse it.
                        if (callback3.loginCallback == null) {
                            Passport.registerListener(callback3.loginCallback = new LoginStateListener(callback3));
                        }
                        Passport.startLoginActivity(callback3.playerContext.getActivity());
                    } else if (!Passport.isVerified()) {
                        if (callback3.shareTask == null) {
                            callback3.startShareTask(openplatform, 0, false);
                        }
                        callback3.bindPhoneForShare();
                    } else {
                        // A logged-in, verified user shares the cut video directly.
                        callback3.shareCutVideo(openplatform, 0);
                    }
                    return;
                }
            }
            plugin.shareToPlatform(openplatform, 0);
        } else {
            Context context = this.plugin.rootView.getContext();
            String text = "上传完成后就可以马上分享啦~";
            ToastUtil.showToast(context, text);
        }
    }

    @Override
    public void onFirstActionClick() {
        this.plugin.onCommentClick();
    }

    @Override
    public void onSecondActionClick() {
        this.plugin.onSaveLocalClick();
    }

}
