/*
 * Creates a transparent video player from a JSON config, lays it out in the container and starts
 * loading the video at the configured URL. It acts only when the host has no player yet; if
 * mTransparentVideoPlayer is already set, the config is parsed and then ignored. The player is
 * added hidden and becomes visible only when its status callback reports the local file, and
 * playback is then posted to the host's handler. Download failure, completion and error each hand
 * cleanup to host.removeDualVideo.
 */
package app.game.plugin;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.home.util.HomeUtils;
import app.log3.DimenUtils;
import app.login.ui.widget.PlayerViewAdapter;
import app.login.ui.core.MediaLoader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.uikit.widget.TransparentVideoPlayer;

public class VideoPlayerTask implements Runnable {
    public final GamePlugin host;
    public final String configJson;
    public final Context context;
    public final FrameLayout container;

    public VideoPlayerTask(GamePlugin host, String config, Context context, FrameLayout frameLayout) {
        this.host = host;
        this.configJson = config;
        this.context = context;
        this.container = frameLayout;
    }

    @Override
    public void run() {
        try {
            JSONObject config = (JSONObject) JSON.parse(this.configJson);
            String url = config.getString("url");
            String axisType = config.getString("axisType");
            final boolean playBelow = config.getBooleanValue("playBelow");
            FrameLayout.LayoutParams layoutParams = null;
            if (this.host.mTransparentVideoPlayer == null) {
                this.host.mTransparentVideoPlayer = new TransparentVideoPlayer(this.context);
                // Kept hidden until onDownloadStart delivers a file to play.
                this.host.mTransparentVideoPlayer.setVisibility(View.GONE);
                // Layout modes match the Lottie task: 'one' scales fractions of the screen size
                // (height 0.25 on a 1920 px tall screen gives 480 px), 'abs' converts dp values,
                // and anything else fills the container.
                if ("one".equals(axisType)) {
                    float left = config.getFloat("left");
                    float top = config.getFloat("top");
                    float width = config.getFloat("width");
                    float height = config.getFloat("height");
                    layoutParams = new FrameLayout.LayoutParams((int) (DimenUtils.getScreenWidth() * width), (int) (DimenUtils.getScreenHeight() * height));
                    layoutParams.setMargins((int) (DimenUtils.getScreenWidth() * left), (int) (DimenUtils.getScreenHeight() * top), 0, 0);
                } else if ("abs".equals(axisType)) {
                    int leftDp = config.getInteger("left");
                    int topDp = config.getInteger("top");
                    int widthDp = config.getInteger("width");
                    int heightDp = config.getInteger("height");
                    layoutParams = new FrameLayout.LayoutParams(HomeUtils.dpToPx(this.context, widthDp), HomeUtils.dpToPx(this.context, heightDp));
                    layoutParams.setMargins(HomeUtils.dpToPx(this.context, leftDp), HomeUtils.dpToPx(this.context, topDp), 0, 0);
                } else {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }
                // Without a container the player is still created, stored and loaded, but never
                // attached to a view hierarchy.
                if (this.container != null) {
                    if (playBelow) {
                        this.container.addView(this.host.mTransparentVideoPlayer, 0, layoutParams);
                    } else {
                        this.container.addView(this.host.mTransparentVideoPlayer, layoutParams);
                    }
                }
                this.host.mTransparentVideoPlayer.setPlayStatusCallback(new TransparentVideoPlayer.PlayStatusCallback() {
                    public void onDownloadStart(final String localFilePath) {
                        // Showing and playing are posted to host.mHandler rather than run inline,
                        // and the null check runs in that later step, so nothing happens if the
                        // host field is cleared in between.
                        VideoPlayerTask.this.host.mHandler.post(new Runnable() {
                            public void run() {
                                if (VideoPlayerTask.this.host.mTransparentVideoPlayer != null) {
                                    VideoPlayerTask.this.host.mTransparentVideoPlayer.setVisibility(View.VISIBLE);
                                    VideoPlayerTask.this.host.mTransparentVideoPlayer.play(localFilePath);
                                }
                            }
                        });
                    }

                    public void onDownloadFailed() {
                        VideoPlayerTask.this.host.removeDualVideo();
                    }

                    public void onCompletion3() {
                        VideoPlayerTask.this.host.removeDualVideo();
                    }

                    public void onError3() {
                        VideoPlayerTask.this.host.removeDualVideo();
                    }
                });
                // The callback is registered before loading begins, so any status the load reports
                // already has a handler.
                MediaLoader.load(url, new PlayerViewAdapter(this.host.mTransparentVideoPlayer, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
