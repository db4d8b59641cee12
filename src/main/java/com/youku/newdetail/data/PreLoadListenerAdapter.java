package com.youku.newdetail.data;

import com.youku.arch.io.IResponse;

import shared.modules.detail.data.DetailPreLoadManager;

/**
 * Hands a preloaded page answer to its loader as if the loader's own request had answered.
 */
class PreLoadListenerAdapter implements DetailPreLoadManager.PreLoadListener {
    private final DetailPageDataLoader loader;

    PreLoadListenerAdapter(DetailPageDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onPreLoadResponse(IResponse response) {
        if (response != null) {
            loader.innerOnResponse(response);
        }
    }
}
