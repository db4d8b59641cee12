/*
 * Implements VoiceRequester by forwarding both request kinds to the VoiceSearchToPlayHelper
 * singleton. Failures go to reportFailure and raw responses go to parseResponse. The callback must
 * be a PlaySearchResponseHandler, or the cast throws when a result arrives.
 */
package com.renvomex.searchsdk.new_arch.request_builders.voice;

import app.voice.search.PlaySearchResponseHandler;

import app.platform.service.api.voice.VoiceRequester;

public class VoiceSearchToPlayImpl implements VoiceRequester {

    @Override
    public void request(String queryKey, final ParseCallback callback) {
        // The wrapper passed on is never null, so the request is sent even for a null callback,
        // and its result is dropped.
        VoiceSearchToPlayHelper.getInstance().request(queryKey, new VoiceSearchToPlayHelper.VoiceSearchCallback() {
            @Override
            public void onFail(String error) {
                if(callback != null) {
                    ((PlaySearchResponseHandler) callback).reportFailure(error);
                }
            }

            @Override
            public void onResponse(String rawData) {
                if(callback != null) {
                    ((PlaySearchResponseHandler) callback).parseResponse(rawData);
                }
            }
        });

    }

    /**
     * Routes results the same way as request, for the episode-switch query with the given show
     * ids.
     */
    public void requestEpisode(String keyword, String showId, final ParseCallback callback) {
        VoiceSearchToPlayHelper.getInstance().requestEpisode(keyword, showId, new VoiceSearchToPlayHelper.VoiceSearchCallback() {
            @Override
            public void onFail(String error) {
                if(callback != null) {
                    ((PlaySearchResponseHandler) callback).reportFailure(error);
                }
            }

            @Override
            public void onResponse(String rawData) {
                if(callback != null) {
                    ((PlaySearchResponseHandler) callback).parseResponse(rawData);
                }
            }
        });
    }
}
