/*
 * Answers playback queries for a PlayerHost consumer from the player context: position, duration,
 * speed, fps, render id, video view, full-screen, audio and screenshot state, and whether the
 * Engine's container is shown. The player and context are read once in the constructor.
 * setContainerVisible drives the same Engine's ad container view.
 */
package player.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.media.core.player.host.PlayerHost;
import app.player2.Player;
import app.media.ups.model.StreamProperties;

import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.data.SdkVideoInfo;

public class AdPluginBase implements PlayerHost {

    public PlayerContext playerContext;
    public Player player;
    public Engine host;
    public Context context;

    /**
     * The player is cached here, so a player set on the context later is not seen.
     */
    public AdPluginBase(PlayerContext playerContext, Engine iPlugin) {
        this.playerContext = playerContext;
        this.player = this.playerContext.getPlayer();
        this.context = this.playerContext.getContext();
        this.host = iPlugin;
    }

    /**
     * Returns 0 whenever getInfoValue has no fps, for example when the stream is missing or the
     * value is 29.97, which is not digits only.
     */
    public int getFps() {
        Object value = getInfoValue("fps");
        if (value instanceof Integer) {
            return (int) value;
        }
        return 0;
    }

    public int getPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    /**
     * Any key other than renderId or fps falls through to null.
     */
    public Object getInfoValue(String key) {
        if ("renderId".equals(key)) {
            return player.getParameterString(2031);
        } else if ("fps".equals(key)) {
            SdkVideoInfo videoInfo = player.getVideoInfo();
            if (videoInfo != null) {
                String lang = videoInfo.getCurrentLang();
                StreamProperties data = videoInfo.getActiveUpsResult() != null ? videoInfo.getActiveUpsResult().getStreamProperties() : null;
                String stream = videoInfo.currentStream != null ? videoInfo.currentStream.streamTypeName : null;
                // Language, stream properties and stream type name are all needed to look up the
                // per-language fps; if any is missing the result is null.
                if (lang != null && data != null && stream != null) {
                    //获取语言对应的码流信息
                    String fps = data.getProperty(lang, stream, "fps");
                    // A digit string beyond int range makes parseInt throw.
                    if (!TextUtils.isEmpty(fps) && TextUtils.isDigitsOnly(fps)) {
                        return Integer.parseInt(fps);
                    }
                }
            }
        }
        return null;
    }

    public double getPlaybackRate() {
        return player.getCurrentSpeed();
    }

    public View getVideoView() {
        return playerContext != null ? playerContext.getVideoView() : null;
    }

    public boolean isFullScreen() {
        return ModeManager.isFullScreen(this.playerContext);
    }

    public boolean isContainerShown() {
        return this.host.isShowing();
    }

    public boolean isAudioPlaying() {
        Event event = new Event("kubus://audio/request/is_playing_audio");
        try {
            // Any failure, including a null response or a non-Boolean body, is caught and reported
            // as not playing. Only a code 200 response is read.
            Response response = this.playerContext.getEventBus().request(event, null);
            if (response.code == 200) {
                return (boolean) response.body;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Whether an ad may not be shown now: the plug-in's container is off screen, or the player is
     * taking a screenshot.
     */
    public boolean isShowBlocked() {
        return !isContainerShown() || isScreenshotMode();
    }

    public boolean isScreenshotMode() {
        if (playerContext == null) {
            return false;
        }
        Event requestEvent = playerContext.getEventBus().getStickyEvent("kubus://player/notification/on_screenshot_mode_change");
        if (requestEvent != null) {
            // The sticky data must be a Boolean. Unlike in isAudioPlaying, a failure here is not
            // caught.
            return (boolean) requestEvent.data;
        }
        return false;
    }

    public void setContainerVisible(int type, boolean show) {
        Engine engine = this.host;
        // Only type 1 is handled; any other type leaves the container as it is.
        if (type == 1) {
            if (show) {
                engine.adContainerView.show();
            } else {
                engine.adContainerView.hide();
            }
        }
    }
}
