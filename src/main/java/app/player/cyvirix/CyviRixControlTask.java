/*
 * Clears projection state on a player. It resets the projecting flags, hides the projection panel,
 * re-enables controls and detaches the stored DLNA projection request. It asks the player event
 * bus for a Boolean "isRaphael" and uses the answer to decide whether to post the show_control
 * request.
 */
package app.player.cyvirix;

import app.common.helpers.MiscUtils;
import app.dlna.api.DlnaProjApi;

import com.youku.kubus.Event;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import java.util.Map;

public class CyviRixControlTask implements Runnable {
    public final BaseActivity2 player;
    public CyviRixControlTask(BaseActivity2 p) {
        player = p;
    }
    @Override
    public void run() {
        player.updateProjState(false);
        player.isProjecting = false;
        if (player.projPanel != null) {
            player.projPanel.hide();
        }
        boolean isRaphael = false;
        // 查询当前是否为多场景模式
        Event event = new Event("kubus://player/request/raphael_is_cyvirix_mode");
        // A response code other than 200, a non-Map payload, or a missing or non-Boolean value
        // leaves isRaphael false, so the control UI is requested.
        if (200 == player.mPlayerContext.getEventBus().request(event).code) {
            if (event.data != null && (event.data instanceof Map)) {
                Map<Object, Object> data = (Map<Object, Object>)event.data;
                if (data.containsKey("isRaphael")) {
                    Object o = data.get("isRaphael");
                    if (o != null && (o instanceof Boolean)) {
                        isRaphael = (boolean) o;
                    }
                }
            }
        }
        // 多场景模式下由配置决定是否显示播放控制ui
        if (!isRaphael || isRaphael && MiscUtils.configEquals(
                "live_multi_view_config", "showPlayControlUi", "0", "1")) {
            MiscUtils.postEvent("kubus://player/request/show_control",
                    player.mPlayerContext.getEventBus());
        }
        player.setControlEnabled(true);
        if (null != player.projRequest) {
            // The request's listener is removed and its callback dropped before player.projRequest
            // is cleared; the cast assumes the proj() API is a DlnaProjMgr.
            DlnaProjRequest r = player.projRequest;
            DlnaProjApi projApi = DlnaApiBu.api().proj();
            ((DlnaProjMgr) projApi).removeProjListener(r.projListener);
            r.callback = null;
            player.projRequest = null;
        }
    }
}
