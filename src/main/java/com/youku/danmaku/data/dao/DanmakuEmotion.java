package com.youku.danmaku.data.dao;

/**
 * One emoji the user tapped in the emoji game page (the "data" of its click message): the SVGA
 * animation to play and the danmaku it sends. Parsed with fastjson, so the fields are public.
 */
public class DanmakuEmotion {
    /** Emoji id; sends are counted per id. */
    public long id;
    /** SVGA animation; the low-quality one is played, the high-quality one is its fallback. */
    public String lowQualityUrl;
    public String highQualityUrl;
    /** Icon of the sent danmaku: the URL, else the local path. */
    public String dmIconImgUrl;
    public String dmIconImgPath;
    /** Text and theme colour (a Color.parseColor string) of the sent danmaku. */
    public String dmContent;
    public String dmThemeColor;
    /** Instance id of the page that sent the click; null is taken as the current one. */
    public String localInstanceId;
}
