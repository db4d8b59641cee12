/*
 * Process-wide cache of whether the logged-in user has the star audio permission. hasPermission
 * answers from a cached (user id, flag) pair, and starts a request when the pair does not belong
 * to the current user. The answer arrives asynchronously, so calls return false until the response
 * for that user is stored. A call made while logged out clears the cache.
 */
package comment.star.permission;

import android.util.Pair;

import app.common.helpers.MiscUtils;
import app.format.PlanetUtils;
import app.base.device.info.SystemInfo2;
import app.login.chat.ChatActionListener;
import app.home.arch.request.ResponseCallback;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IResponse;
import com.youku.community.postcard.utils.MtopUtil;

import java.util.HashMap;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * <p>带用户的权限检查</p>
 *
 */
public class StarAudioPermission {
    /**
     * first is the user id the result was fetched for and second is the permission; null means
     * nothing is cached.
     */
    public Pair<Long, Boolean> cachedPermission;

    /**
     * Created on the first getInstance call and shared after that.
     */
    public static StarAudioPermission instance;

    public static StarAudioPermission getInstance() {
        if (instance == null) {
            synchronized (StarAudioPermission.class) {
                if (instance == null) {
                    instance = new StarAudioPermission();
                }
            }
        }
        return instance;
    }

    public boolean hasPermission() {
        // The request comes before the login check, so a logged-in user with no matching entry
        // starts a fetch. While logged out, isExpired returns false and no request is made.
        if (isExpired()) {
            requestPermission();
        }
        if (!PlanetUtils.isLoggedIn()) {
            cachedPermission = null;
            return false;
        }
        // Example: a cache of (42, true) with current user 42 gives true; with current user 7 it
        // gives false until a fetch for user 7 completes.
        if (cachedPermission != null && cachedPermission.first != null && cachedPermission.first.longValue() == PlanetUtils.getUserIdLong()) {
            return cachedPermission.second;
        }
        return false;
    }

    /**
     * Expired means logged in with no entry for the current user. When logged out it clears the
     * cache and reports not expired.
     */
    public final boolean isExpired() {
        if (!PlanetUtils.isLoggedIn()) {
            cachedPermission = null;
            return false;
        }
        if (cachedPermission != null && cachedPermission.first != null && cachedPermission.first.longValue() == PlanetUtils.getUserIdLong()) {
            return false;
        }
        return true;
    }

    public void requestPermission() {
        // Re-checked here, so a direct call does not refetch while a valid entry exists.
        if (!isExpired()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>(1);
        params.put("system_info", new SystemInfo2().toString());
        Request.Builder builder = new Request.Builder();
        builder.requestId = ChatActionListener.nextRequestId();
        builder.needSession = true;
        builder.needEcode = false;
        builder.strategy = 2L;
        builder.apiName = "mtop.youku.ycp.mobile.star.audio.v2.hasPermission";
        builder.version = "1.0";
        builder.data = JSON.toJSONString(params);
        final Request request = new Request(builder);
        // Captured before sending so the response can be matched to the user who asked.
        final long requestUserId = PlanetUtils.getUserIdLong();
        MtopUtil.sendRequest(request, false, MethodEnum.POST, new ResponseCallback() {
            @Override
            public void onResponse(IResponse response) {
                if (DebugConfig.isDebug() && response != null) {
                    MiscUtils.newBuilder("onResponse: response = ").append(response.getJsonObject()).toString();
                }
                if (response != null && response.isSuccess()) {
                    JSONObject jsonObject = PlanetUtils.getResponseData(response);
                    // A response without hasPermission leaves the cache unchanged, so the next
                    // hasPermission call asks again.
                    if (jsonObject != null && jsonObject.containsKey("hasPermission")) {
                        boolean hasPermission = PlanetUtils.getSafeBoolean(jsonObject, "hasPermission");
                        // A response that arrives after logout is discarded.
                        if (!PlanetUtils.isLoggedIn()) {
                            return;
                        }
                        // The result is keyed to the user who sent the request, and is dropped if
                        // another user is logged in when the response arrives.
                        long userId = PlanetUtils.getUserIdLong();
                        if (userId != requestUserId) {
                            return;
                        }
                        cachedPermission = new Pair<>(requestUserId, hasPermission);
                    }
                }
            }

            @Override
            public void onFilter(IResponse response) {

            }
        });
    }
}
