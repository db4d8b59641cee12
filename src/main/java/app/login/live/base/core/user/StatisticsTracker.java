package app.login.live.base.core.user;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.laifeng.baselib.support.model.BeanUserInfo;

/**
 * Holds the signed-in Laifeng user, updated from the user-info API's JSON ("id", "nickName",
 * "faceUrl", "coins"; also read from a nested "user" object).
 */
public class StatisticsTracker {

    private static final StatisticsTracker INSTANCE = new StatisticsTracker();

    public static StatisticsTracker getInstance() {
        return INSTANCE;
    }

    private volatile BeanUserInfo userInfo = new BeanUserInfo();

    /** The user; never null (empty fields when nobody signed in). */
    public BeanUserInfo getUserInfo() {
        return userInfo;
    }

    public BeanUserInfo getUser() {
        return userInfo;
    }

    /** Replaces the user with the one in the JSON text; a text that does not parse keeps the old one. */
    public void updateUserInfo(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            if (object == null) {
                return;
            }
            if (object.getJSONObject("user") != null) {
                object = object.getJSONObject("user");
            }
            BeanUserInfo info = new BeanUserInfo();
            info.id = object.getString("id");
            info.nickName = object.getString("nickName");
            info.faceUrl = object.getString("faceUrl");
            info.coins = object.getString("coins");
            userInfo = info;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The entry source of the user's last room visit from a web page ("0" for the fans wall). */
    public volatile String lastSource;

    /** Records the entry source of the room the user opens next. */
    public void track(String source) {
        lastSource = source;
    }

    /** Same as {@link #getUserInfo()}. */
    public BeanUserInfo getCurrentUser() {
        return getUserInfo();
    }
}
