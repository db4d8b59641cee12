/*
 * Closes the interact panel on a touch-down when ListUtils.isHorizontal reports false for the
 * current orientation and session. It asks the session's event bus whether a showing panel was
 * removed, and it consumes the touch only when the response has code 200 and a Boolean body of
 * true. Other actions, and down events in horizontal layout, return false and are not consumed.
 */
package app.danmaku.receiver;

import android.view.MotionEvent;
import android.view.View;

import app.danmaku.log.DanmakuLog;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.util.ListUtils;

import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventResponse;

public class DanmakuTouchListener implements View.OnTouchListener {



    public final DanmakuManager controller;

    public DanmakuTouchListener(DanmakuManager manager) {
        this.controller = manager;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {//当按下按钮时

            int i = controller.context.getResources().getConfiguration().orientation;
            DanmakuSession danmakuSdkConfig = controller.danmakuSdkConfig;
            boolean isHorizontal = ListUtils.isHorizontal(i, danmakuSdkConfig);
            if (isHorizontal) {
                return false;
            }

            DanmakuEvent eventRsb = new DanmakuEvent("danmakubus://interact_panel/remove_panel_if_showing");


            // The request event is released in finally, so it goes back to the bus whether the
            // request succeeded, failed or threw. An exception is logged and the touch is not
            // consumed.
            try {
                DanmakuEventResponse interactPanel = danmakuSdkConfig.eventBus.request(eventRsb);
                if ((interactPanel.mCode == 200) && (interactPanel.mBody instanceof Boolean)) {
                    boolean isShow = ((Boolean) interactPanel.mBody).booleanValue();
                    if (isShow) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {

                DanmakuLog.error("Danmaku_SETTING", "DANMAKU_INTERACT_PANEL_REMOVE_PANEL_IF_SHOWING exception message : " + e.getMessage());
            } finally {

                danmakuSdkConfig.eventBus.release(eventRsb);
            }
        }
        return false;
    }

}
