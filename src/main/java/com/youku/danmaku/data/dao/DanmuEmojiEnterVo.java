package com.youku.danmaku.data.dao;

import java.util.List;

import app.danmaku.core.emoji.DynamicEmoji;

/** The emoji entry of the input panel: the animated emoji it offers. */
public class DanmuEmojiEnterVo {
    public List<DynamicEmoji> danmuDynamicEmojiList;
}
