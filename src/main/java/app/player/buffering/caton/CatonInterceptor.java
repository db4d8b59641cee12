/*
 * One link in an interceptor chain that decides whether the buffering prompt of one type may fire.
 * intercept reads that type's BufferConfig from the chain value and checks, in order, the request
 * rate, the player context, the stream type, rules for the type, the close count and the daily
 * quota. When every check passes, it posts the first queued runnable of the matching type on the
 * dispatcher's handler and returns true. A failed check hands the call to the next interceptor,
 * except the rate check, which returns false straight away. lastInterceptTime belongs to the
 * instance and is kept between calls.
 */
package app.player.buffering.caton;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.player2.Player;
import app.util3.PlayerPreferences;
import app.util3.PlayerUtils;
import app.interceptor.Interceptor;
import app.interceptor.InterceptorChain;
import app.player.helpers.PlayerHelper;
import app.player.helpers.QualityUtils;
import app.player.buffering.BufferConfigs;
import app.player.buffering.BufferDispatcher;

import com.taobao.tao.log.TLog;
import com.youku.oneplayer.PlayerContext;

import java.util.ArrayList;

public class CatonInterceptor implements Interceptor {
    /**
     * Supplies the player context, the queued runnables and the handler that posts them.
     */
    public BufferDispatcher dispatcher ;
    /**
     * Starts at -1, so the first call passes the interval check unless minIntervalMs is very
     * large.
     */
    public long lastInterceptTime = -1;
    /**
     * Selects both the BufferConfig entry and the type-specific rule, and matches QueueItem.type
     * when dispatching.
     */
    public int interceptType;

    public CatonInterceptor(BufferDispatcher dispatcher, int type) {
        this.dispatcher = dispatcher;
        this.interceptType = type;
    }

