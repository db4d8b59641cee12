/*
 * Picks a display row for a danmaku: outside portrait, rows cycle 0, 1, 2 by the danmaku's index;
 * in portrait, a tag whose isSelf is true gives row 1, and any other tag or a missing tag gives
 * row 0.
 */
package com.youku.live.dsl.danmaku.youku;

import app.login.danmaku.plugin.TypesettingPluginBase;
import app.media.live.widget.ScreenState;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.live.widgets.protocol.Orientation;

public class YKLiveDanmakuSettinngPlugin extends TypesettingPluginBase {

    public YKLiveDanmakuSettinngPlugin(float scale) {
        super(scale);
    }

    @Override
    public int assignRowForDanmakuInfo(BaseDanmaku danmaku) {
        if (ScreenState.orientation != Orientation.ORIENTATION_PORTAIT) {
            return danmaku.index % 3;
        }
        IDanmakuData tag = (IDanmakuData)danmaku.tag;
        if (tag == null) {
            return 0;
        }
        if (tag.isSelf()) {
            return 1;
        } else {
            return 0;
        }
    }
}
