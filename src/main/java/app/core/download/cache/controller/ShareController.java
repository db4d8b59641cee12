package app.core.download.cache.controller;

import android.text.TextUtils;

import app.core.download.cache.listener.CacheStateListener;
import app.log3.Logger2;

import com.youku.newdetail.vo.VideoCacheConfig;
import com.youku.player2.arch.mtop.MtopRequestImpl;
import com.youku.vip.info.VipUserService;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import org.json.JSONObject;

/**
 * Asks whether the video of a share panel may be cached (the same cache-status service the
 * player's more panel asks, see CacheStatusLoader) and keeps the answer for the panel's cache
 * entry: state 1 may be cached, 0 may not (message says why), -1 while no answer has come.
 * The listener hears every answer.
 */
public class ShareController {

    public final CacheStateListener listener;
    public String contentId;
    public volatile int state = -1;
    public volatile String message;

    public ShareController(CacheStateListener listener) {
        this.listener = listener;
    }

    /** Sets the video and asks for its cache status; an empty id asks nothing. */
    public void setContentId(String contentId) {
        this.contentId = contentId;
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        try {
            final HashMap<String, Object> params = new HashMap<>();
            params.put("vid", contentId);
            params.put("is_vip", String.valueOf(VipUserService.Holder.INSTANCE.isVip()));
            MtopRequestImpl request = new MtopRequestImpl(null);
            request.mParams = params;
            request.API_NAME = "mtop.youku.pixiu.downloadstatus.load";
            request.VERSION = "1.0";
            request.NEED_ECODE = false;
            request.mMtopListener = new MtopCallback() {
                @Override
                public void onFinished(MtopResult dto, Object cacheKey) {
                    MtopResponse response = dto == null ? null : dto.response;
                    if (response == null || !response.isApiSuccess()) {
                        return;
                    }
                    try {
                        JSONObject root = response.getDataJsonObject();
                        if (root != null && root.has("data")) {
                            root = root.getJSONObject("data");
                        }
                        if (root != null && root.has("model")) {
                            onConfig(VideoCacheConfig.parse(root.getJSONObject("model")));
                        }
                    } catch (Exception e) {
                        Logger2.logErrorWithTag("ShareController", "cache status parse failed " + e);
                    }
                }
            };
            request.doRequet();
        } catch (Exception e) {
            Logger2.logErrorWithTag("ShareController", "cache status request failed " + e);
        }
    }

    /** Normal videos may be cached, VIP ones only by VIP members, disabled ones not at all. */
    public void onConfig(VideoCacheConfig config) {
        if (config == null) {
            return;
        }
        VideoCacheConfig.CacheState cacheState = config.getCacheState();
        if (cacheState == VideoCacheConfig.CacheState.DISABLE) {
            message = !TextUtils.isEmpty(config.getDisableText()) ? config.getDisableText() : config.tipText;
            state = 0;
        } else if (cacheState == VideoCacheConfig.CacheState.VIP && !VipUserService.Holder.INSTANCE.isVip()) {
            message = config.tipText;
            state = 0;
        } else {
            message = null;
            state = 1;
        }
        if (listener != null) {
            listener.onCacheStateChanged(state != 1);
        }
    }
}
