// Stand-in for the app's gateway server, its user side (part of GatewayServer): the personal-info
// page's profile, review state, NFT avatar and profile edits; the watch-together room's info,
// user list, play-status ask and user agreement; the live cashier's U-jewel balance; and the cast
// helper's guide row. Answers are worked out from the request and data.json ("visitor", "users",
// "rooms", "cashier", "castGuides", "im"). A caller is known by the device id that its request's
// system_info or deviceContext carries: each device is a visitor whose profile starts from
// data.json's "visitor" and keeps its edits, and whose wallet is empty. A call that carries the
// account's session (GatewayServer.signedIn()) is the signed-in account's, data.json's "im"
// account: its profile calls read and edit the account's profile, and the child information
// (babyinfo get and save) is kept for it. Exchanging U-jewels is a payment and is refused.
package server;

import static server.GatewayServer.failure;
import static server.GatewayServer.imageUrl;
import static server.GatewayServer.success;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UserAnswers {
    public static final String PROFILE_API = "mtop.youku.ucenter.user.profile.get";
    public static final String PROFILE_STATUS_API = "mtop.youku.ucenter.user.status.get";
    public static final String NFT_AVATAR_API = "mtop.youku.ucenter.nft.avatar.get";
    public static final String PROFILE_UPDATE_API = "mtop.youku.ucenter.user.profile.update";
    public static final String AVATAR_UPLOAD_API = "mtop.youku.ucenter.avatar.upload";
    public static final String ROOM_INFO_API = "mtop.youku.im.chatroom.room.info";
    public static final String ROOM_USERS_API = "mtop.youku.im.chatroom.user.list";
    public static final String AGREEMENT_CHECK_API = "mtop.youku.im.agreement.check";
    public static final String AGREEMENT_AGREE_API = "mtop.youku.im.agreement.agree";
    public static final String PLAY_STATUS_TRIGGER_API = "mtop.youku.peikan.playstatus.trigger.get";
    public static final String UJEWEL_BALANCE_API = "mtop.youku.live.cashier.balance.ujewel.getby";
    /** The same balance, as the exchange page asks for it when it exchanges into U coins. */
    public static final String ACCOUNT_BALANCE_API = "mtop.youku.live.account.balance.get";
    public static final String UJEWEL_EXCHANGE_API = "mtop.youku.live.cashier.balance.ujewel.exchangeV2";
    public static final String CAST_GUIDE_API = "mtop.youku.multiscreen.user.guide.query";
    public static final String BABY_INFO_API = "mtop.youku.child.babyinfo.get";
    public static final String BABY_SAVE_API = "mtop.youku.child.babyinfo.save";

    private final JSONObject dataSet;
    /** The profiles, by device id or the account's id, once one was asked for. */
    private final Map<String, JSONObject> profiles = new HashMap<>();
    /** Callers (devices or the account) whose latest avatar upload waits for review. */
    private final Set<String> avatarsInReview = new HashSet<>();
    /** "<device> <namespace>_<bizType>" of each agreement a device agreed to. */
    private final Set<String> agreements = new HashSet<>();
    /** The account's child information as last saved; empty before. */
    private JSONObject babyInfo = new JSONObject(true);

    public UserAnswers(JSONObject dataSet) {
        this.dataSet = dataSet;
    }

    /** The answer to a call of this side, or null when the api is not one of its calls. */
    public synchronized JSONObject answer(String api, String version, JSONObject request, String baseUrl) {
        if (!"1.0".equals(version)) {
            return null;
        }
        String device = device(request);
        String caller = GatewayServer.signedIn() ? account().getString("id") : device;
        switch (api) {
            case PROFILE_API:
                // The user centre header's call carries "msg"; signed in, it gets the account's header.
                return success(api, version, GatewayServer.signedIn() && request.containsKey("msg")
                        ? accountHeader(profile(caller), baseUrl) : profileOf(caller, baseUrl));
            case PROFILE_STATUS_API:
                return success(api, version, reviewState(caller));
            case NFT_AVATAR_API:
                // A visitor holds no NFT avatar: no jumpUrl, the avatar sheet offers none.
                return success(api, version, new JSONObject(true));
            case PROFILE_UPDATE_API:
                return updateProfile(api, version, caller, request);
            case AVATAR_UPLOAD_API:
                return uploadAvatar(api, version, caller, request);
            case ROOM_INFO_API:
                return roomInfo(api, version, request);
            case ROOM_USERS_API:
                return roomUsers(api, version, request, baseUrl);
            case PLAY_STATUS_TRIGGER_API:
                return playStatusTrigger(api, version, request);
            case AGREEMENT_CHECK_API:
            case AGREEMENT_AGREE_API:
                return agreement(api, version, device, request);
            case UJEWEL_BALANCE_API:
            case ACCOUNT_BALANCE_API:
                return balance(api, version, request);
            case UJEWEL_EXCHANGE_API:
                return failure(api, version, "FAIL_BIZ_PAY_REFUSED", "兑换需要支付，暂不可用");
            case CAST_GUIDE_API:
                return castGuide(api, version, request, baseUrl);
            case BABY_INFO_API:
            case BABY_SAVE_API:
                return babyInfo(api, version, request);
            default:
                return null;
        }
    }

    // ---- the caller ----

    /** The device id of system_info (profile calls) or deviceContext (room calls); "" when none. */
    static String device(JSONObject request) {
        for (String key : new String[]{"system_info", "deviceContext"}) {
            Object info = request.get(key);
            try {
                JSONObject parsed = info instanceof JSONObject ? (JSONObject) info
                        : info instanceof String ? JSON.parseObject((String) info) : null;
                String id = parsed == null ? null : parsed.getString("deviceId");
                if (id != null && !id.isEmpty()) {
                    return id;
                }
            } catch (RuntimeException ignored) {
                // Unreadable device info: look at the next key.
            }
        }
        return "";
    }

    // ---- personal info ----

    /** The signed-in account: data.json's "im" user whose id is its "account". */
    private JSONObject account() {
        JSONObject im = dataSet.getJSONObject("im");
        JSONArray users = im.getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            if (users.getJSONObject(i).getString("id").equals(im.getString("account"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The caller's profile, later with its edits: the account's at first its name, intro and
     * colour; a device's at first data.json's visitor whose nickname ends in the device id's first
     * six letters.
     */
    private JSONObject profile(String caller) {
        JSONObject profile = profiles.get(caller);
        if (profile == null) {
            profile = new JSONObject(true);
            profile.putAll(dataSet.getJSONObject("visitor"));
            JSONObject account = account();
            if (caller.equals(account.getString("id"))) {
                profile.put("nickName", account.getString("name"));
                profile.put("description", account.getString("intro"));
                profile.put("color", account.getString("color"));
            } else {
                String suffix = caller.replaceAll("[^0-9a-zA-Z]", "");
                profile.put("nickName", profile.getString("nickName") + suffix.substring(0, Math.min(6, suffix.length())));
            }
            profiles.put(caller, profile);
        }
        return profile;
    }

    /** {nickName, gender (1 male, 0 female, 2 unset), birthday (seconds), description, avatar {url}}. */
    private JSONObject profileOf(String device, String baseUrl) {
        JSONObject profile = profile(device);
        JSONObject data = new JSONObject(true);
        data.put("nickName", profile.getString("nickName"));
        data.put("gender", profile.getIntValue("gender"));
        data.put("birthday", profile.getLongValue("birthday"));
        data.put("description", profile.getString("description"));
        JSONObject avatar = new JSONObject(true);
        avatar.put("url", imageUrl(baseUrl, profile.getString("color"), 200, 200));
        data.put("avatar", avatar);
        return data;
    }

    /** The user centre header's answer for the account: {model: {extraInfo: {hihonorNickname}, avatarUrl}} of its profile. */
    private static JSONObject accountHeader(JSONObject profile, String baseUrl) {
        JSONObject extraInfo = new JSONObject(true);
        extraInfo.put("hihonorNickname", profile.getString("nickName"));
        JSONObject model = new JSONObject(true);
        model.put("extraInfo", extraInfo);
        model.put("avatarUrl", imageUrl(baseUrl, profile.getString("color"), 200, 200));
        JSONObject data = new JSONObject(true);
        data.put("model", model);
        return data;
    }

    /** {content: {avatarStat, nickNameStatus, resumeStatus}}: 1 while the change waits for review. */
    private JSONObject reviewState(String device) {
        JSONObject content = new JSONObject(true);
        content.put("avatarStat", avatarsInReview.contains(device) ? 1 : 0);
        content.put("nickNameStatus", 0);
        content.put("resumeStatus", 0);
        JSONObject data = new JSONObject(true);
        data.put("content", content);
        return data;
    }

    /**
     * A profile edit: the nickname, or gender, birthday and description (also sent as "resume"),
     * whichever the request holds. Answers the nickname record when the nickname changed.
     */
    private JSONObject updateProfile(String api, String version, String device, JSONObject request) {
        JSONObject profile = profile(device);
        JSONObject data = new JSONObject(true);
        String nickname = request.getString("nickname");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) {
                return failure(api, version, "FAIL_BIZ_NICKNAME_EMPTY", "昵称不能为空");
            }
            profile.put("nickName", nickname);
            JSONObject nickInfo = new JSONObject(true);
            nickInfo.put("name", nickname);
            data.put("nickInfo", nickInfo);
        }
        try {
            if (request.containsKey("gender")) {
                int gender = Integer.parseInt(request.getString("gender"));
                profile.put("gender", gender == 0 || gender == 1 ? gender : 2);
            }
            if (request.containsKey("birthday")) {
                profile.put("birthday", Long.parseLong(request.getString("birthday")));
            }
        } catch (NumberFormatException e) {
            return failure(api, version, "FAIL_SYS_PARAMPARSE_ERROR", "gender or birthday is not a number");
        }
        String description = request.containsKey("description") ? request.getString("description") : request.getString("resume");
        if (description != null) {
            profile.put("description", description);
        }
        return success(api, version, data);
    }

    /** A new avatar (base64 "image"): taken and kept for review, which status.get then reports. */
    private JSONObject uploadAvatar(String api, String version, String device, JSONObject request) {
        String image = request.getString("image");
        byte[] bytes;
        try {
            bytes = image == null ? new byte[0] : Base64.getDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            return failure(api, version, "FAIL_BIZ_AVATAR_EMPTY", "图片为空");
        }
        avatarsInReview.add(device);
        JSONObject status = new JSONObject(true);
        status.put("channel", "0");
        JSONObject data = new JSONObject(true);
        data.put("avatarStatus", status);
        return success(api, version, data);
    }

    // ---- watch-together room ----

    private JSONObject room(String roomId) {
        JSONArray rooms = dataSet.getJSONArray("rooms");
        for (int i = 0; roomId != null && rooms != null && i < rooms.size(); i++) {
            if (roomId.equals(rooms.getJSONObject(i).getString("id"))) {
                return rooms.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject user(String id) {
        JSONArray users = dataSet.getJSONArray("users");
        for (int i = 0; id != null && users != null && i < users.size(); i++) {
            if (id.equals(users.getJSONObject(i).getString("id"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * {result: {roomId, roomName, ext}}: ext is the room's settings as JSON text (announcement,
     * whether recording the screen is allowed and the owner).
     */
    private JSONObject roomInfo(String api, String version, JSONObject request) {
        JSONObject room = room(request.getString("roomId"));
        if (room == null) {
            return failure(api, version, "FAIL_BIZ_ROOM_NOT_EXIST", "房间不存在");
        }
        JSONObject ext = new JSONObject(true);
        ext.put("roomAnnouncement", room.getString("announcement"));
        ext.put("enableRecordScreen", room.getIntValue("enableRecordScreen"));
        ext.put("ownerYtid", room.getString("owner"));
        JSONObject result = new JSONObject(true);
        result.put("roomId", room.getString("id"));
        result.put("roomName", room.getString("name"));
        result.put("ext", ext.toJSONString());
        JSONObject data = new JSONObject(true);
        data.put("result", result);
        return success(api, version, data);
    }

    /**
     * {model: the room's members as accounts (the owner's accountType 1)}, fetchCount of them from
     * the position the cursor names.
     */
    private JSONObject roomUsers(String api, String version, JSONObject request, String baseUrl) {
        JSONObject room = room(request.getString("roomId"));
        if (room == null) {
            return failure(api, version, "FAIL_BIZ_ROOM_NOT_EXIST", "房间不存在");
        }
        int from;
        try {
            from = Math.max(0, Integer.parseInt(request.getString("cursor") == null ? "0" : request.getString("cursor")));
        } catch (NumberFormatException e) {
            from = 0;
        }
        int count = request.getIntValue("fetchCount") > 0 ? request.getIntValue("fetchCount") : 20;
        JSONArray members = room.getJSONArray("members");
        JSONArray model = new JSONArray();
        for (int i = from; i < members.size() && model.size() < count; i++) {
            JSONObject user = user(members.getString(i));
            if (user == null) {
                continue;
            }
            JSONObject account = new JSONObject(true);
            account.put("accountId", user.getString("id"));
            account.put("accountType", user.getString("id").equals(room.getString("owner")) ? 1 : 0);
            account.put("nickName", user.getString("nickName"));
            account.put("gender", user.getIntValue("gender"));
            account.put("intro", user.getString("description"));
            account.put("profilePicture", imageUrl(baseUrl, user.getString("color"), 120, 120));
            model.add(account);
        }
        JSONObject data = new JSONObject(true);
        data.put("model", model);
        data.put("cursor", String.valueOf(Math.min(members.size(), from + count)));
        return success(api, version, data);
    }

    /**
     * A member asks the room's owner for the play status: {data: whether the ask went out,
     * resultCode, timeStamp}; a room that is not there answers resultCode ROOM_NOT_EXIST.
     */
    private JSONObject playStatusTrigger(String api, String version, JSONObject request) {
        boolean there = room(request.getString("roomId")) != null;
        JSONObject data = new JSONObject(true);
        data.put("data", there);
        data.put("resultCode", there ? "SUCCESS" : "ROOM_NOT_EXIST");
        data.put("timeStamp", System.currentTimeMillis());
        return success(api, version, data);
    }

    /** {model: {agree}}: whether the device agreed to the agreement of the namespace and bizType; agree records it. */
    private JSONObject agreement(String api, String version, String device, JSONObject request) {
        String key = device + " " + request.getString("namespace") + "_" + request.getString("bizType");
        if (AGREEMENT_AGREE_API.equals(api)) {
            agreements.add(key);
        }
        JSONObject model = new JSONObject(true);
        model.put("agree", agreements.contains(key));
        JSONObject data = new JSONObject(true);
        data.put("model", model);
        return success(api, version, data);
    }

    // ---- live cashier ----

    /**
     * The U-jewel balance for the coin kind of appId: a visitor's wallet holds no U-jewels and no
     * coins; the exchange rates are data.json's "cashier" ones. An appId the cashier does not
     * know is refused.
     */
    private JSONObject balance(String api, String version, JSONObject request) {
        JSONObject cashier = dataSet.getJSONObject("cashier");
        JSONArray appIds = cashier.getJSONArray("appIds");
        if (!appIds.contains(request.getString("appId"))) {
            return failure(api, version, "FAIL_BIZ_APP_NOT_EXIST", "appId " + request.getString("appId") + " is unknown");
        }
        JSONObject data = new JSONObject(true);
        data.put("ujewel", 0);
        data.put("coin", 0);
        data.put("exchangeRate", cashier.getFloatValue("exchangeRate"));
        data.put("ucoinExchangeRate", cashier.getFloatValue("ucoinExchangeRate"));
        return success(api, version, data);
    }

    // ---- cast helper ----

    /**
     * {bottomList: the guide items of the scene that "property" names}: each data.json item's
     * video as a picture in its colour, its play link and its report tag.
     */
    private JSONObject castGuide(String api, String version, JSONObject request, String baseUrl) {
        String scene = null;
        try {
            JSONObject property = JSON.parseObject(request.getString("property"));
            scene = property == null ? null : property.getString("scene");
        } catch (RuntimeException e) {
            return failure(api, version, "FAIL_SYS_PARAMPARSE_ERROR", "property is not a JSON object");
        }
        JSONObject guides = dataSet.getJSONObject("castGuides");
        JSONArray items = scene == null || guides == null ? null : guides.getJSONArray(scene);
        JSONArray bottomList = new JSONArray();
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject video = null;
            for (Object o : dataSet.getJSONArray("videos")) {
                if (item.getString("videoId").equals(((JSONObject) o).getString("id"))) {
                    video = (JSONObject) o;
                }
            }
            if (video == null) {
                continue;
            }
            JSONObject guide = new JSONObject(true);
            guide.put("picUrl", imageUrl(baseUrl, video.getString("color"), 330, 120));
            guide.put("uri", "youku://play?vid=" + video.getString("id") + "&showid=" + video.getString("showId"));
            guide.put("report", item.getString("report"));
            bottomList.add(guide);
        }
        JSONObject data = new JSONObject(true);
        data.put("bottomList", bottomList);
        return success(api, version, data);
    }

    // ---- child information ----

    /**
     * The account's child information: get answers what was last saved ({} before: no child),
     * save keeps the request's fields and answers them. A call without the account's session is
     * refused as the gateway refuses a session call.
     */
    private JSONObject babyInfo(String api, String version, JSONObject request) {
        if (!GatewayServer.signedIn()) {
            return failure(api, version, "FAIL_SYS_SESSION_EXPIRED", "Session expired");
        }
        if (BABY_SAVE_API.equals(api)) {
            babyInfo = request;
        }
        return success(api, version, babyInfo);
    }

    // ---- answers ----
}
