/*
 * Opens an image editor on the GIF made from the current cut, after logging the click. onClick
 * takes the ScreenShotOptPlugin presenter and derives the GIF's source path from its cut task. It
 * sends a tracking event when a player exists, then builds a share bundle with video details and a
 * new output path and navigates through Nav. Nothing after tracking happens when PlayerUtils2
 * finds no VideoUrlInfo.
 */
package player.screenshot;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.discover.util.DiscoverUtil;
import app.core.player.data.VideoUrlInfo;
import app.screenshot.upload.ScreenShotOptPlugin;
import app.main.player.util.PlayerConstants;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtHelper;

import com.taobao.android.nav.Nav;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.data.SdkVideoInfo;

import java.io.File;
import java.util.HashMap;

public class ImageEditClickListener implements View.OnClickListener {
    public final ScreenShotVideoAndGifView plugin;

    public ImageEditClickListener(ScreenShotVideoAndGifView plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onClick(View view) {
        ScreenShotVideoAndGifView.PresenterCallback callback;
        callback = this.plugin.presenter;
        // Without a presenter the click does nothing. The presenter must be a ScreenShotOptPlugin.
        if (callback == null) {
            return;
        }

        ScreenShotOptPlugin sp = (ScreenShotOptPlugin) callback;

        StringBuilder sb = new StringBuilder();
        // The source is the cut task's path with the .gif suffix added through
        // MiscUtils.buildPath.
        String gifPath = MiscUtils.buildPath(sb, sp.cutTask.path, ".gif");

        if (sp.player != null) {
            HashMap<String, String> params = sp.getUtParams();

            // The playback position is sent as a decimal string in the time parameter.
            String time = MiscUtils.newStringBuilder("").append(sp.player.getCurrentPosition()).toString();
            params.put("time", time);

            String fromPage = "PlayerPage";
            params.put("fromPage", fromPage);

            String typeId = "playergifplayclick";

            String spm = "fullplayer.gifplayclick";
            PlayerUtHelper.trackWithSpm(typeId, params, spm);
        }

        PlayerContext playerContext = sp.playerContext;
        String defaultValue = PlayerConstants.DEFAULT_VALUE;
        VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(playerContext);
        if (videoUrlInfo != null) {
            SdkVideoInfo info = videoUrlInfo.info;
            String shareUrl = sp.buildShareUrl(info.showId, info.getVideoId());

            File file = new File(gifPath);
            long timestamp = System.currentTimeMillis();
            String screenShotDir = ScreenShotOptPlugin.getScreenShotDir();
            StringBuilder videoUri = new StringBuilder();
            String extension = ".gif";
            // Each click gets a new output name from the current time: a timestamp of 123 gives
            // the screenshot directory followed by Clip-123.gif.
            videoUri.append(screenShotDir).append("Clip-").append(timestamp).append(extension);

            String editorVideoPath = videoUri.toString();

            Activity activity = sp.playerContext.getActivity();
            Uri source = Uri.fromFile(file);
            Uri target = Uri.fromFile(new File(editorVideoPath));

            String encodeId = videoUrlInfo.info.getEncodeId();
            String videoId = videoUrlInfo.info.getVideoId();
            String title = videoUrlInfo.info.getTitle();

            // Errors from building the bundle or from the Nav calls are printed and swallowed, so
            // the click simply ends without opening the editor.
            try {
                Bundle shareData = DiscoverUtil.buildShareBundle(source, target,
                        encodeId, videoId,
                        null, title, shareUrl,
                        "PlayerPage", true);
                shareData.putInt("imageType", 2);
                // The value 323 appears both here as requestKey and in the Nav.b call below.
                shareData.putInt("requestKey", 323);

                Nav nav = new Nav(activity);
                nav.l(shareData);
                nav.b(323);
                // Nav.k is called last, after the bundle and 323 have been set on the Nav, with
                // the image editor URI as target.
                nav.k("youku://imageEditor");
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
