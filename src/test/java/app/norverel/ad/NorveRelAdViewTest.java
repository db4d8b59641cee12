package app.norverel.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import app.player.func.FuncItem;
import app.plugin.config.PluginConfig;

import com.hihonor.youku.video.R;
import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.oneplayer.PlayerContext;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class NorveRelAdViewTest {

    /** The pause-ad plugin, recording the favorite changes its view asks for. */
    static class RecordingPlugin extends NorveRelAdPlugin {
        final List<Boolean> favoriteChanges = new ArrayList<>();

        RecordingPlugin(PlayerContext playerContext, PluginConfig config) {
            super(playerContext, config);
        }

        @Override
        public void changeFavorite(boolean isFavorite, FavoriteService.FavoriteCallback favoriteActionCallback) {
            favoriteChanges.add(isFavorite);
        }

        @Override
        public void reportPauseAdEvent(String spma, String eventName, boolean isScm, boolean isTarget, boolean isKanDan) {
        }
    }

    @Test
    public void oneTapOnTheWatchListEntryAddsTheVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginConfig config = new PluginConfig();
        config.name = "pause_push_ad_plugin";
        RecordingPlugin plugin = new RecordingPlugin(new PlayerContext(activity), config);
        NorveRelAdView view = plugin.norveRelAdView;
        // the entry offers "add to watch list"
        view.kanDan = new FuncItem(45, R.string.player_kanDan_icon_normal, R.string.pause_push_ad_add_kandan, true);
        View entry = new View(activity);
        entry.setId(R.id.pause_push_ad_kandan_layout);
        // the device has been up a while, as a phone is when the user taps
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));

        view.onClick(entry);

        assertEquals(Arrays.asList(true), plugin.favoriteChanges);
    }
}
