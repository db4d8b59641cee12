/*
 * Receives the hot-video response and schedules HotVideoParseTask in the background only when the
 * request succeeded and its raw text is non-empty; other responses are dropped without telling the
 * loader.
 */
package app.multiscreen.hotvideo;

import android.text.TextUtils;

import app.main.service.api.task.TaskScheduler;
import cms.callback.ResponseListener;

import com.youku.arch.io.IResponse;

/**
 * 接受热点推荐视频数据请求响应
 *
 */
public class HotVideoResponseListener implements ResponseListener {

    public final HotVideoDataLoader loader;

    public HotVideoResponseListener(HotVideoDataLoader host) {
        this.loader = host;
    }

    @Override
    public void onResponse(IResponse response) {
        if (response != null && response.isSuccess()) {
            String rawData = response.getRawData();
            if (!TextUtils.isEmpty(rawData)) {
                TaskScheduler.runInBackground(new HotVideoParseTask(loader, rawData));
            }
        }
    }
}