    @Override
    public Object intercept(InterceptorChain chain) {
        if (dispatcher == null) {
            return false;
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("CatonProcessInterceptor", MiscUtils.newBuilder("[intercept] mType = ").append(interceptType).toString());
        }
        //配置
        BufferConfigs.BufferConfig configure = null;
        BufferConfigs configs = (BufferConfigs) chain.value;
        if (configs != null) {
            configure = configs.getConfig(interceptType);
        }
        boolean pass = true;
        // A missing config turns pass off, and every later use of configure is guarded by pass, so
        // no field is read from a null config.
        if (configure == null) {
            pass = false;
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("CatonProcessInterceptor", "[intercept] configure is null");
            }
        }
        long current = System.currentTimeMillis();
        //过滤快速请求
        if (pass && current - lastInterceptTime <= configure.minIntervalMs) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("CatonProcessInterceptor", "[intercept] it is request to fast");
            }
            return false;
        }
        // The timestamp is updated even when an earlier check failed, so a blocked call still
        // starts a new interval.
        lastInterceptTime = current;
        PlayerContext playerContext = dispatcher.playerContext;
        //上下文对象
        if (playerContext == null) {
            // Clearing pass here keeps the short-circuit checks below from dereferencing a null
            // context.
            pass = false;
        }
        //音频
        if(pass && playerContext.getPlayer() != null && playerContext.getPlayer().getVideoInfo() != null){
            int quality = playerContext.getPlayer().getVideoInfo().currentStreamType;
            // Stream type 9 fails the check whatever the interceptor type is.
            if(9  == quality){
                pass = false;
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("CatonProcessInterceptor", "[intercept] it is sound");
                }
            }
        }
        //定制条件
        if (pass) {
            switch (interceptType) {
                case 3:
                    int currentCodeRate = playerContext != null && playerContext.getPlayer() != null
                            && playerContext.getPlayer().getVideoInfo() != null
                            ? playerContext.getPlayer().getVideoInfo().currentStreamType : -1;
                    // Type 3 fails when the current stream type is already 3 or no stream of type
                    // 3 exists; a missing player or video info gives -1 for the current type.
                    if (3 == currentCodeRate || !PlayerHelper.hasStreamCodeThree(playerContext)) {
                        pass = false;
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("CatonProcessInterceptor", "[intercept] current quality is AutoQuality or has no auto quality");
                        }
                    }
                    break;
                case 4:
                    // Type 4 fails at once when any stream of type 3 exists.
                    if (PlayerHelper.hasStreamCodeThree(playerContext)) {
                        pass = false;
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("CatonProcessInterceptor", "[intercept] contain auto quality");
                        }
                        break;
                    } else if (playerContext.getPlayer() != null) {
                        if (playerContext.getPlayer().getVideoInfo() != null) {
                            int current2 = playerContext.getPlayer().getVideoInfo().currentStreamType;
                            //当前画质高于1且不含画质1时，检查是否有更高的可用画质
                            if (QualityUtils.compare(current2,1) > 0){
                                if(!PlayerHelper.containsStreamCode(playerContext ,1)){
                                    int low2High = PlayerHelper.findStreamBetween(1, playerContext.getPlayer().getVideoInfo().currentStreamType
                                            , playerContext);
                                    if(low2High < 0){
                                        pass = false;
                                        if (Logger2.debugEnabled) {
                                            Logger2.logVerbose("CatonProcessInterceptor", "[intercept] has no lowest larger quality");
                                        }
                                    }
                                }
                            }
                        } else {
                            pass = false;
                            if (Logger2.debugEnabled) {
                                Logger2.logVerbose("CatonProcessInterceptor", "[intercept] player is null");
                            }
                        }
                    }
                    break;
                case 2:
                    // Type 2 passes only when the player reports the current video as downloaded.
                    if (!PlayerUtils.isCurrentVideoDownloaded(playerContext.getPlayer())) {
                        pass = false;
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("CatonProcessInterceptor", "[intercept] has no cache video");
                        }
                    }
                    break;
                case 6:
                    // Wifi4G Boost 开启且非用户设置时才通过
                    Player player = playerContext != null ? playerContext.getPlayer() : null;
                    if (player != null) {
                        boolean isEnableWifi4GBoost = player.isInitialized();
                        boolean isUserSetEnable = player.isLive();
                        TLog.loge("YoukuPlayer", "Wifi4GBoost", "intercept, isEnableWifi4GBoost:"+isEnableWifi4GBoost +"; isUserSetEnable:"+isUserSetEnable);
                        if (!isEnableWifi4GBoost || isUserSetEnable) {
                            pass = false;
                        }
                    }
                    break;
            }
        }
        //关闭次数限制
        if (pass && (!TextUtils.isEmpty(configure.closeKey) ? PlayerPreferences.getIntWithDefault(configure.closeKey, 0) : -1) >= configure.closeLimit) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("CatonProcessInterceptor", MiscUtils.newBuilder("[intercept] it has close more than times : ").append(configure.closeKey).toString());
            }
            pass = false;
        }
        //每日展示次数限制
        if (pass && !PlayerUtils.tryConsumeQuota(configure.quotaKey, configure.quotaSubKey, configure.dailyLimit, false)) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("CatonProcessInterceptor", MiscUtils.newBuilder("[intercept] it has show more than times today : ").append(configure.dailyLimit).toString());
            }
            pass = false;
        }
        if (pass) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("CatonProcessInterceptor", MiscUtils.newBuilder("[intercept] call dispatcher : ").append(interceptType).toString());
            }
            BufferDispatcher bufferDispatcher = this.dispatcher;
            int type = interceptType;
            ArrayList<BufferDispatcher.QueueItem> queueItems = bufferDispatcher.queueItems;
            // Dispatch needs a non-empty queue, a handler, and no dispatch already in progress;
            // otherwise nothing is posted, but true is still returned.
            if (queueItems != null && bufferDispatcher.handler != null && !bufferDispatcher.dispatching && queueItems.size() > 0) {
                bufferDispatcher.dispatching = true;
                bufferDispatcher.currentType = type;
                // post the first queued item of this type
                for (BufferDispatcher.QueueItem queueItem : bufferDispatcher.queueItems) {
                    if (queueItem.type != type) {
                        continue;
                    }
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("BufferDispatcher", MiscUtils.newBuilder("[start] queueItem.type : ").append(queueItem.type).toString());
                    }
                    int delay = queueItem.delay;
                    if (delay <= 0) {
                        bufferDispatcher.handler.post(queueItem.runnable);
                    } else {
                        bufferDispatcher.handler.postDelayed(queueItem.runnable, delay);
                    }
                    break;
                }
                // The flag is cleared once posting is scheduled, not when the runnable has run.
                bufferDispatcher.dispatching = false;
            }
            return true;
        } else {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("CatonProcessInterceptor", "[intercept] call next interceptor");
            }
            // The next interceptor decides; a null result from the rest of the chain counts as
            // false.
            Object next = chain.proceed();
            if (next != null) {
                return (Boolean) next;
            }
            return false;
        }
    }
}
