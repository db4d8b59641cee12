package app.main.vip.center;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holders of the VIP home's state; see ChannelManager.
 */
public class PowerManager2 {

    /**
     * The channel (tab) list the VIP toolbar shows. isValid takes a new list: a non-empty one is
     * kept and shown, an empty or null one is refused and the old list stays.
     */
    public static class ChannelManager {

        public List<JSONObject> channels = new ArrayList<>();

        /** Keeps the list when it holds channels; false (list refused) when it is null or empty. */
        public boolean isValid(List<JSONObject> list) {
            if (list == null || list.isEmpty()) {
                return false;
            }
            if (list != channels) {
                channels = new ArrayList<>(list);
            }
            return true;
        }

        /** The kept list itself (callers may replace entries in place). */
        public List<JSONObject> getChannels() {
            return channels;
        }

        /** The channel at position, or null when there is none. */
        public JSONObject getChannel(int position) {
            if (position < 0 || position >= channels.size()) {
                return null;
            }
            return channels.get(position);
        }
    }
}
