/*
 * Parses a channel-configuration JSON tree into channel groups, flattens them into one list of
 * group headers and channel entries for a grid adapter, and turns the default group into a
 * comma-separated key string for saving. initData fills the shared singleton's groups, items and
 * titles in that order and notifies the adapter if one is set. getDefaultGroup,
 * getSelectedChannelKeys, findGroupByChannel, indexOfGroupHeader and getItem all read those lists,
 * so they reflect the last completed parse. saveChannelKeys passes the selected keys to
 * HomeChannelTabManager and persists what it returns, together with a timestamp.
 */
package app.channel.home;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.channel.grid.ChannelGridAdapter;
import app.main.global.ServiceLocator;
import app.logging.core.Logger2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.phone.cmsbase.dto.ChannelDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChannelListDataUtil {
    /**
     * Guards lazy creation of the shared instance in getInstance.
     */
    public static final Object lock = new Object();
    public static ChannelListDataUtil instance;
    /**
     * Notified after each completed parse; while it is null, no notification happens.
     */
    public ChannelGridAdapter adapter;
    /**
     * Groups that have a non-empty title, in source order; rebuilt by initData.
     */
    public ArrayList<ChannelGroup> groups = new ArrayList<>(16);
    /**
     * Channel keys of the default group in list order, null keys included; cleared at the start of
     * every initData call.
     */
    public List<String> titles = new ArrayList<>();
    /**
     * Flattened rows for the grid: each group's header followed by its entries, then one trailing
     * blank entry.
     */
    public ArrayList<ChannelItem> items = new ArrayList<>(128);

    public ChannelListDataUtil() {
    }

    /**
     * Returns the one shared instance, creating it on the first call; the lock keeps two threads
     * from creating separate instances.
     */
    public static ChannelListDataUtil getInstance() {
        synchronized (lock) {
            if (null == instance) {
                instance = new ChannelListDataUtil();
            }

            return instance;
        }
    }

    /**
     * Expects a root node at level -1 whose first child holds the group nodes. Each group node's
     * first child carries the categories and isCommon values, and its children are the channel
     * nodes. Null input, a wrong level or no children only log, leaving groups and items
     * unchanged.
     */
    public void initData(JSONObject jo) {
        final String LOG_TAG = "ChannelListDataUtil";

        titles.clear();

        if (null == jo) {
            Logger2.log(LOG_TAG, "initData: data is null");
        } else {
            Node node = DebugModule.parseNodeFromJson(jo);
            if (null == node || -1 != node.level) {
                Logger2.log(LOG_TAG, "initData: node is null or wrong level. " + (null == node ? "x" : node.level));
            } else if (null == node.children || 0 == node.children.size()) {
                Logger2.log(LOG_TAG, "initData: empty children. " + (null == node.children ? "-1" : node.children.size()));

            } else {
                Node c = node.children.get(0);

                // Returning here leaves groups and items from the previous call in place, while
                // titles is already empty.
                if (null == c || null == c.children || c.children.isEmpty()) {
                    return;
                }

                List<Node> children = c.children;
                groups.clear();
                items.clear();

                for (Node cg : children) {
                    ChannelGroup group = new ChannelGroup();

                    // A group node without data still yields a group, but with no title it is
                    // dropped below.
                    if (null != cg.data) {
                        cg.data.getString("bizKey");
                        cg.data.getString("nodeKey");
                        group.title = cg.data.getString("title");

                        // Icon parsing failures are caught so one bad icon does not stop the whole
                        // parse; the group then has no icon URL.
                        try {
                            JSONObject iconInfo=cg.data.getJSONObject("icon");
                            if(iconInfo!=null){
                                String iconUrl= iconInfo.getString("icon");
                                if(!TextUtils.isEmpty(iconUrl)){
                                    group.iconUrl = iconUrl;
                                }
                            }
                        } catch (Throwable e) {
                            if (DebugConfig.isDebug()) {
                                e.printStackTrace();
                            }
                        }

                        if (null != cg.children && !cg.children.isEmpty()) {
                            Node cc = cg.children.get(0);
                            if (null != cc && null != cc.data) {
                                group.category = cc.data.getString("categories");
                                group.isCommon = cc.data.getBooleanValue("isCommon");
                            }

                            if (null != cc && null != cc.children && !cc.children.isEmpty()) {
                                List<Node> channels = cc.children;

                                for (int i = 0; i < channels.size(); i++) {
                                    Node channel = channels.get(i);
                                    ChannelEntry item = new ChannelEntry();

                                    if (null != channel.data) {
                                        item.title = channel.data.getString("title");
                                        item.titleImg = channel.data.getString("titleImg");
                                        item.channelImg = channel.data.getString("channelImg");
                                        item.imgColor = channel.data.getString("imgColor");
                                        // Only the exact string "1" counts as new, and only the
                                        // integer 1 counts as fixed.
                                        item.isNew = "1".equals(channel.data.getString("isNew"));
                                        item.img = channel.data.getString("img");
                                        item.isFixed = 1 == channel.data.getIntValue("isFixed");
                                        item.category = channel.data.getString("category");

                                        // Copies terminalStyle into a string map and skips null
                                        // values; for example {"bg":"#fff","size":12} becomes
                                        // {"bg":"#fff","size":"12"}.
                                        JSONObject ts = channel.data.getJSONObject("terminalStyle");
                                        if (null != ts && 0 < ts.size()) {
                                            item.style = new HashMap<>(32);
                                            Set<String> keys = ts.keySet();
                                            if (0 < keys.size()) {
                                                for (String tk : keys) {
                                                    Object value = ts.get(tk);
                                                    if (null == value) {
                                                        continue;
                                                    }

                                                    item.style.put(tk, String.valueOf(value));
                                                }
                                            }
                                        }

                                        // The whole channel object is re-parsed into a ChannelDTO,
                                        // then the stringified style replaces whatever style the
                                        // DTO got from parsing.
                                        item.channelDto = JSON.parseObject(channel.data.toJSONString(), ChannelDTO.class);
                                        if (null != item.style) {
                                            item.channelDto.style = item.style;
                                        }

                                        // The key comes from action.value, or from
                                        // action.extra.channelKey when that is empty. The id comes
                                        // from extra.value parsed as a long, so "97" gives 97; a
                                        // non-numeric or missing value throws, and parentChannelId
                                        // is used instead.
                                        if (null != item.channelDto && null != item.channelDto.action) {
                                            item.channelKey = item.channelDto.action.value;
                                            if (null != item.channelDto.action.extra) {
                                                if (TextUtils.isEmpty(item.channelKey)) {
                                                    item.channelKey = item.channelDto.action.extra.channelKey;
                                                }

                                                try {
                                                    long id = Long.parseLong(item.channelDto.action.extra.value);
                                                    item.channelDto.channelId = id;
                                                } catch (Exception e) {
                                                    item.channelDto.channelId = item.channelDto.action.extra.parentChannelId;
                                                }
                                            }
                                        }

                                        if (null != item.channelDto) {
                                            item.channelDto.channelKey = item.channelKey;
                                        }

                                        // Native means the DTO is missing, its type is empty, or
                                        // its type is one of the listed values; any other type is
                                        // non-native.
                                        item.isNative = null == item.channelDto || "FEEDS".equals(item.channelDto.type) || "WEEX".equals(item.channelDto.type) || "DEFAULT".equals(item.channelDto.type) || "SPORT_SDK".equals(item.channelDto.type) || "GENERAL_SDK".equals(item.channelDto.type) || "KAN_DIAN_SDK".equals(item.channelDto.type) || "LIVE_SDK".equals(item.channelDto.type) || "H5".equals(item.channelDto.type) || TextUtils.isEmpty(item.channelDto.type);
                                    }
                                    // Entries whose node has no data are still added, with every
                                    // field at its default.
                                    group.items.add(item);
                                }
                            }
                        }
                    }

                    // Untitled groups are left out, and so are their entries.
                    if (!TextUtils.isEmpty(group.title)) {
                        groups.add(group);
                    }
                }

                // 展平为分组头和频道项的列表
                items.clear();
                // Set only for the first group, so each later group is checked against the first
                // group alone, using ChannelEntry.equals. For example, a first group A,B and a
                // second group B,C give header1,A,B,header2,C.
                ChannelGroup previousGroup = null;

                for (int g = 0; g < groups.size(); ++g) {
                    ChannelGroup group = groups.get(g);
                    ChannelGroupHeader header = new ChannelGroupHeader();
                    header.title = group.title;
                    header.iconUrl = group.iconUrl;
                    header.group = group;
                    items.add(header);

                    if (0 == g) {
                        items.addAll(group.items);
                        previousGroup = group;
                    } else {
                        // 跳过已出现在首个分组中的频道
                        for (int i = 0; i < group.items.size(); ++i) {
                            ChannelEntry entry = group.items.get(i);
                            boolean inPrevious = false;
                            if (null != entry) {
                                for (int k = 0; k < previousGroup.items.size(); ++k) {
                                    if (entry.equals(previousGroup.items.get(k))) {
                                        inPrevious = true;
                                        break;
                                    }
                                }
                            }
                            if (!inPrevious) {
                                items.add(entry);
                            }
                        }
                    }
                }

                // 末尾占位项
                ChannelEntry footer = new ChannelEntry();
                // A blank entry ends the list, so after a full parse items always holds at least
                // one row.
                items.add(footer);

                // 记录默认分组中的频道key
                if (null != groups && !groups.isEmpty()) {
                    // The default group is the first isCommon group or, failing that, the first
                    // group.
                    ChannelGroup defaultGroup = getDefaultGroup();
                    if (null != defaultGroup && null != defaultGroup.items && !defaultGroup.items.isEmpty()) {
                        for (ChannelEntry item : defaultGroup.items) {
                            if (null == item) {
                                continue;
                            }
                            String channelKey = item.channelKey;
                            titles.add(channelKey);
                        }
                    }
                }

                // Runs only after groups, items and titles have all been rebuilt.
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * True when either list is empty, for example before any parse or after a parse that found no
     * titled group.
     */
    public boolean isEmpty() {
        return 0 == groups.size() || 0 == items.size();
    }

    /**
     * 保存当前的频道key配置
     */
    public void saveChannelKeys() {
        // Returns early only if the preferences object is null; nothing is written through this
        // object.
        SharedPreferences mSharedPref = ServiceLocator.appContext.getSharedPreferences("channel_config", 0);
        if (null == mSharedPref) {
            return;
        }

        // The selected keys go into the manager first, then getChannelKeys decides what gets
        // saved. It returns the stored preference value when the remote home_channel_v1 switch is
        // "true", an empty string when the source is RCMD, and these keys otherwise. An empty
        // result saves nothing.
        HomeChannelTabManager.getInstance().channelKeys = getSelectedChannelKeys();

        String mChannelKeyLastSaved = HomeChannelTabManager.getInstance().getChannelKeys();
        if (TextUtils.isEmpty(mChannelKeyLastSaved)) {
            return;
        }

        HomeChannelTabManager.getInstance().channelKeys = mChannelKeyLastSaved;
        // The keys and the millisecond timestamp are written to the channel_config store, and the
        // timestamp is also kept in HomeChannelTabManager.lastEditTime.
        String lastEditTime = String.valueOf(System.currentTimeMillis());
        HomeChannelTabManager.lastEditTime=lastEditTime;
        LoginHelper.saveString("channel_config", "channelkeys", HomeChannelTabManager.getInstance().channelKeys);
        LoginHelper.saveString("channel_config", "lastChannelEditTimestamp", lastEditTime);

        if (DebugConfig.isDebug()) {
            boolean b = Logger2.enabled;
        }
    }

    /**
     * Joins the non-empty keys of the default group with commas in list order and drops the
     * trailing comma, so keys a, empty and b give "a,b". Returns "" when there are no groups or
     * the default group has no entries.
     */
    public final String getSelectedChannelKeys() {
        StringBuilder builder = new StringBuilder();
        if (null != groups && !groups.isEmpty()) {
            ChannelGroup commonGroup = getDefaultGroup();
            if (null == commonGroup || null == commonGroup.items || commonGroup.items.isEmpty()) {
                return "";
            } else {
                Iterator iterator = commonGroup.items.iterator();

                while (iterator.hasNext()) {
                    ChannelEntry item = (ChannelEntry) iterator.next();
                    if (null != item && !TextUtils.isEmpty(item.channelKey)) {
                        builder.append(item.channelKey).append(",");
                    }
                }

                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                return 0 == builder.length() ? "" : builder.toString();
            }
        } else {
            return "";
        }
    }

    /**
     * 获取首个标记为公共的分组，没有则返回第一个分组
     *
     * @return group
     */
    public ChannelGroup getDefaultGroup() {
        // A null group is skipped in the isCommon search, but the first-group fallback returns
        // groups.get(0) as it is.
        if (null == groups || groups.isEmpty()) {
            return null;
        } else {
            for (ChannelGroup group : groups) {
                if (null != group && group.isCommon) {
                    return group;
                }
            }
            return groups.get(0);
        }
    }

    /**
     * Tries first the groups whose category string contains the entry's category as a substring,
     * so a group with "tv,movie" matches an entry with "movie". Otherwise it returns the group
     * titled "其他", or null if there is none. An entry with an empty category goes straight to the
     * title search.
     */
    public ChannelListDataUtil.ChannelGroup findGroupByChannel(ChannelEntry channelEntry) {
        if (!TextUtils.isEmpty(channelEntry.category)) {
            for (ChannelListDataUtil.ChannelGroup group : groups) {
                if (null != group && !TextUtils.isEmpty(group.category) && group.category.contains(channelEntry.category)) {
                    return group;
                }
            }
        }
        for (ChannelListDataUtil.ChannelGroup group : groups) {
            if (null == group) {
                continue;
            }

            if ("其他".equals(group.title)) {
                return group;
            }
        }
        return null;
    }

    /**
     * Counts entries only, not header rows. start is the total number of entries in the groups
     * before the first isCommon group, and end is start plus that group's entry count, both
     * inclusive. With groups of 3 and 4 entries where the second is common, positions 3 to 7
     * return true. Returns false when no group is common or when end stays 0.
     */
    public boolean isInSelectedGroup(int position) {
        if (groups.size() < 1) {
            return false;
        }
        int currentIndex = 0;
        int start = 0;
        int end = 0;
        for (ChannelListDataUtil.ChannelGroup g : groups) {
            if (null == g || null == g.items) {
                continue;
            }
            if (g.isCommon) {
                start = currentIndex;
                end = currentIndex + g.items.size();
                break;
            }
            currentIndex += g.items.size();
        }
        return end != 0 && position >= start && position <= end;
    }

    /**
     * Scans items for the first header whose title equals the group's title and returns its
     * position; returns -1 for a null or untitled group. Matching is by title, so two groups with
     * the same title resolve to the first header.
     */
    public int indexOfGroupHeader(ChannelListDataUtil.ChannelGroup group) {
        int index = -1;
        if (null == group || TextUtils.isEmpty(group.title)) {
            return index;
        }
        for (ChannelItem item : items) {
            ++index;
            if (null == item || !(item instanceof ChannelListDataUtil.ChannelGroupHeader)) {
                continue;
            }
            ChannelListDataUtil.ChannelGroupHeader header = (ChannelListDataUtil.ChannelGroupHeader) item;
            if (group.title.equals(header.title)) {
                return index;
            }
        }
        return index;
    }

    /**
     * Returns null for negative or out-of-range positions instead of throwing.
     */
    public ChannelItem getItem(int position) {
        if (position < 0) {
            return null;
        }
        return items.size() > position ? items.get(position) : null;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * getType tells rows apart: 1 for group headers and 2 for channel entries, the trailing blank
     * entry included.
     */
    public interface ChannelItem {
        int getType();
    }

    public static class ChannelGroupHeader implements ChannelItem {
        public String title;
        public String iconUrl;
        public ChannelListDataUtil.ChannelGroup group;

        public int getType() {
            return 1;
        }
    }

    public static class ChannelGroup {
        public String title;
        public String iconUrl;
        public String category;
        public boolean isCommon;
        /**
         * Entries in node order, including ones that also appear in the first group; duplicates
         * are skipped only in the flattened items list.
         */
        public List<ChannelListDataUtil.ChannelEntry> items = new ArrayList<>(16);

        public ChannelGroup() {
        }
    }

    public static class ChannelEntry implements ChannelItem {
        public String title;
        public String img;
        public String imgColor;
        public String titleImg;
        public String channelImg;
        public boolean isNew;
        public String category;
        public boolean isFixed;
        public String channelKey;
        /**
         * Stringified terminalStyle values; null when the node had no such object or it was empty.
         */
        public Map<String, String> style;
        public boolean isNative;
        public ChannelDTO channelDto;

        public ChannelEntry() {
        }

        /**
         * Two entries are equal when channelKey, title and img all match, compared null-safely, so
         * two entries with all three null are equal.
         */
        public boolean equals(Object obj) {
            if (!(obj instanceof ChannelListDataUtil.ChannelEntry)) {
                return false;
            } else {
                ChannelListDataUtil.ChannelEntry other = (ChannelListDataUtil.ChannelEntry) obj;
                return TextUtils.equals(this.channelKey, other.channelKey) && TextUtils.equals(this.title, other.title) && TextUtils.equals(this.img, other.img) && TextUtils.equals((CharSequence) null, (CharSequence) null);
            }
        }

        public int hashCode() {
            int result = 2701;
            result = 73 * result + (null == this.channelKey ? 0 : this.channelKey.hashCode());
            result = 73 * result + (null == this.title ? 0 : this.title.hashCode());
            result = 73 * result + (null == this.img ? 0 : this.img.hashCode());
            result = 73 * result + 1;
            result = 73 * result + (null == this.category ? 0 : this.category.hashCode());
            result = 73 * result + (this.isFixed ? 0 : 1);
            result = 73 * result + (null == this.channelDto ? 0 : this.channelDto.hashCode());
            return result;
        }

        public int getType() {
            return 2;
        }
    }
}
