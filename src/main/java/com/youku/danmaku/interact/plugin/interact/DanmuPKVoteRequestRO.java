package com.youku.danmaku.interact.plugin.interact;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.youku.danmaku.core.vo.PKOption;

/** The body of a vote for one side of a PK danmaku. */
public class DanmuPKVoteRequestRO {
    public String voteId;
    /** The side voted for; kept for the caller, not sent. */
    @JSONField(serialize = false)
    public PKOption option;

    public DanmuPKVoteRequestRO(String voteId, PKOption option) {
        this.voteId = voteId;
        this.option = option;
    }

    /** The body as it is sent: this request as JSON. */
    public String toRequestStr() {
        return JSON.toJSONString(this);
    }
}
