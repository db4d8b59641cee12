/*
 * Opens a gift board when the script side sends the liveGift key and closes it again, ignoring
 * taps that come too fast. open reads the tap interval from the gift config and replaces any
 * earlier board with a new YKLGiftBoard. It then calls GiftPanelLauncher.show according to the
 * host's orientation. close dismisses the board from the latest open.
 */
package com.youku.live.dago.widgetlib.module;

import app.localplayer.util.PlayerHelper;
import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.widget.api.WidgetOptions;
import app.player.plugin.impl.ParamStore;
import app.core.live.widgetlib.interactive.giftboard.GiftBoardUtils;
import app.live.room.widgets.common.gift.panel.GiftPanelLauncher;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.live.dago.widgetlib.giftboard.YKLGiftBoard;
import com.youku.live.dago.widgetlib.giftboard.bean.GiftConfigEntity;
import com.youku.live.widgets.protocol.Orientation;

import java.util.HashMap;
import java.util.Map;

public class DagoOpenPanelModule extends WXModule {
    private static final String KEY_GIFT_PANEL = "liveGift";

    private YKLGiftBoard giftBoard = null;

    /**
     * Time of the last accepted open in milliseconds; starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    @JSMethod
    public void open(String key, Map<String, String> params, JSCallback callback) {
        if (KEY_GIFT_PANEL.equals(key)) {
            PluginHost instance = PlayerHelper.getInstanceFromModule(this);

            // A null map is replaced so from=weex can be added; a non-null map from the caller is
            // changed in place.
            if (params == null) {
                params = new HashMap<String, String>();
            }
            params.put("from", "weex");

            WidgetOptions options = instance.getOptions();
            String liveId = null != options ? ((ParamStore) options).getString("liveid", "") : "";
            long now = System.currentTimeMillis();
            // Default of 1000 ms unless a gift config is found. Example: after a tap accepted at
            // 5000, a tap at 5600 differs by 600 and is dropped, while one at 6200 differs by 1200
            // and opens the board.
            long interval = 1000;
            GiftConfigEntity config = GiftBoardUtils.getGiftConfig(liveId, instance);
            if (config != null) {
                interval = config.giftIconFastClickMillis;
            }
            // Ignore repeated taps within the configured interval
            if (now - lastClickTime < interval) {
                return;
            }
            lastClickTime = now;

            // Each open dismisses any earlier board before making a new one, so close() dismisses
            // the latest one.
            if (giftBoard != null) {
                giftBoard.dismiss();
            }
            giftBoard = new YKLGiftBoard(instance.getContext(), instance, params);
            giftBoard.show();
            if (instance.getOrientation() == Orientation.ORIENTATION_LANDSCAPE) {
                GiftPanelLauncher.show(true, true, true);
            } else {
                GiftPanelLauncher.show(true, false, true);//竖屏。
            }
        }
    }

    @JSMethod
    public void close(String key) {
        if (KEY_GIFT_PANEL.equals(key)) {
            if (giftBoard != null) {
                giftBoard.dismiss();
            }
        }
    }
}
