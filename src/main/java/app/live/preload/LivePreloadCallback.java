/*
 * Acts on each preloaded live entry by reading its play URL and ABR flag. For m3u8 URLs it either
 * fetches the ABR master playlist directly or broadcasts an m3u8 loader through
 * M3u8PreloadDispatcher, keyed by the entry's key. LiveInfoBoostFunction registers it as the
 * registry handler when none is set.
 */
package app.live.preload;

import android.text.TextUtils;
import android.util.Log;

import app.live.preload.data.LivePreloadInfo;
import app.live.preload.data.LivePreloadRegistry;
import app.live.preload.loader.LiveM3u8Loader;
import app.live.preload.manager.M3u8PreloadDispatcher;
import app.live.request.m3u8.LiveM3u8RequestManager;
import app.live.request.m3u8.M3u8FailListener;
import app.live.request.m3u8.M3u8SuccessListener;

import com.youku.feed2.preload.onearch.livepreload.business.cache.LivePlayInfo;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestFactory;

import java.util.HashMap;

public class LivePreloadCallback implements LivePreloadRegistry.PreloadHandler {

    @Override
    public void handlePreloadInfo(LivePreloadInfo liveInfo) {
        // Entries without a key are ignored, since the key identifies the broadcast.
        if(TextUtils.isEmpty(liveInfo.key)){
            return;
        }
        String url=null;
        boolean isAbr = false;
        if(liveInfo.livePlayInfo!=null&&liveInfo.livePlayInfo.playInfo!=null) {
            LivePlayInfo.PlayInfoModel modelInfo = liveInfo.livePlayInfo.playInfo;
            isAbr = modelInfo.isAbr();
            // An hls stream whose URL contains ykmaster.m3u8 is treated as ABR even when the model
            // does not flag it.
            if(!isAbr && "hls".equals(modelInfo.format) && modelInfo.url != null && modelInfo.url.contains("ykmaster.m3u8")){
                isAbr = true;
            }
            url = modelInfo.url;
        }
        if(!TextUtils.isEmpty(url) && url.contains("m3u8")){
            // The direct request is made only when isAbrBlacklisted returns true, that is, fast
            // play is on and the live id is not excluded by open_m3u8_abr_blacklist.
            if (isAbr) {
                //abr 不广播，直接请求
                if(LivePrefetchConfig.getInstance().isAbrBlacklisted(liveInfo.liveId)){
                    LiveM3u8RequestManager preLoadRequestManager = LiveM3u8RequestManager.Holder.get();
                    if(preLoadRequestManager == null){
                        // Falls back to a new request manager when the holder has none.
                        preLoadRequestManager = new LiveM3u8RequestManager();
                    }
                    LiveM3u8RequestManager.Callback requestManagerCallback = new LiveM3u8RequestManager.Callback() {
                    };
                    if (!TextUtils.isEmpty(url)) {
                        Log.e("LiveM3u8Request", "m3u8MasterUrl");
                        IRequest request = Dsl.getService(IRequestFactory.class)
                                .createRequestWithHttp(url, new HashMap<>(), false, false);
                        long currentTimeMillis = System.currentTimeMillis();
                        // The success listener gets the start time and URL; both listeners share
                        // the manager and the empty callback.
                        request.async(new M3u8SuccessListener(preLoadRequestManager, currentTimeMillis, url, requestManagerCallback),
                                new M3u8FailListener(preLoadRequestManager, requestManagerCallback));
                    }
                }
            } else {
                // 非abr 广播预加载
                if(liveInfo.needPreload()){
                    // A loader is broadcast only for entries that report needPreload.
                    LiveM3u8Loader loader = new LiveM3u8Loader(url);
                    M3u8PreloadDispatcher.getInstance().broadcast(liveInfo.key, loader, liveInfo.liveId);
                }
            }
        }
    }
}
