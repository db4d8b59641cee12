/*
 * Stops a player's interceptor chain for an interactive video that has no ads (or is a draft) and
 * whose trial allows play; in every other case it passes control on with chain.proceed. forPlayer
 * hands out one interceptor per player from a shared weak map, and each interceptor holds its
 * player only weakly, so neither keeps a player alive. The ad count, draft flag, trial state and
 * interactive check are read afresh on each intercept call.
 */
package app.player.helpers;

import com.alimm.xadsdk.base.model.AdInfo;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import app.player2.Interceptor;
import app.player2.InterceptorChain;
import app.player2.Player;
import app.core.player.data.VideoUrlInfo;
import lib.player.ups.model.TrialInfo2;
import lib.player.ups.model.UpsInfo;
import app.logging.core.Logger2;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class InteractiveAdInterceptor implements Interceptor<Void> {
    public final WeakReference<Player> playerRef;
    public final static WeakHashMap<Player, InteractiveAdInterceptor> instances = new WeakHashMap<>();

    public InteractiveAdInterceptor(Player player) {
        playerRef = new WeakReference<>(player);
    }

    /**
     * Synchronized on the map, so concurrent callers for the same player get the same instance.
     */
    public static InteractiveAdInterceptor forPlayer(Player player) {
        synchronized (instances) {
            InteractiveAdInterceptor listener = instances.get(player);
            if (listener == null) {
                listener = new InteractiveAdInterceptor(player);
                instances.put(player, listener);
            }
            return listener;
        }
    }

    @Override
    public void intercept(InterceptorChain<Void> chain) {
        // Once the player has been collected, the chain always proceeds.
        Player player = playerRef.get();
        if (player != null) {
            SdkVideoInfo sdkVideoInfo = player.getVideoInfo();
            int adCount = 0;
            // Reading the ad info needs the PlayerImpl cast. A failure there is logged and leaves
            // adCount at 0, which counts toward stopping the chain.
            try {
                VideoUrlInfo videoUrlInfo = ((PlayerImpl) player).videoInfoHolder;
                if (videoUrlInfo != null) {
                    AdInfo adInfo = videoUrlInfo.getAdInfo();
                    if (adInfo != null) {
                        adCount = adInfo.getAdCount();
                    }
                }
            } catch (Exception e) {
                Logger2.logError("IE>>>IVInterceptor", e);
            }
            boolean isDraft = false;
            PlayVideoInfo playVideoInfo = player.getCurrentVideoInfo();
            if (playVideoInfo != null) {
                isDraft = playVideoInfo.getBoolean("INTERACTIVE_VIDEO_IS_DRAFT", false);
            }
            boolean trialBlocked = false;
            if (sdkVideoInfo != null) {
                UpsInfo upsInfo = sdkVideoInfo.getActiveUpsResult();
                if (upsInfo != null) {
                    TrialInfo2 trialInfo = upsInfo.getTrialInfo();
                    if (trialInfo != null && !trialInfo.can_play) {
                        trialBlocked = true;
                    }
                }
            }
            boolean allowed = PlayerUtils.isInteractiveVideo(sdkVideoInfo);
            // without ads (or for a draft), playable and allowed: stop the chain here
            if ((adCount <= 0 || isDraft) && !trialBlocked && allowed) {
                return;
            }
        }
        chain.proceed();
    }
}
