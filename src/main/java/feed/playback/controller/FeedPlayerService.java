/*
 * Gives the player's feed service the current item and a mute-control decision, both read from a
 * feed player held only through a weak reference so this service does not keep it alive.
 */
package feed.playback.controller;

import android.text.TextUtils;

import com.youku.feed2.player.control.IFeedPlayerService;

import java.lang.ref.WeakReference;

import app.core.arch.item.ComponentItem;
import app.feed.interaction.FeedConfigs;
import app.main.feed.common.util.FeedUtils;
import app.video.feed.preload.config.FeedSwitchConfig;
import feed.player.capability.PlayerCapabilityUtils;

public class FeedPlayerService extends PlayerBase implements IFeedPlayerService {

    /**
     * Once the player is collected, i() answers false and x() answers null.
     */
    public WeakReference<FeedPlayerInterface> playerRef;
    public FeedPlayerService(FeedPlayerInterface player) {
        this.playerRef = new WeakReference<>(player);
    }

    /**
     * Decides from the current item's config and type whether mute is enabled in the progress plugin.
     */
    @Override
    public boolean i() {
        FeedPlayerInterface player = null != playerRef ? playerRef.get() : null;
        if (null != player) {
            ComponentItem componentItem = player.getIItem();
            if (null != componentItem) {
                String isOpen = FeedConfigs.getExtendValue(componentItem, "enableMuteInProgressPlugin");
                // An explicit extend value wins over the other checks: "1" gives true, and any
                // other non-empty text, such as "0", gives false.
                if (!TextUtils.isEmpty(isOpen)) {
                    return "1".equals(isOpen);
                }
                if (PlayerCapabilityUtils.shouldHideMute(player.getPlayerContext())) {
                    return false;
                }
                // Custom card types get true unless FeedSwitchConfig lists their type under these
                // keys.
                if (FeedUtils.isCustomCardType(componentItem.getType()) &&
                        !FeedSwitchConfig.isTypeInList(Integer.toString(componentItem.getType()), "muteType_", "ugcAlveniaNotShowMute", "31902,31912")) {
                    return true;
                }
                // Any other item gets true only when its module type is 14028.
                return componentItem.getModule().getType() == 14028;
            }
        }
        return false;
    }

    @Override
    public void g(int playState) {
    }

    @Override
    public WeakReference<ComponentItem> x() {
        FeedPlayerInterface player = null != playerRef ? playerRef.get() : null;
        if (null != player) {
            ComponentItem componentItem = player.getIItem();
            if (null != componentItem) {
                // A new weak reference is made on each call; the result is null when there is no
                // player or item.
                return new WeakReference<>(componentItem);
            }
        }
        return null;
    }
}
