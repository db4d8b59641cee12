package app.core.vip.center;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel (tab) list behind the VIP home's pager: one channel JSON per page, in order.
 */
public class ChannelStore {

    public final List<JSONObject> data = new ArrayList<>();

    public List<JSONObject> getList() {
        return data;
    }

    /** The channel of page position, or null past the list. */
    public JSONObject itemAt(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    /**
     * Whether two channels are different pages: not the same node (nodeKey) or not the same page
     * type; a channel against null counts as changed, two nulls do not.
     */
    public boolean channelChanged(JSONObject channel, JSONObject other) {
        if (channel == other) {
            return false;
        }
        if (channel == null || other == null) {
            return true;
        }
        return !TextUtils.equals(channel.getString("nodeKey"), other.getString("nodeKey"))
                || !TextUtils.equals(channel.getString("type"), other.getString("type"));
    }

    /** The store an adapter holds. */
    public static class Data extends ChannelStore {
    }
}
