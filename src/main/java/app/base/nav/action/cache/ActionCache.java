package app.base.nav.action.cache;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.youku.phone.cmsbase.dto.ActionDTO;
import com.youku.phone.cmsbase.dto.ChannelDTO;
import com.youku.phone.cmsbase.dto.HomeDTO;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;
import app.core.home.data.keys.HomeDataKeys;
import app.core.home.data.source.NativeBridge;

/**
 * Channel jumps the home page can take itself. tryHandle finds the action's channel among the home
 * page's tabs and asks the home page (HomeChannelChangeDelegate) to switch to it; channels opened
 * from the channel list that the home tabs do not hold yet wait in pendingChannels.
 */
public class ActionCache {
    public static final ActionCache instance = new ActionCache();

    /** Channels opened from the channel list that the home page has no tab for yet. */
    public final List<ChannelDTO> pendingChannels = new ArrayList<>();

    /**
     * The home tab index of the action's channel (extra.channelKey), after asking the home page to
     * switch to it; -1 when the home page has no such tab (or no channels yet).
     */
    public int tryHandle(ActionDTO action) {
        if (action == null || action.extra == null || TextUtils.isEmpty(action.extra.channelKey)) {
            return -1;
        }
        List<ChannelDTO> channels = null;
        try {
            HomeDTO home = NativeBridge.getHomeSource(0).getHomeDTO(HomeDataKeys.HOME);
            channels = home == null ? null : home.getChannels();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (channels == null) {
            return -1;
        }
        for (int i = 0; i < channels.size(); i++) {
            ChannelDTO channel = channels.get(i);
            if (channel != null && action.extra.channelKey.equals(channel.channelKey)) {
                Context context = AppContext.getAppContext();
                if (context != null) {
                    Intent intent = new Intent("com.youku.phone.channel.CHANNEL_SWITCH");
                    intent.putExtra("target", i);
                    intent.putExtra("nodeKey", channel.channelKey);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                return i;
            }
        }
        return -1;
    }
}
