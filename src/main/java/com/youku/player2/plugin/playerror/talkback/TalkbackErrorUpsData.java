package com.youku.player2.plugin.playerror.talkback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import lib.player.ups.model.UpsInfo;

/**
 * What the video-info (UPS) answer says about an error that asks the user to certify for
 * accessible (TalkBack) playback: the note shown to the user and the link that opens the
 * certification page.
 */
public class TalkbackErrorUpsData {
    public int code;
    public String note;
    public String linkUrl;

    /** From the parsed answer: its error part, and the link from the raw answer; null when it has none. */
    public static TalkbackErrorUpsData parse(OPVideoInfo videoInfo) {
        if (videoInfo == null || videoInfo.upsInfo == null || videoInfo.upsInfo.error == null) {
            return null;
        }
        UpsInfo.UpsError error = videoInfo.upsInfo.error;
        TalkbackErrorUpsData data = new TalkbackErrorUpsData();
        data.code = error.code;
        data.note = error.note;
        TalkbackErrorUpsData raw = parse(videoInfo.upsJson);
        if (raw != null) {
            data.linkUrl = raw.linkUrl;
            if (TextUtils.isEmpty(data.note)) {
                data.note = raw.note;
            }
        }
        return data;
    }

    /** From the raw answer: its "error" object (at the top or under "data"); null when it has none. */
    public static TalkbackErrorUpsData parse(String upsJson) {
        if (TextUtils.isEmpty(upsJson)) {
            return null;
        }
        try {
            JSONObject root = JSON.parseObject(upsJson);
            if (root == null) {
                return null;
            }
            JSONObject error = root.getJSONObject("error");
            if (error == null && root.getJSONObject("data") != null) {
                error = root.getJSONObject("data").getJSONObject("error");
            }
            if (error == null) {
                return null;
            }
            TalkbackErrorUpsData data = new TalkbackErrorUpsData();
            data.code = error.getIntValue("code");
            data.note = error.getString("note");
            data.linkUrl = error.getString("link");
            if (TextUtils.isEmpty(data.linkUrl)) {
                data.linkUrl = error.getString("url");
            }
            return data;
        } catch (Throwable e) {
            return null;
        }
    }

    /** Usable only with both a note to show and a link to open. */
    public boolean isValid() {
        return !TextUtils.isEmpty(note) && !TextUtils.isEmpty(linkUrl);
    }

    /** What TalkBack reads for the view: the note and how to go on. */
    public String getTalkBackDesc() {
        return note + "，双击前往认证";
    }

    @Override
    public String toString() {
        return "TalkbackErrorUpsData{code=" + code + ", note=" + note + ", linkUrl=" + linkUrl + "}";
    }
}
