package app.playnext;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import app.core.player.data.VideoUrlInfo;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayNextPluginTest {

    /** Notes whether the plugin went on to its overlay checks, which it does only near the end. */
    public static class AdCheck {
        boolean asked;

        @Subscribe(eventType = "kubus://advertisement/request/is_ad_showing", threadMode = ThreadMode.POSTING)
        public void onAsked(Event event) {
            asked = true;
        }
    }

    @Test
    public void noTipEarlyInAVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerContext playerContext = new PlayerContext(activity);
        PluginConfig config = new PluginConfig();
        config.name = "player_next";
        PlayNextPlugin plugin = new PlayNextPlugin(playerContext, config);
        AdCheck adCheck = new AdCheck();
        playerContext.getEventBus().register(adCheck);
        // a two-minute video without a tail, ten seconds in
        SdkVideoInfo sdkVideoInfo = new SdkVideoInfo(new PlayVideoInfo("v1"));
        sdkVideoInfo.fallbackFps = 120000;
        plugin.videoInfo = new VideoUrlInfo(sdkVideoInfo);
        plugin.videoInfo.progress = 10000;

        plugin.refreshPlayNextTip();

        assertFalse(adCheck.asked);
    }
}
