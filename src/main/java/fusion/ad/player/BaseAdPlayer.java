package fusion.ad.player;

import android.text.TextUtils;

import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;

import java.util.List;
import java.util.Map;

import app.ad.fusion.AdEventReporter;
import app.ad.fusion.AdPlayContext;
import app.core.ads.scene.api.AdPlayer;
import app.main.ad.plugin.base.AdContext;

/**
 * Base of the fusion ad's video players: the presenter fills in the ad (advInfo, image, start pts,
 * orientation, fps) and its callbacks, then calls {@link #prepare()}.
 */
public abstract class BaseAdPlayer implements AdPlayer {

    /** Told when the foreground layer starts and stops drawing the ad. */
    public interface RenderListener {
        void onRenderStarted();

        void onRenderStopped();
    }

    public AdContext adContext;
    public AdvInfo advInfo;
    public Map<String, String> advInfoParams;
    public String imageUrl;
    /** Where in the main video (ms) the ad starts. */
    public long startPts;
    public boolean landscape;
    public int fps = 25;
    public AdPlayCallback playCallback;
    public AdPlayerProgressListener progressListener;
    public RenderListener renderListener;
    public final AdEventReporter adEventReporter = AdEventReporter.getInstance();
    public AdPlayContext playContext;
    /** The quality (code) of the main video, -1 when unknown. */
    public int videoQuality = -1;
    /** The local file (or, until cached, the url) of the ad video. */
    public String cachedFilePath;
    public boolean enableCheckDelayStop = true;

    /** The playback state of the main video, made on first use for this player's ad. */
    public AdPlayContext getPlayContext() {
        if (playContext == null) {
            playContext = new AdPlayContext(adContext, getAdvItem());
        }
        return playContext;
    }

    /** The first item of the ad, or null. */
    public AdvItem getAdvItem() {
        List<AdvItem> items = advInfo == null ? null : advInfo.getAdvItemList();
        return items == null || items.isEmpty() ? null : items.get(0);
    }

    /** The ad video to play: the cached file when known, else the item's resource url. */
    public String getCachedFilePath() {
        if (TextUtils.isEmpty(cachedFilePath)) {
            AdvItem item = getAdvItem();
            if (item != null) {
                cachedFilePath = item.getResUrl();
            }
        }
        return cachedFilePath;
    }

    /** Set while the main video is paused; the ad video holds its frame meanwhile. */
    public volatile boolean videoPaused;

    @Override
    public void onVideoPause() {
        videoPaused = true;
    }

    @Override
    public void onVideoResume() {
        videoPaused = false;
    }
}
