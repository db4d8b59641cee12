/*
 * Forwards each word change in the auto-scrolling search text to SearchFrame.exposeResult. It uses
 * the results, channel, track info and cache flag captured in its SearchUpdateTask, and reports
 * nothing when that task suppresses exposure.
 */
package com.youku.v2.home.widget;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.resource.widget.YKAutoScrollTextView;

public class ExposeListener implements YKAutoScrollTextView.OnTextChangeListener {
    public final SearchUpdateTask task;

    public ExposeListener(SearchUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onTextChange(int idx) {
        if (!task.suppressExpose) {
            if (DebugConfig.isDebugMode()) {
                // In debug mode a test field is added to the track info; track info that parses to
                // null sends no exposure.
                JSONObject j = JSON.parseObject(task.trackInfo);
                if (j!=null){
                    j.put("test", "99999999999");
                    String utTrack = j.toJSONString();
                    SearchFrame.exposeResult(task.frame, idx, task.results, task.channelName, utTrack,task.cacheQuery);
                }
            }else {
                SearchFrame.exposeResult(task.frame, idx,task.results,task.channelName,task.trackInfo,task.cacheQuery);
            }

        }
    }
}
