/*
 * Sends voice-driven search requests and passes the raw response text or a failure message to a
 * VoiceSearchCallback. request builds search parameters from the spoken query and sends them
 * through the shared VoiceSearchRequestBuilder and RequestManager. requestEpisode builds a signed
 * parameter map for the episode-switch scene and sends it as an mtop request. The only state
 * shared across calls is the builder instance, whose requestIds request clears.
 */
package com.renvomex.searchsdk.new_arch.request_builders.voice;

import android.text.TextUtils;

import app.dimen.GlobalConfig2;
import app.dimen.SearchLog;
import search.request.IntentSearchLoader;
import search.request.MtopSearchRequest;
import search.request.voice.VoiceSearchRequestBuilder;
import search.api.SearchUrlBuilder;
import search.ut.SearchTrackUtils;

import app.base.device.info.SystemInfo2;
import cms.callback.ResponseListener;
import app.media.arch.io.RequestManager;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;

import java.util.HashMap;

public class VoiceSearchToPlayHelper {

    public interface VoiceSearchCallback {
        void onFail(String errorMsg);
        void onResponse(String rawData);
    }

    /**
     * Created lazily by getInstance and shared across the process.
     */
    private volatile static VoiceSearchToPlayHelper mInstance = null;

    public static VoiceSearchToPlayHelper getInstance(){
        // Takes the class lock on every call, so only one instance is ever created, even when the
        // first calls run concurrently.
        synchronized (VoiceSearchToPlayHelper.class) {
            if(mInstance == null) {
                mInstance = new VoiceSearchToPlayHelper();
            }
        }
        return mInstance;
    }

    /**
     * 接口请求
     */
    public void request(String queryText, final VoiceSearchCallback callback) {
        // Without a callback, nothing is built or sent.
        if(callback == null) {
            return;
        }
        VoiceSearchRequestBuilder builder = VoiceSearchRequestBuilder.Holder.instance;
        builder.requestIds.clear();

        HashMap<String, Object> params = new HashMap<>();
        params.put("index", 1);
        params.put("cache", true);
        try {
            // sugPos is set only for a non-empty query.
            if(!TextUtils.isEmpty(queryText)) {
                params.put("sugPos", queryText);
            }
            String url = SearchUrlBuilder.buildSearchUrl(queryText, null, null,
                    null, 1, null,
                    null, false);
            // Parameters parsed back out of the built URL are merged last, so they replace index
            // or cache if the URL carries keys with those names.
            params.putAll(SearchUrlBuilder.buildParams(url));
        } catch (Exception e) {
            // A failure here is only logged; the request still goes out with the parameters added
            // before the failure.
            SearchLog.logWithTag("VoiceSearchToPlayRequestBuilder", "exception message : " + e.getMessage());
        }

        IRequest request = builder.build(params);
        if(request == null) {
            callback.onFail("request is null");
            return;
        }

        RequestManager.getInstance().send(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                // Success needs a non-null response that reports success; a null response yields
                // the message "response is not success null".
                if(response != null && response.isSuccess()) {
                    callback.onResponse(response.getRawData());
                } else {
                    callback.onFail("response is not success " + response);
                }
            }
        });

    }

    /**
     * 换一集场景请求
     */
    public void requestEpisode(String keyword, String showIds, final VoiceSearchCallback callback) {

        // Unlike request, this sends even with a null callback; the listener below checks for null
        // before each call.
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("showIds", showIds);
        params.put("sourceSite", "14");

        // Signed with the same API name and version that are passed to the mtop request below.
        SearchUrlBuilder.signParams("mtop.youku.soku.yksearch", "2.0", params);
        SearchTrackUtils.fillArgs(true, params);
        SearchUrlBuilder.addUserTrackParams(params);
        params.put("sdkver", String.valueOf(GlobalConfig2.threshold));
        // When isHonorWhite holds, packageType is also sent as 1 or 0; the other branch sends no
        // packageType.
        if (LoginHelper.isHonorWhite()) {
            params.put("appCaller", "honor_white");

            String packageType = LoginHelper.isHonorPackage() ? "1" : "0";
            params.put("packageType", packageType);
        } else {
            params.put("appCaller", "youku-search-sdk");
        }

        params.put("appScene", "show_episode");
        params.put("systemInfo", new SystemInfo2().toString());

        MtopSearchRequest mtopSearchRequest = new MtopSearchRequest();
        mtopSearchRequest.request(DebugConfig.getContext(), "page_searchresults", "mtop.youku.soku.yksearch", "2.0",
                params, new IntentSearchLoader.LoadCallback() {
                    @Override
                    public void onFailed(String errorCode, String failReason) {
                        // A null callback is tolerated here, and the failure is dropped.
                        if (callback != null) {
                            callback.onFail("errorCode=" + errorCode + " failReason=" + failReason);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (callback != null) {
                            callback.onResponse(s);
                        }
                    }
        });
    }

}
