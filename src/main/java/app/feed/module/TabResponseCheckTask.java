package app.feed.module;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;

import app.common.helpers.MiscUtils;

/**
 * Handles a tab response if it passes the module's check, otherwise logs it and hands it to
 * {@link TabFailureTask} on the DOM thread.
 */
record TabResponseCheckTask (PageModule module, JSONObject json, int tabIndex)implements Runnable {

    @Override
    public void run() {
        // A response that passes checkResponse is handled on the current thread. A failing one is
        // logged in full, and its failure handling is moved to the DOM thread.
        if (module.checkResponse(json)) {
            PageModule.handleTabResponse(module, json, tabIndex);
        } else {
            TLog.loge("TrackCalenderModule", MiscUtils.startBuilder("feed第").append(tabIndex).append("个tab请求返回数据异常：").append(json.toJSONString()).toString());
            module.getPageContext().runOnDomThread(new TabFailureTask(this.module, this.json, this.tabIndex));
        }
    }

}
