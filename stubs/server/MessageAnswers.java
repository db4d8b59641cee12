// Stand-in for the message centre's and the chat search's gateway calls, part of GatewayServer:
// the IM service (yktalk: chats, their settings, privacy, sending), the message centre's session
// list (mobilemsg), following a user or a person (the follows every page reads: the chats and the
// personal channel's header) and the chat bot's conversation open. Answers are worked out from the
// request and from data.json's "im" (account, users, sessions, messages, settings, privacy,
// follows), "persons" and "chatBot"; writes (a sent message, a chat or account setting, privacy,
// follow) change what later reads return, for the life of the server. The signed-in account is the
// one a call names (ytid) or else data.json's "im"."account".
package server;

import static server.GatewayServer.failure;
import static server.GatewayServer.success;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MessageAnswers {
    static final String CHAT_LIST = "mtop.youku.mobilemsg.chat.list";
    static final String ALL_READ = "mtop.youku.mobilemsg.allMsg.read";
    static final String CHAT_QUERY = "mtop.youku.yktalk.chat.query";
    static final String CHAT_UPDATE = "mtop.youku.yktalk.chat.update";
    static final String SETTING_GET = "mtop.youku.yktalk.account.setting.get";
    static final String SETTING_UPDATE = "mtop.youku.yktalk.account.setting.update";
    static final String SETTING_MINE = "mtop.youku.yktalk.account.setting.mine.query";
    static final String PRIVACY_GET = "mtop.youku.yktalk.account.privacy.get";
    static final String PRIVACY_UPDATE = "mtop.youku.yktalk.account.privacy.update";
    static final String MESSAGE_SEND = "mtop.youku.yktalk.message.send";
    static final String IS_FOLLOW = "mtop.youku.follow.batchIsFollow";
    static final String FOLLOW = "mtop.tudou.subscribe.relation.relationservicemtop.create";
    static final String UNFOLLOW = "mtop.tudou.subscribe.relation.relationservicemtop.delete";
    static final String BOT_OPEN = "mtop.youku.chat.bot.chat.open";

    private static final Set<String> APIS = new HashSet<>(Arrays.asList(CHAT_LIST, ALL_READ, CHAT_QUERY,
            CHAT_UPDATE, SETTING_GET, SETTING_UPDATE, SETTING_MINE, PRIVACY_GET, PRIVACY_UPDATE, MESSAGE_SEND,
            IS_FOLLOW, FOLLOW, UNFOLLOW, BOT_OPEN));
    /** The setting switches an account keeps about another ("0" off, "1" on). */
    private static final String[] SWITCHES = {"silentSwitch", "shieldSwitch", "topSwitch", "foldSwitch"};

    private final JSONObject dataSet;
    /** The data set's "im" (empty when it has none). */
    private JSONObject im;
    private String account;
    /** The sessions: members (two account ids), priority, noticeMute, unread (the account's). */
    private List<JSONObject> sessions;
    /** The messages, oldest first: from, to, text, ts. */
    private List<JSONObject> messages;
    /** What the account set about each other account: blocked and the switches. */
    private Map<String, JSONObject> settings;
    private int privacyLevel;
    /** Follower and followee ids, as "a>b". */
    private Set<String> follows;
    private int botChats;

    MessageAnswers(JSONObject dataSet) {
        this.dataSet = dataSet;
    }

    boolean handles(String api) {
        return APIS.contains(api) || FOLLOW.equalsIgnoreCase(api) || UNFOLLOW.equalsIgnoreCase(api);
    }

    synchronized JSONObject answer(String api, String version, JSONObject request, String baseUrl) {
        if (FOLLOW.equalsIgnoreCase(api) || UNFOLLOW.equalsIgnoreCase(api)) {
            // the chats ask in 1.0, the personal channel's follow button (RelationServiceMTOP) in 1.1
            load();
            return follow(api, version, request.getString("target_id"), FOLLOW.equalsIgnoreCase(api));
        }
        if (!"1.0".equals(version)) {
            return failure(api, version, "FAIL_SYS_API_NOT_FOUNDED", "API not found: " + api + " " + version);
        }
        load();
        String caller = request.getString("ytid");
        caller = caller == null || caller.isEmpty() ? account : caller;
        switch (api) {
            case CHAT_LIST:
                return success(api, version, chatList(caller));
            case ALL_READ:
                for (JSONObject session : sessions) {
                    if (session.getJSONArray("members").contains(caller)) {
                        session.put("unread", 0);
                    }
                }
                return success(api, version, new JSONObject());
            case CHAT_QUERY:
                return success(api, version, chatQuery(request.getJSONArray("chatIdList"), baseUrl));
            case CHAT_UPDATE:
                return chatUpdate(api, version, request.getJSONArray("updateDataList"));
            case SETTING_GET:
                return success(api, version, settingGet(request.getString("targetAccountId"), baseUrl));
            case SETTING_UPDATE:
                return settingUpdate(api, version, request);
            case SETTING_MINE:
                return success(api, version, blockedList(request, baseUrl));
            case PRIVACY_GET: {
                JSONObject data = new JSONObject(true);
                data.put("msgSenderConstraintLevel", privacyLevel);
                return success(api, version, data);
            }
            case PRIVACY_UPDATE:
                return privacyUpdate(api, version, request);
            case MESSAGE_SEND:
                return send(api, version, request);
            case IS_FOLLOW:
                return success(api, version, isFollow(request.getString("obj_id_list")));
            default:
                return success(api, version, botOpen(request));
        }
    }

    /** Copies data.json's "im" into the server's state the first time it is asked. */
    private void load() {
        if (sessions != null) {
            return;
        }
        im = dataSet.getJSONObject("im");
        im = im == null ? new JSONObject() : im;
        account = im.getString("account");
        sessions = copies(im.getJSONArray("sessions"));
        messages = copies(im.getJSONArray("messages"));
        settings = new HashMap<>();
        for (JSONObject setting : copies(im.getJSONArray("settings"))) {
            settings.put(setting.getString("target"), setting);
        }
        privacyLevel = im.getIntValue("privacy");
        follows = new LinkedHashSet<>();
        JSONArray pairs = im.getJSONArray("follows");
        for (int i = 0; pairs != null && i < pairs.size(); i++) {
            follows.add(pairs.getJSONArray(i).getString(0) + ">" + pairs.getJSONArray(i).getString(1));
        }
    }

    private static List<JSONObject> copies(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            list.add(array.getJSONObject(i).clone());
        }
        return list;
    }

    private JSONObject user(String id) {
        JSONArray users = im.getJSONArray("users");
        for (int i = 0; id != null && users != null && i < users.size(); i++) {
            if (id.equals(users.getJSONObject(i).getString("id"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject session(String a, String b) {
        for (JSONObject session : sessions) {
            JSONArray members = session.getJSONArray("members");
            if ((members.getString(0).equals(a) && members.getString(1).equals(b))
                    || (members.getString(0).equals(b) && members.getString(1).equals(a))) {
                return session;
            }
        }
        return null;
    }

    private static String other(JSONObject session, String self) {
        JSONArray members = session.getJSONArray("members");
        return members.getString(0).equals(self) ? members.getString(1) : members.getString(0);
    }

    /** The messages between a and b, oldest first. */
    private List<JSONObject> between(String a, String b) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : messages) {
            String from = message.getString("from");
            String to = message.getString("to");
            if ((from.equals(a) && to.equals(b)) || (from.equals(b) && to.equals(a))) {
                list.add(message);
            }
        }
        return list;
    }

    private JSONObject setting(String target) {
        JSONObject setting = settings.get(target);
        if (setting == null) {
            setting = new JSONObject(true);
            setting.put("target", target);
            settings.put(target, setting);
        }
        return setting;
    }

    private String switchOf(String target, String key) {
        JSONObject setting = settings.get(target);
        return setting != null && setting.getIntValue(key) == 1 ? "1" : "0";
    }

    // ---- the message centre's list ----

    /**
     * {data: {top, list, foldChatDto}}: the caller's sessions as items (counterpart id, last
     * update, priority); pinned ones (priority above 0) in top, those the caller folded (foldSwitch)
     * in the fold group, with their unread count and the data set's pop interval.
     */
    private JSONObject chatList(String caller) {
        JSONArray top = new JSONArray();
        JSONArray list = new JSONArray();
        JSONArray folded = new JSONArray();
        long foldTs = 0;
        int foldUnread = 0;
        for (JSONObject session : sessions) {
            if (!session.getJSONArray("members").contains(caller)) {
                continue;
            }
            String counterpartId = other(session, caller);
            List<JSONObject> history = between(caller, counterpartId);
            long ts = history.isEmpty() ? 0 : history.get(history.size() - 1).getLongValue("ts");
            JSONObject counterpart = new JSONObject(true);
            counterpart.put("id", counterpartId);
            JSONObject item = new JSONObject(true);
            item.put("counterpart", counterpart);
            item.put("lastUpdateTs", ts);
            item.put("priority", 1 + session.getIntValue("priority"));
            if ("1".equals(switchOf(counterpartId, "foldSwitch"))) {
                folded.add(item);
                foldTs = Math.max(foldTs, ts);
                foldUnread += session.getIntValue("unread");
            } else if (session.getIntValue("priority") > 0) {
                top.add(item);
            } else {
                list.add(item);
            }
        }
        JSONObject fold = new JSONObject(true);
        fold.put("messageTitle", im.getString("foldTitle"));
        fold.put("lastUpdateTs", foldTs);
        fold.put("redCnt", foldUnread);
        fold.put("foldList", folded);
        fold.put("popIntervalMinutes", im.getLong("foldPopIntervalMinutes"));
        JSONObject lists = new JSONObject(true);
        lists.put("top", top);
        lists.put("list", list);
        lists.put("foldChatDto", fold);
        JSONObject data = new JSONObject(true);
        data.put("data", lists);
        return data;
    }

    // ---- chats ----

    /**
     * {chatEntityList}: the chats of the asked ids (namespace_bizType_chatType_self_selfType_
     * target_targetType) that have a session: named after the other side, with its last message,
     * unread count, pin (priority) and mute.
     */
    private JSONObject chatQuery(JSONArray chatIds, String baseUrl) {
        JSONArray chats = new JSONArray();
        for (int i = 0; chatIds != null && i < chatIds.size(); i++) {
            String chatId = chatIds.getString(i);
            String[] parts = chatId == null ? new String[0] : chatId.split("_");
            if (parts.length < 7 || !parts[2].matches("\\d+")) {
                continue;
            }
            JSONObject session = session(parts[3], parts[5]);
            if (session == null) {
                continue;
            }
            JSONObject target = user(parts[5]);
            JSONObject chat = new JSONObject(true);
            chat.put("chatId", chatId);
            chat.put("chatName", target == null ? parts[5] : target.getString("name"));
            chat.put("chatThumb", target == null ? null : imageUrl(baseUrl, target.getString("color")));
            chat.put("chatType", Integer.parseInt(parts[2]));
            List<JSONObject> history = between(parts[3], parts[5]);
            if (!history.isEmpty()) {
                JSONObject last = history.get(history.size() - 1);
                chat.put("lastMsg", messageEntity(chatId, last, messages.indexOf(last), history.size()));
                chat.put("lastUpdateTs", last.getLongValue("ts"));
            }
            chat.put("noticeMute", session.getIntValue("noticeMute"));
            chat.put("priority", session.getIntValue("priority"));
            chat.put("unreadNum", session.getIntValue("unread"));
            chats.add(chat);
        }
        JSONObject data = new JSONObject(true);
        data.put("chatEntityList", chats);
        return data;
    }

    private static JSONObject messageEntity(String chatId, JSONObject message, int index, int seq) {
        JSONObject content = new JSONObject(true);
        content.put("text", message.getString("text"));
        JSONObject entity = new JSONObject(true);
        entity.put("chatId", chatId);
        entity.put("messageId", "m" + (index + 1));
        entity.put("chatSeqId", seq);
        entity.put("msgContent", content.toJSONString());
        entity.put("msgContentType", 1);
        entity.put("msgTemplateId", 1);
        entity.put("msgSentTs", message.getLongValue("ts"));
        entity.put("senderId", message.getString("from"));
        entity.put("senderType", 1);
        return entity;
    }

    /** Each update names a chat: readSeqId marks it read, priority pins it, noticeMute mutes it. */
    private JSONObject chatUpdate(String api, String version, JSONArray updates) {
        for (int i = 0; updates != null && i < updates.size(); i++) {
            JSONObject update = updates.getJSONObject(i);
            String[] parts = String.valueOf(update.getString("chatId")).split("_");
            JSONObject session = parts.length < 7 ? null : session(parts[3], parts[5]);
            if (session == null) {
                return failure(api, version, "FAIL_BIZ_CHAT_NOT_FOUND", "no chat " + update.getString("chatId"));
            }
            if (update.containsKey("readSeqId")) {
                session.put("unread", 0);
            }
            if (update.getInteger("priority") != null) {
                session.put("priority", update.getIntValue("priority"));
            }
            if (update.getInteger("noticeMute") != null) {
                session.put("noticeMute", update.getIntValue("noticeMute"));
            }
        }
        return success(api, version, new JSONObject());
    }

    // ---- account settings ----

    /**
     * What the account set about the target: blocked, and (errCode 0) data.accountInfo with the
     * target's name, picture and intro and the switches as "0" / "1".
     */
    private JSONObject settingGet(String targetId, String baseUrl) {
        JSONObject target = user(targetId);
        JSONObject info = new JSONObject(true);
        info.put("name", target == null ? targetId : target.getString("name"));
        info.put("avatar", target == null ? null : imageUrl(baseUrl, target.getString("color")));
        info.put("desc", target == null ? null : target.getString("intro"));
        for (String key : SWITCHES) {
            info.put(key, switchOf(targetId, key));
        }
        JSONObject wrap = new JSONObject(true);
        wrap.put("accountInfo", info);
        JSONObject data = new JSONObject(true);
        data.put("errCode", 0);
        JSONObject setting = settings.get(targetId);
        data.put("blocked", setting == null ? 0 : setting.getIntValue("blocked"));
        data.put("data", wrap);
        return data;
    }

    /** Sets what the request carries (blocked, a switch) about the target; errCode true. */
    private JSONObject settingUpdate(String api, String version, JSONObject request) {
        String targetId = request.getString("targetAccountId");
        if (targetId == null || targetId.isEmpty()) {
            return failure(api, version, "FAIL_BIZ_PARAM_ERROR", "no targetAccountId");
        }
        JSONObject setting = setting(targetId);
        if (request.getInteger("blocked") != null) {
            setting.put("blocked", request.getIntValue("blocked"));
        }
        for (String key : SWITCHES) {
            if (request.getInteger(key) != null) {
                setting.put(key, request.getIntValue(key));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("errCode", true);
        return success(api, version, data);
    }

    /** The accounts the account blocked (settingState 1), a page of size from offset. */
    private JSONObject blockedList(JSONObject request, String baseUrl) {
        List<String> blocked = new ArrayList<>();
        for (JSONObject setting : settings.values()) {
            if (setting.getIntValue("blocked") == 1) {
                blocked.add(setting.getString("target"));
            }
        }
        int offset = Math.max(0, request.getIntValue("offset"));
        int size = request.getIntValue("size") > 0 ? request.getIntValue("size") : blocked.size();
        JSONArray items = new JSONArray();
        for (int i = offset; i < blocked.size() && i < offset + size; i++) {
            JSONObject target = user(blocked.get(i));
            JSONObject info = new JSONObject(true);
            info.put("accountId", blocked.get(i));
            info.put("name", target == null ? blocked.get(i) : target.getString("name"));
            info.put("profilePicture", target == null ? null : imageUrl(baseUrl, target.getString("color")));
            info.put("intro", target == null ? null : target.getString("intro"));
            JSONObject item = new JSONObject(true);
            item.put("accountInfo", info);
            items.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("itemList", items);
        data.put("hasMore", offset + size < blocked.size());
        return data;
    }

    /** Who may send the account private messages: 1 everyone, 2 whom it follows, 3 nobody. */
    private JSONObject privacyUpdate(String api, String version, JSONObject request) {
        int level = request.getIntValue("msgSenderConstraintLevel");
        if (level < 1 || level > 3) {
            return failure(api, version, "FAIL_BIZ_PARAM_ERROR", "no level " + level);
        }
        privacyLevel = level;
        JSONObject data = new JSONObject(true);
        data.put("resp", true);
        return success(api, version, data);
    }

    // ---- sending ----

    /**
     * A message of the chat (its id names sender and receiver): refused when the receiver lets
     * only those it follows write (privacy 2) and does not follow the sender, or lets nobody write
     * (3); else kept as the chat's latest (a new chat gets a session).
     */
    private JSONObject send(String api, String version, JSONObject request) {
        String chatId = request.getString("chatId");
        String[] parts = chatId == null ? new String[0] : chatId.split("_");
        if (parts.length < 7) {
            return failure(api, version, "FAIL_BIZ_CHAT_NOT_FOUND", "no chat " + chatId);
        }
        String from = parts[3];
        String to = parts[5];
        JSONObject receiver = user(to);
        int level = to.equals(account) ? privacyLevel : receiver == null ? 1 : Math.max(1, receiver.getIntValue("privacy"));
        if (level == 3 || (level == 2 && !follows.contains(to + ">" + from))) {
            return failure(api, version, "FAIL_BIZ_PRIVACY_REFUSED", to + " takes no messages from " + from);
        }
        String text;
        try {
            text = JSON.parseObject(request.getString("msgContent")).getString("text");
        } catch (RuntimeException e) {
            text = null;
        }
        if (text == null) {
            return failure(api, version, "FAIL_BIZ_PARAM_ERROR", "msgContent holds no text");
        }
        if (session(from, to) == null) {
            JSONObject session = new JSONObject(true);
            session.put("members", JSONArray.parseArray("[\"" + from + "\",\"" + to + "\"]"));
            sessions.add(session);
        }
        JSONObject message = new JSONObject(true);
        message.put("from", from);
        message.put("to", to);
        message.put("text", text);
        message.put("ts", System.currentTimeMillis());
        messages.add(message);
        JSONObject data = new JSONObject(true);
        data.put("messageId", request.getString("messageId"));
        return success(api, version, data);
    }

    // ---- following ----

    /** {resultData: {id: whether the account follows it}} for the ids of the list ("[a, b]" or JSON). */
    private JSONObject isFollow(String idList) {
        JSONObject result = new JSONObject(true);
        String list = idList == null ? "" : idList.replace("[", "").replace("]", "").replace("\"", "");
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) {
                result.put(id.trim(), follows.contains(account + ">" + id.trim()));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("resultData", result);
        return data;
    }

    /** Whether the account follows the target. */
    synchronized boolean follows(String targetId) {
        load();
        return follows.contains(account + ">" + targetId);
    }

    private JSONObject follow(String api, String version, String targetId, boolean on) {
        if (targetId == null || targetId.isEmpty()
                || (user(targetId) == null && PersonAnswers.person(dataSet, targetId) == null)) {
            return failure(api, version, "FAIL_BIZ_USER_NOT_FOUND", "no user " + targetId);
        }
        if (on) {
            follows.add(account + ">" + targetId);
        } else {
            follows.remove(account + ">" + targetId);
        }
        JSONObject data = new JSONObject(true);
        data.put("success", true);
        return success(api, version, data);
    }

    // ---- the chat bot ----

    /**
     * Opens a conversation with the data set's chat bot: {data: {chatId (a new one each open),
     * roleId, roleName, extraData: {bottomTips: the bot's suggested questions (titleDTO.title)}}}.
     */
    private JSONObject botOpen(JSONObject request) {
        JSONObject bot = dataSet.getJSONObject("chatBot");
        bot = bot == null ? new JSONObject() : bot;
        botChats++;
        JSONArray tips = new JSONArray();
        JSONArray questions = bot.getJSONArray("questions");
        for (int i = 0; questions != null && i < questions.size(); i++) {
            JSONObject title = new JSONObject(true);
            title.put("title", questions.getString(i));
            JSONObject tip = new JSONObject(true);
            tip.put("titleDTO", title);
            tips.add(tip);
        }
        JSONObject extra = new JSONObject(true);
        extra.put("bottomTips", tips);
        JSONObject chat = new JSONObject(true);
        chat.put("chatId", "bot_" + request.getString("bizId") + "_" + botChats);
        chat.put("roleId", bot.getString("roleId"));
        chat.put("roleName", bot.getString("roleName"));
        chat.put("extraData", extra);
        if (bot.getString("greeting") != null) {
            JSONArray nodes = new JSONArray();
            nodes.add(replyNode(chat.getString("chatId"), bot.getString("greeting")));
            chat.put("dataNodes", nodes);
        }
        JSONObject data = new JSONObject(true);
        data.put("data", chat);
        return data;
    }

    /** A chat page module holding the bot's reply card (type 1151) with the text. */
    private static JSONObject replyNode(String chatId, String text) {
        JSONObject card = new JSONObject(true);
        card.put("content", text);
        card.put("chatId", chatId);
        JSONObject item = new JSONObject(true);
        item.put("level", 3);
        item.put("type", 1151);
        item.put("data", card);
        JSONObject component = new JSONObject(true);
        component.put("level", 2);
        component.put("type", 1151);
        component.put("nodes", Arrays.asList(item));
        JSONObject module = new JSONObject(true);
        module.put("level", 1);
        module.put("nodes", Arrays.asList(component));
        return module;
    }

    // ---- plumbing ----

    private static String imageUrl(String baseUrl, String color) {
        return baseUrl + "/img/" + color + "/96x96.png";
    }
}
