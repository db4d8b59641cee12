package app.live.laifeng.base.net.user.parser;

import app.live.util.LiveUtils;

import org.json.JSONObject;

/**
 * Reads the user of an IM message about a user (kicked, kicked notice): its body's "u".
 */
public class UserInfoParser {
    /** The user's id; 0 when the message has no body or no user. */
    public long userId;

    public UserInfoParser(String content) {
        JSONObject body = LiveUtils.extractJsonBody(content);
        if (body != null) {
            this.userId = body.optLong("u");
        }
    }
}
