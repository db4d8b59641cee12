package com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.level;

import com.alibaba.fastjson.JSONObject;

/**
 * One entry of the chat list's noble (or noble-card) level table, as the level config
 * ("mtop.youku.laifeng.base.level.config.get" or the bundled lf_chat_level_template.json) gives it.
 * The entry keeps every key of its JSON object.
 */
public class ChatNobleLevel extends JSONObject {
    public ChatNobleLevel() {
        super();
    }
}
