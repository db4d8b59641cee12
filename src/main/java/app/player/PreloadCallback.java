/*
 * Handles the result of a preload video-info request for a PreloadController. On success it
 * normalises the start position, strips extras from the UPS result, reports the link, and sends
 * the info through a copy of the player's session interceptors with one extra interceptor appended
 * last. That final interceptor stores the info as the controller's pending video and adds it as a
 * data source unless the stream is unsupported for preload. Failures are only logged.
 */
package app.player;

import ad.paster.PasterAdPlayer;
import app.media.ups.callback.DisplayCallback;
import app.core.player.data.VideoUrlInfo;
import com.youku.noveladsdk.base.util.AdUtils;
import app.util3.PlayerUtils;
import app.player2.Interceptor;
import app.player2.InterceptorChain;
import app.player2.VideoInfoRequest;
import app.core.player2.error.GoPlayException;
import lib.player.sdk.stream.StreamInfo;
import app.evnelor.util.GpuSupport;
import app.base.util.Logger;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.oneplayer.ModeManager;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreloadCallback implements VideoInfoRequest.Callback2 {



    public PreloadCallback(PreloadController preloadController, PlayVideoInfo playVideoInfo) {
        this.owner = preloadController;
        videoInfo = playVideoInfo;
    }
    public final PreloadController owner;
   public final  PlayVideoInfo videoInfo;

    @Override
    public void onFailed(GoPlayException failure) {
        AdapterForTLog.loge("YKPlayer.UPSRetry","preloadVideo" + failure);
    }

    @Override
    public void onSuccess(final SdkVideoInfo info) {
        info.buildSubtitle();
        int startPosition = videoInfo.startPosition;
        int duration = info.getDuration();
        int fpsValue = info.getFpsValue();
        boolean preload = info.isPreload;
        boolean hasDuration = duration > 0;
        // Gap in seconds, defaulting to 5; a missing config entry, a value below 1 or anything
        // that fails to parse, including a null config map, leaves it at 5.
        int startTimeResetGap = 5;
        try {
            Map<String,String> configs = owner.player.addPlayEventListener.configMap;
            String timeGapConfig = configs.get("startTimeResetGap");
            if (timeGapConfig == null) {
                timeGapConfig = "5";
            }
            int timeGap = Integer.parseInt(timeGapConfig);
            startTimeResetGap = timeGap >= 1 ? timeGap : startTimeResetGap;
        } catch (Exception e) {
            // ignore
        }
        // Start from the beginning when the start position lies within the gap before the end
        if (hasDuration && preload ? startPosition > duration - startTimeResetGap * 1000 : startPosition > fpsValue - startTimeResetGap * 1000) {
            // Reached, for example, with gap 5 and a preload of duration 120000 with startPosition
            // 117000, since 117000 > 115000; without a positive duration or the preload flag,
            // fpsValue minus 5000 is the bound instead.
            info.startPosition = 0;
        }

        // The UPS result and currentStream are each checked for null before clearing extras.
        if (null != info.getActiveUpsResult()) {
            info.getActiveUpsResult().setExtra(null);
            if (null != info.currentStream) {
                info.currentStream.extra = null;
            }
        }

        AdUtils.reportUpsLink(info.getActiveUpsResult(), 0L, null);

        final VideoUrlInfo urlInfo = new VideoUrlInfo(info);
        Interceptor<Map<String, Object>> interceptor=new Interceptor<Map<String, Object>>() {
            @Override
            public void intercept(InterceptorChain<Map<String, Object>> interceptorChain) {
                PasterAdPlayer.reportAdExposure(urlInfo.getVideoId(),
                        ModeManager.isFullScreen(owner.playerContext));
                // pendingVideo is set and marked "isPreload" before the stream checks, so it stays
                // set even when the data source is not added.
                owner.pendingVideo = info;
                owner.pendingVideo.playInfo.extras.put("isPreload",true);
                StreamInfo streamInfo = info.currentStream;
                // Three kinds of stream are only logged and skipped: stream type 3 on a device
                // with system HDR support, streams carrying bypass data, and videos with the
                // "RETARGET" ext type.
                if (streamInfo != null && 3 == streamInfo.streamType && GpuSupport.isSystemHdrSupported()) {
                    AdapterForTLog.loge("YKPlayer-MelroVik","联播预加载流为系统HDR10,暂不支持预加载，");
                    return;
                } else if (streamInfo != null && streamInfo.bypassData != null) {
                    AdapterForTLog.loge("YKPlayer-MelroVik","联播预加载含旁路数据视频,暂不支持预加载，");
                    return;
                }else if( PlayerUtils.hasExtType(info, "RETARGET")){
                    AdapterForTLog.loge("YKPlayer-MelroVik","联播预加载旋转视频,暂不支持预加载，");
                    return;
                }
                PreloadController.addDataSource(owner.player, urlInfo, owner.playerContext.getContext());

                boolean logX = Logger.enabled;
            }
        };
        // The session interceptors are copied so that appending the preload interceptor does not
        // change the player's shared list; the chain starts at index 0 with the URL info under
        // "video_url_info".
        List<Interceptor<Map<String, Object>>> interceptors = new ArrayList(owner.player.sessionContext.interceptors);
        interceptors.add(interceptor);
        final Map<String,Object> requestMap = new HashMap<String, Object>();
        requestMap.put("video_url_info",urlInfo);
        InterceptorChain chain=new InterceptorChain<Map<String, Object>>(interceptors,0,requestMap);
        chain.proceed();

    }

    @Override
    public void onPartial(DisplayCallback displayCallback) {}
}
