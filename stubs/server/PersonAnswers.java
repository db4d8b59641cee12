// Stand-in for the gateway's personal channel answers (part of GatewayServer): a person's home page
// (header and tabs), the video tab and album list of a person, worked out from the data set's
// "persons" (and "videos"). Whether the account follows the person (follow state, follower count)
// comes from the follows that MessageAnswers keeps, which answers the follow / unfollow calls.
package server;

import static server.GatewayServer.failure;
import static server.GatewayServer.node;
import static server.GatewayServer.success;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class PersonAnswers {
    /** The personal pages' ms code (the api version they ask with) and node keys. */
    public static final String PERSON_MS_CODE = "2019071900";
    public static final String HOME_NODE = "HUAIHAI_HOMEPAGEV2";
    public static final String VIDEO_NODE = "HUAIHAI_HOMEPAGVIDEO";
    public static final String ALBUM_NODE = "HUAIHAI_HOMEPAGALBUM";
    public static final int VIDEO_PAGE_SIZE = 10;

    private final JSONObject dataSet;
    /** The account's follows. */
    private final MessageAnswers follows;

    PersonAnswers(JSONObject dataSet, MessageAnswers follows) {
        this.dataSet = dataSet;
        this.follows = follows;
    }

    /**
     * A personal page call: bizKey PGC under the person ms code and one of the personal nodes
     * (the node pages, find-movie's ZHAOPIAN among them, ask under the same ms code and bizKey).
     */
    public static boolean handles(String api, JSONObject data) {
        if (!PERSON_MS_CODE.equals(data.getString("ms_codes"))) {
            return false;
        }
        JSONObject params = params(data);
        String nodeKey = params == null ? null : params.getString("nodeKey");
        return "PGC".equals(params == null ? null : params.getString("bizKey"))
                && (HOME_NODE.equals(nodeKey) || VIDEO_NODE.equals(nodeKey) || ALBUM_NODE.equals(nodeKey));
    }

    public JSONObject answer(String api, String version, JSONObject data, String baseUrl) {
        JSONObject params = params(data);
        String uid = params.getString("uid");
        JSONObject person = person(dataSet, uid);
        if (person == null) {
            return failure(api, version, "FAIL_BIZ_USER_NOT_FOUND", "no person " + uid);
        }
        int pageNo = 1;
        try {
            pageNo = Math.max(1, Integer.parseInt(String.valueOf(params.getOrDefault("pageNo", "1"))));
        } catch (NumberFormatException ignored) {
            // Not a number: the first page.
        }
        String nodeKey = params.getString("nodeKey");
        JSONObject root;
        if (HOME_NODE.equals(nodeKey)) {
            root = home(person);
        } else if (VIDEO_NODE.equals(nodeKey)) {
            root = videos(person, pageNo, baseUrl);
        } else if (ALBUM_NODE.equals(nodeKey)) {
            root = albums(person, baseUrl);
        } else {
            return failure(api, version, "FAIL_BIZ_NODE_NOT_FOUND", "no node " + nodeKey);
        }
        JSONObject wrapped = new JSONObject(true);
        wrapped.put("msCode", PERSON_MS_CODE);
        wrapped.put("success", true);
        wrapped.put("data", root);
        JSONObject answer = new JSONObject(true);
        answer.put(PERSON_MS_CODE, wrapped);
        return success(api, version, answer);
    }

    /**
     * The home page: a level -1 root (data: title, the person's name) whose header holds the
     * header card (17004, its item the person's header data) and whose level 0 children are the
     * tabs (the video tab).
     */
    private JSONObject home(JSONObject person) {
        String uid = person.getString("uid");
        boolean followed = follows.follows(uid);
        long followers = person.getLongValue("followerNum") + (followed ? 1 : 0);
        JSONObject header = new JSONObject(true);
        header.put("uid", uid);
        header.put("uidEncode", uid);
        header.put("nickName", person.getString("nickName"));
        header.put("description", person.getString("description"));
        header.put("gender", person.getIntValue("gender"));
        header.put("age", person.getString("age"));
        header.put("ipLocation", person.getString("ipLocation"));
        header.put("likeNum", person.getIntValue("likeNum"));
        header.put("likeNumFormat", count(person.getLongValue("likeNum")));
        header.put("followerNum", followers);
        header.put("followerNumFormat", count(followers));
        header.put("followingNum", person.getLongValue("followingNum"));
        header.put("followingNumFormat", count(person.getLongValue("followingNum")));
        JSONObject follow = new JSONObject(true);
        follow.put("id", uid);
        follow.put("isFollow", followed);
        header.put("follow", follow);
        JSONArray items = new JSONArray();
        items.add(node(71001, 3, 17004, header));
        JSONObject card = node(71002, 2, 17004, new JSONObject(true));
        card.put("nodes", items);
        JSONArray cards = new JSONArray();
        cards.add(card);
        JSONObject module = node(71003, 1, 15001, new JSONObject(true));
        module.put("nodes", cards);
        JSONArray modules = new JSONArray();
        modules.add(module);
        JSONObject headerNode = node(71004, 0, 0, new JSONObject(true));
        headerNode.put("nodes", modules);

        JSONObject tabData = new JSONObject(true);
        tabData.put("title", "视频");
        tabData.put("nodeKey", VIDEO_NODE);
        tabData.put("type", "YW_ZPD_VIDEO_MIX");
        tabData.put("checked", true);
        JSONArray tabs = new JSONArray();
        tabs.add(node(71005, 0, 0, tabData));

        JSONObject rootData = new JSONObject(true);
        rootData.put("title", person.getString("nickName"));
        rootData.put("uid", uid);
        JSONObject root = node(71000, -1, 0, rootData);
        root.put("header", headerNode);
        root.put("nodes", tabs);
        return root;
    }

    /** A page of the person's videos: one module whose card (17021) holds them (items 17021). */
    private JSONObject videos(JSONObject person, int pageNo, String baseUrl) {
        JSONArray ids = person.getJSONArray("videos");
        int from = (pageNo - 1) * VIDEO_PAGE_SIZE;
        int to = Math.min(ids.size(), from + VIDEO_PAGE_SIZE);
        JSONArray items = new JSONArray();
        for (int i = from; i < to; i++) {
            JSONObject video = video(ids.getString(i));
            if (video != null) {
                items.add(node(72100 + i, 3, 17021, item(video.getString("title"), video.getString("subtitle"),
                        video.getString("summary"), video, baseUrl)));
            }
        }
        JSONObject root = list(72000, 17021, "视频", items);
        root.put("more", to < ids.size());
        return root;
    }

    /** The person's albums: one module whose card (17022) holds them (items 17022, opening the first video). */
    private JSONObject albums(JSONObject person, String baseUrl) {
        JSONArray albums = person.getJSONArray("albums");
        JSONArray items = new JSONArray();
        for (int i = 0; albums != null && i < albums.size(); i++) {
            JSONObject album = albums.getJSONObject(i);
            JSONArray ids = album.getJSONArray("videos");
            JSONObject first = ids == null || ids.isEmpty() ? null : video(ids.getString(0));
            if (first != null) {
                items.add(node(73100 + i, 3, 17022, item(album.getString("title"), ids.size() + " videos",
                        null, first, baseUrl)));
            }
        }
        return list(73000, 17022, "全部内容", items);
    }

    private static JSONObject list(int id, int cardType, String title, JSONArray items) {
        JSONObject cardData = new JSONObject(true);
        cardData.put("title", title);
        JSONObject card = node(id + 2, 2, cardType, cardData);
        card.put("nodes", items);
        JSONArray cards = new JSONArray();
        cards.add(card);
        JSONObject module = node(id + 1, 1, 15001, new JSONObject(true));
        module.put("nodes", cards);
        JSONArray modules = new JSONArray();
        modules.add(module);
        JSONObject root = node(id, 0, 0, new JSONObject(true));
        root.put("nodes", modules);
        return root;
    }

    /** An item that opens the video's play link. */
    private static JSONObject item(String title, String subtitle, String summary, JSONObject video, String baseUrl) {
        JSONObject action = new JSONObject(true);
        action.put("type", "JUMP_TO_NATIVE");
        action.put("value", "youku://play?vid=" + video.getString("id") + "&showid=" + video.getString("showId"));
        JSONObject itemData = new JSONObject(true);
        itemData.put("title", title);
        itemData.put("subtitle", subtitle);
        if (summary != null) {
            itemData.put("summary", summary);
        }
        itemData.put("img", baseUrl + "/img/" + video.getString("color") + "/480x270.png");
        itemData.put("action", action);
        return itemData;
    }

    /** A count as the header shows it: up to 9999 as is, then in 万 (10^4) and 亿 (10^8), one decimal cut. */
    static String count(long n) {
        if (n < 10000) {
            return String.valueOf(n);
        }
        if (n < 100000000) {
            return (n / 10000) + "." + (n % 10000) / 1000 + "万";
        }
        return (n / 100000000) + "." + (n % 100000000) / 10000000 + "亿";
    }

    static JSONObject person(JSONObject dataSet, String uid) {
        JSONArray persons = dataSet.getJSONArray("persons");
        for (int i = 0; uid != null && persons != null && i < persons.size(); i++) {
            if (uid.equals(persons.getJSONObject(i).getString("uid"))) {
                return persons.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject video(String id) {
        for (Object o : dataSet.getJSONArray("videos")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject params(JSONObject data) {
        Object raw = data.get("params");
        try {
            return raw instanceof JSONObject ? (JSONObject) raw : raw == null ? null : JSON.parseObject(raw.toString());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
