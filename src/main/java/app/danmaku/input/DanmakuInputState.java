package app.danmaku.input;

import android.content.DialogInterface;
import android.os.Bundle;

import com.youku.danmaku.data.dao.DanmuColorEnterConfigVO;
import com.youku.danmaku.data.dao.DanmuEmojiEnterVo;
import com.youku.danmaku.data.dao.DanmuPropsEnterVO;
import com.youku.danmaku.data.dao.DanmuPropsVO;
import com.youku.danmaku.data.dao.HdProfileVO;
import com.youku.danmaku.data.dao.InputColorVO;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.List;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.core.emoji.Emoji;
import app.danmaku.data.model.CosplayData;
import app.danmaku.data.model.StarModel;
import app.danmaku.input.model.SendParams;

/**
 * What the danmaku input panels show for the current video (colours, emoji, props, hot words,
 * cosplay roles, activity profile) and what the user chose for the next danmaku. The input plugin
 * fills it from the session's events; the send dialogs read it.
 */
public class DanmakuInputState {
    public final DanmakuSession session;
    public String videoId = "";
    public String programName = "";

    public SendParams sendParams = new SendParams();
    /** The danmaku answered (reply), or null. */
    public BaseDanmaku associateDanmaku;
    public DialogInterface.OnDismissListener dismissListener;
    public String startPage;
    public String eventId;
    /** Bundle of a "same type" send, or null. */
    public Bundle sendBundle;
    /** A prop to wear when the panel opens. */
    public DanmuPropsVO pendingProp;
    public StarModel starModel;

    public CosplayData cosplayData;
    public String cosplayTitle = "";
    public DanmuPropsEnterVO propEnterConfig;
    public DanmuEmojiEnterVo emojiEnterConfig;
    public DanmuColorEnterConfigVO colorEnterConfig;
    public List<Emoji> videoEmojiList;
    public List<InputColorVO> inputColors;
    public List gradientColors;
    public List hotWords;
    public int hotWordMsg;
    public String hdUrl = "";
    public int hdType;
    public HdProfileVO hdProfile;
    public String inputHint = "";
    public String requestId = "";
    /** Extra data of the panel for the current video. */
    public Object extraData;

    public DanmakuInputState(DanmakuSession session) {
        this.session = session;
    }

    /** The video (vid) and programme the panel sends for. */
    public void setSessionInfo(String videoId, String programName) {
        this.videoId = videoId == null ? "" : videoId;
        this.programName = programName == null ? "" : programName;
    }
}
