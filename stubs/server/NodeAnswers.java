// Stand-in for the app's gateway server, continued (GatewayServer hands these calls here): the
// find-movie page's search-bar words, the channel editor's channel list, the VIP member centre's
// page, the edu widget's grade list, a role's comment channel and the extra cards of a show's detail
// page, each worked out from the request and the data set (data.json).
package server;

import static server.GatewayServer.failure;
import static server.GatewayServer.success;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class NodeAnswers {
    /** The find-movie page's search-bar words (QueryFetcher). */
    static final String QUERY_WORDS_API = "mtop.relationrecommend.wirelessrecommend.recommend";
    /** The VIP member centre's page (the member centre's BaseRequestBuilder). */
    static final String VIP_CENTER_API = "mtop.youku.vip.vserve.columbus.query";
    /** The edu widget's grade picker (GradeListRequest). */
    static final String GRADE_LIST_API = "mtop.youku.edu.widget.grade.list";
    /** A role's comment channel (CommentChannelFragment). */
    static final String COMMENT_CHANNEL_API = "mtop.youku.columbus.ycp.query";
    /** The page API, which also carries the channel editor's channel list. */
    static final String PAGE_API = "mtop.youku.columbus.gateway.new.execute";

    private NodeAnswers() {
    }

    /** The answer to a call served here, else null (GatewayServer answers it). */
    static JSONObject answer(JSONObject dataSet, String api, String version, JSONObject data, String baseUrl) {
        if (QUERY_WORDS_API.equals(api) && "2.0".equals(version)) {
            return success(api, version, queryWords(dataSet, params(data.get("params"))));
        }
        if (GRADE_LIST_API.equals(api) && "1.0".equals(version)) {
            return success(api, version, gradeList(dataSet));
        }
        if (!"1.0".equals(version)) {
            return null;
        }
        JSONObject params = params(data.get("params"));
        if (params == null) {
            return null;
        }
        String msCode = data.getString("ms_codes");
        JSONObject channelList = dataSet.getJSONObject("channelList");
        if (PAGE_API.equals(api) && channelList != null
                && channelList.getString("nodeKey").equals(params.getString("nodeKey"))) {
            return success(api, version, keyed(msCode, channelList(dataSet, channelList, params)));
        }
        JSONObject vipCenter = dataSet.getJSONObject("vipCenter");
        if (VIP_CENTER_API.equals(api) && vipCenter != null) {
            if (!vipCenter.getJSONArray("nodeKeys").contains(params.getString("nodeKey"))) {
                return failure(api, version, "FAIL_BIZ_NODE_NOT_FOUND", "no member centre node " + params.getString("nodeKey"));
            }
            return success(api, version, keyed(msCode, vipCenter(dataSet, vipCenter, params, baseUrl)));
        }
        JSONObject roleComments = dataSet.getJSONObject("roleComments");
        if (COMMENT_CHANNEL_API.equals(api) && roleComments != null
                && roleComments.getString("nodeKey").equals(params.getString("nodeKey"))) {
            return success(api, version, roleComments(roleComments, params));
        }
        return null;
    }

    // ---- search-bar words ----

    /**
     * {result: [{id, search_id, track_info, word}]}: the data set's hot searches (search.hotWords,
     * video ids) as words, the video titles, at most params.count of them.
     */
    private static JSONObject queryWords(JSONObject dataSet, JSONObject params) {
        int count = params == null ? 10 : params.getIntValue("count");
        JSONArray result = new JSONArray();
        JSONArray hotWords = dataSet.getJSONObject("search").getJSONArray("hotWords");
        for (int i = 0; i < hotWords.size() && result.size() < count; i++) {
            JSONObject video = video(dataSet, hotWords.getString(i));
            if (video == null) {
                continue;
            }
            JSONObject track = new JSONObject(true);
            track.put("word", video.getString("title"));
            track.put("index", result.size());
            JSONObject word = new JSONObject(true);
            word.put("id", video.getString("id"));
            word.put("search_id", "hot-" + video.getString("id"));
            word.put("track_info", track.toJSONString());
            word.put("word", video.getString("title"));
            result.add(word);
        }
        JSONObject data = new JSONObject(true);
        data.put("result", result);
        return data;
    }

    // ---- grade list ----

    /** {gradeGroupList: [{gradeGroupName, gradeList: [{gradeId, gradeName}]}]} from "grades". */
    private static JSONObject gradeList(JSONObject dataSet) {
        JSONArray groups = new JSONArray();
        for (Object o : dataSet.getJSONArray("grades")) {
            JSONObject group = (JSONObject) o;
            JSONArray grades = new JSONArray();
            JSONArray names = group.getJSONArray("grades");
            for (int i = 0; i < names.size(); i++) {
                JSONObject grade = new JSONObject(true);
                grade.put("gradeId", group.getString("firstId") == null ? String.valueOf(i + 1)
                        : String.valueOf(group.getIntValue("firstId") + i));
                grade.put("gradeName", names.getString(i));
                grades.add(grade);
            }
            JSONObject gradeGroup = new JSONObject(true);
            gradeGroup.put("gradeGroupName", group.getString("name"));
            gradeGroup.put("gradeList", grades);
            groups.add(gradeGroup);
        }
        JSONObject data = new JSONObject(true);
        data.put("gradeGroupList", groups);
        return data;
    }

    // ---- channel editor ----

    /**
     * The channel list: a level -1 root, one level 0 node, and two groups (level 1, titled): the
     * user's channels, then the others, each holding one level 2 node (categories, isCommon) whose
     * level 3 children are the channels (title, category, action JUMP_TO_CHANNEL with the key). The
     * user's channels are the keys of bizContext.userNodeKeys that the catalogue (the home
     * channels and channelList.channels) knows, in that order; without any, the home channels. The
     * selection channel, when among them, is fixed.
     */
    private static JSONObject channelList(JSONObject dataSet, JSONObject channelList, JSONObject params) {
        List<JSONObject> catalogue = new ArrayList<>();
        for (Object o : dataSet.getJSONArray("channels")) {
            catalogue.add((JSONObject) o);
        }
        for (Object o : channelList.getJSONArray("channels")) {
            catalogue.add((JSONObject) o);
        }
        Set<String> mine = new LinkedHashSet<>();
        JSONObject bizContext = params(params.get("bizContext"));
        String userKeys = bizContext == null ? null : bizContext.getString("userNodeKeys");
        if (userKeys != null) {
            for (String key : userKeys.split(",")) {
                if (channel(catalogue, key.trim()) != null) {
                    mine.add(key.trim());
                }
            }
        }
        if (mine.isEmpty()) {
            for (Object o : dataSet.getJSONArray("channels")) {
                mine.add(((JSONObject) o).getString("channelKey"));
            }
        }
        JSONArray mineNodes = new JSONArray();
        for (String key : mine) {
            mineNodes.add(channelEntry(channel(catalogue, key), channelList.getString("mineCategory")));
        }
        JSONArray otherNodes = new JSONArray();
        for (JSONObject channel : catalogue) {
            if (!mine.contains(channel.getString("channelKey"))) {
                otherNodes.add(channelEntry(channel, channelList.getString("otherCategory")));
            }
        }
        JSONArray groups = new JSONArray();
        groups.add(channelGroup(channelList.getString("mineTitle"), channelList.getString("mineCategory"), true, mineNodes));
        groups.add(channelGroup(channelList.getString("otherTitle"), channelList.getString("otherCategory"), false, otherNodes));
        JSONObject top = node(0, new JSONObject(true), groups);
        JSONArray tops = new JSONArray();
        tops.add(top);
        return node(-1, new JSONObject(true), tops);
    }

    private static JSONObject channel(List<JSONObject> catalogue, String key) {
        for (JSONObject channel : catalogue) {
            if (channel.getString("channelKey").equals(key)) {
                return channel;
            }
        }
        return null;
    }

    private static JSONObject channelEntry(JSONObject channel, String category) {
        JSONObject extra = new JSONObject(true);
        extra.put("channelKey", channel.getString("channelKey"));
        JSONObject action = new JSONObject(true);
        action.put("type", "JUMP_TO_CHANNEL");
        action.put("value", channel.getString("channelKey"));
        action.put("extra", extra);
        JSONObject data = new JSONObject(true);
        data.put("title", channel.getString("title"));
        data.put("category", category);
        data.put("type", channel.getString("type") == null ? "DEFAULT" : channel.getString("type"));
        data.put("isFixed", channel.getBooleanValue("isSelection") ? 1 : 0);
        data.put("action", action);
        return node(3, data, new JSONArray());
    }

    private static JSONObject channelGroup(String title, String category, boolean common, JSONArray channels) {
        JSONObject innerData = new JSONObject(true);
        innerData.put("categories", category);
        innerData.put("isCommon", common);
        JSONArray inner = new JSONArray();
        inner.add(node(2, innerData, channels));
        JSONObject data = new JSONObject(true);
        data.put("title", title);
        return node(1, data, inner);
    }

    // ---- VIP member centre ----

    /**
     * The member centre: a level -1 root whose one level 0 node (checked) holds a module (level 1,
     * type 15001) per entry of vipCenter.modules, each with one card (level 2, the module's
     * component) whose items (level 3, the module's item type) are notices {data: {title,
     * actionText, icon, action}}: the module's own "notices" (text and link), or, for "paidVideos", the data
     * set's paid videos, each opening its play page. params.pageNo pages the modules by pageSize.
     */
    private static JSONObject vipCenter(JSONObject dataSet, JSONObject vipCenter, JSONObject params, String baseUrl) {
        int pageNo = Math.max(1, params.getIntValue("pageNo"));
        int pageSize = Math.max(1, vipCenter.getIntValue("pageSize"));
        JSONArray modules = vipCenter.getJSONArray("modules");
        int from = (pageNo - 1) * pageSize;
        int to = Math.min(modules.size(), from + pageSize);
        JSONArray moduleNodes = new JSONArray();
        for (int m = from; m < to; m++) {
            JSONObject module = modules.getJSONObject(m);
            JSONArray items = new JSONArray();
            if (module.getBooleanValue("paidVideos")) {
                for (Object o : dataSet.getJSONArray("videos")) {
                    JSONObject video = (JSONObject) o;
                    if (video.getBooleanValue("paid")) {
                        items.add(notice(module, 70000 + m * 100 + 11 + items.size(), video.getString("title") + " · " + video.getString("subtitle"),
                                module.getString("actionText"), video.getString("color"),
                                "youku://play?vid=" + video.getString("id") + "&showid=" + video.getString("showId"), baseUrl));
                    }
                }
            } else {
                for (Object o : module.getJSONArray("notices")) {
                    JSONObject notice = (JSONObject) o;
                    items.add(notice(module, 70000 + m * 100 + 11 + items.size(), notice.getString("title"), notice.getString("actionText"),
                            notice.getString("color"), notice.getString("link"), baseUrl));
                }
            }
            JSONObject cardData = new JSONObject(true);
            cardData.put("title", module.getString("title"));
            JSONObject card = typed(70000 + m * 100 + 1, 2, module.getIntValue("component"), cardData, items);
            JSONArray cards = new JSONArray();
            cards.add(card);
            JSONObject moduleData = new JSONObject(true);
            moduleData.put("title", module.getString("title"));
            moduleNodes.add(typed(70000 + m * 100, 1, 15001, moduleData, cards));
        }
        JSONObject tabData = new JSONObject(true);
        tabData.put("title", vipCenter.getString("title"));
        tabData.put("nodeKey", params.getString("nodeKey"));
        tabData.put("checked", true);
        JSONObject tab = node(0, tabData, moduleNodes);
        tab.put("more", to < modules.size());
        JSONArray tabs = new JSONArray();
        tabs.add(tab);
        return node(-1, new JSONObject(true), tabs);
    }

    private static JSONObject notice(JSONObject module, int id, String title, String actionText, String color, String link, String baseUrl) {
        JSONObject action = new JSONObject(true);
        action.put("type", "JUMP_TO_NATIVE");
        action.put("value", link);
        JSONObject data = new JSONObject(true);
        data.put("title", title);
        data.put("actionText", actionText);
        data.put("icon", baseUrl + "/img/" + color + "/96x96.png");
        data.put("action", action);
        // the card reads its fields from the item's "data" part
        JSONObject item = new JSONObject(true);
        item.put("data", data);
        return typed(id, 3, module.getIntValue("item"), item, null);
    }

    // ---- a role's comments ----

    /**
     * A role's comment channel, its page node itself (level 0, not keyed by msCode, as the comment
     * list's loader reads it): one module (level 1) whose card (level 2, roleComments.component)
     * holds the comments of roleComments.comments whose roleId is params.roleId (level 3,
     * roleComments.item: {commentId, roleId, content: {text}, publisher: {nickName}}, as the comment
     * cards read them). The page's global part (globalContext) comes only when params.updateGlobal
     * is not "0".
     */
    private static JSONObject roleComments(JSONObject roleComments, JSONObject params) {
        long roleId = params.getLongValue("roleId");
        JSONArray items = new JSONArray();
        for (Object o : roleComments.getJSONArray("comments")) {
            JSONObject comment = (JSONObject) o;
            if (comment.getLongValue("roleId") == roleId) {
                JSONObject data = new JSONObject(true);
                data.put("commentId", comment.getLongValue("id"));
                data.put("roleId", roleId);
                data.put("content", new JSONObject(true).fluentPut("text", comment.getString("content")));
                data.put("publisher", new JSONObject(true).fluentPut("nickName", comment.getString("userName")));
                items.add(typed(80011 + items.size(), 3, roleComments.getIntValue("item"), data, null));
            }
        }
        JSONArray cards = new JSONArray();
        cards.add(typed(80001, 2, roleComments.getIntValue("component"), new JSONObject(true), items));
        JSONArray modules = new JSONArray();
        modules.add(typed(80000, 1, 15001, new JSONObject(true), cards));
        JSONObject pageData = new JSONObject(true);
        pageData.put("nodeKey", params.getString("nodeKey"));
        if (!"0".equals(params.getString("updateGlobal"))) {
            JSONObject globalContext = new JSONObject(true);
            globalContext.put("roleId", roleId);
            globalContext.put("commentCount", items.size());
            pageData.put("globalContext", globalContext);
        }
        return typed(8000, 0, 0, pageData, modules);
    }

    // ---- a show's detail page ----

    /**
     * The detail page's extra cards of the video's show ("detailCards": {showIds, type, videos}):
     * a card (level 2) of the card's type holding one item (level 3) per video {vid, title, img}.
     */
    static JSONArray detailCards(JSONObject dataSet, JSONObject video, String baseUrl) {
        JSONArray cards = new JSONArray();
        JSONArray detailCards = dataSet.getJSONArray("detailCards");
        for (int c = 0; detailCards != null && c < detailCards.size(); c++) {
            JSONObject detailCard = detailCards.getJSONObject(c);
            if (!detailCard.getJSONArray("showIds").contains(video.getString("showId"))) {
                continue;
            }
            JSONArray items = new JSONArray();
            for (Object id : detailCard.getJSONArray("videos")) {
                JSONObject shown = video(dataSet, (String) id);
                JSONObject data = new JSONObject(true);
                data.put("vid", shown.getString("id"));
                data.put("title", shown.getString("title"));
                data.put("img", baseUrl + "/img/" + shown.getString("color") + "/480x270.png");
                items.add(typed(900 + c * 10 + 1 + items.size(), 3, detailCard.getIntValue("type"), data, null));
            }
            cards.add(typed(900 + c * 10, 2, detailCard.getIntValue("type"), new JSONObject(true), items));
        }
        return cards;
    }

    // ---- plumbing ----

    /** A JSON object given as an object or as a JSON string; null when neither. */
    private static JSONObject params(Object raw) {
        if (raw instanceof JSONObject) {
            return (JSONObject) raw;
        }
        if (raw == null) {
            return new JSONObject();
        }
        try {
            return JSON.parseObject(raw.toString());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JSONObject video(JSONObject dataSet, String id) {
        for (Object o : dataSet.getJSONArray("videos")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject node(int level, JSONObject data, JSONArray children) {
        JSONObject node = new JSONObject(true);
        node.put("level", level);
        node.put("data", data);
        if (children != null) {
            node.put("nodes", children);
        }
        return node;
    }

    private static JSONObject typed(int id, int level, int type, JSONObject data, JSONArray children) {
        JSONObject node = node(level, data, children);
        node.put("id", id);
        node.put("type", type);
        return node;
    }

    /** {msCode: {msCode, success, data: root}}, as the page loaders unwrap it. */
    private static JSONObject keyed(String msCode, JSONObject root) {
        JSONObject wrapped = new JSONObject(true);
        wrapped.put("msCode", msCode);
        wrapped.put("success", true);
        wrapped.put("data", root);
        JSONObject data = new JSONObject(true);
        data.put(msCode, wrapped);
        return data;
    }
}
