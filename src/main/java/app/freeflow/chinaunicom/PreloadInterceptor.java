/*
 * Gates preload requests on a cellular network the same way the plugin gates stream switches. It
 * reads the VideoUrlInfo from the request map and decides whether the URL must go through the
 * proxy. If so, it hands resolution to a PreloadTask on the plugin's handler thread instead of
 * proceeding.
 */
package app.freeflow.chinaunicom;

import app.task.util.AppUtils2;
import app.core.player.data.VideoUrlInfo;
import app.player.freeflow2.CellularPlayUtils;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player2.Interceptor;
import app.player2.InterceptorChain;
import lib.player.sdk.stream.StreamInfo;
import com.taobao.tao.log.TLog;
import com.youku.phone.freeflow.YKFreeFlowResult;

import java.util.Map;

public class PreloadInterceptor implements Interceptor<Map<String, Object>> {
    public final ChinaUnicomTipPlugin plugin;

    public PreloadInterceptor(ChinaUnicomTipPlugin plugin) {
        this.plugin = plugin;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void intercept(InterceptorChain<Map<String, Object>> chain) {

        Map<String, Object> param = chain.getParam();
        // The info is expected under the key video_url_info; when it is absent, the preload
        // proceeds untouched.
        VideoUrlInfo videoUrlInfo = (VideoUrlInfo) param.get("video_url_info");

        if (videoUrlInfo == null) {
            chain.proceed();
            try {
                TLog.loge("YoukuFreeFlow", "PreloadInterceptor", "数据异常");
            } catch (Throwable e) {
            }
            return;
        }
        StreamInfo streamInfo = videoUrlInfo.videoInfo.currentStream;
        if (streamInfo == null) {
            chain.proceed();
            try {
                TLog.loge("YoukuFreeFlow", "PreloadInterceptor", "数据异常");
            } catch (Throwable e) {
            }
            return;
        }


        // Once a dialog has been shown for this request, preloads go through without proxy checks.
        if (!AppUtils2.isMobileNetwork() || plugin.dialogShowing) {
            chain.proceed();
            try {
                TLog.logd("YoukuFreeFlow", "PreloadInterceptor", "非4G或者确认消耗流量");
            } catch (Throwable e) {
            }
            return;
        }


        boolean needProxyUrl = false;

        // Same rule as the switch interceptor: replace-URL always proxies, and replace-host
        // proxies unless the URL counts as a cellular interrupt.
        final YKFreeFlowResult result = MultiScreenUtils.getFreeFlowResult();
        if (result.isProxyReplaceUrl()) {
            needProxyUrl = true;
        } else if (result.isProxyReplaceHost()) {
            needProxyUrl = !CellularPlayUtils.isCellularInterrupt(plugin.player, streamInfo.getUrl());
        }

        if (!needProxyUrl) {
            chain.proceed();
            try {
                TLog.logd("YoukuFreeFlow", "PreloadInterceptor", "不用代理换地址");
            } catch (Throwable e) {
            }
            return;
        }
        try {
            TLog.logd("YoukuFreeFlow", "PreloadInterceptor", "需要代理换地址");
        } catch (Throwable e) {
        }
        // The chain is not proceeded here; PreloadResultTask continues it on the main thread only
        // if resolution succeeds.
        plugin.handler.post(new PreloadTask(this, videoUrlInfo, streamInfo, chain));
    }

}
