/*
 * Adapts a paged GIF search engine to the panel's ApiService interface. loadApi keeps the caller's
 * callback, creates the engine once, and either starts a new search at page 1 or asks for the page
 * the engine currently holds. The engine's listener calls getCallBack() at event time, so results
 * always go to the callback from the latest loadApi call. Success and load-more both map to
 * loadSuccess, while empty and error results map to onError with code 1.
 */
package com.youku.planet.input.plugin.softpanel.gif;

import app.core.flags.input.plugin.soft.gif.search.core.presenter.BaseEngine;
import app.core.flags.input.plugin.soft.gif.search.core.presenter.Engine;
import app.core.flags.input.plugin.soft.gif.search.core.view.SearchGifListener;

import com.youku.planet.input.plugin.multimediapanel.ImageVo;
import com.youku.planet.input.plugin.softpanel.service.ApiService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GifApiService implements ApiService<List<ImageVo>>,Serializable {

    public ApiCallBack callBack;
    public Engine mSearchGifPresenter;

    @Override
    public boolean loadApi(String apiName, Map params, ApiCallBack callBack) {
        // Set before the engine can report anything, because the listener reads the callback field
        // rather than capturing it.
        setCallBack(callBack);
        if(mSearchGifPresenter==null){
            // The engine is built only on the first call and reused afterward, along with its
            // page, state and firstPageLoaded values.
            mSearchGifPresenter = new Engine(new SearchGifListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(List<ImageVo> data) {
                    getCallBack().loadSuccess(data);
                }

                @Override
                public void onLoadMore(List<ImageVo> data) {
                    getCallBack().loadSuccess(data);
                }

                @Override
                public void onReset() {

                }

                @Override
                public void onRetry() {

                }

                @Override
                public void onEmpty() {
                    // An empty result is reported as an error with the same code 1 as a failed
                    // load.
                    getCallBack().onError(1, "无数据");
                }

                @Override
                public void onError(String errorMsg) {
                    getCallBack().onError(1, errorMsg);
                }

                @Override
                public void showLoading() {

                }

                @Override
                public void onClear() {

                }

                @Override
                public void search(String word,String videoId) {

                }
            });
        }

        // Only that exact string value under "isFirst" picks the first-page path; any other value,
        // or a missing key, takes the next-page path. The casts below throw ClassCastException if
        // a value is not a String.
        if("ture".equals(params.get("isFirst"))) {
            String searchWord = (String) params.get("searchWord");
            String defaultWord = (String) params.get("defaultWord");
            String videoId = (String) params.get("videoId");
            Engine presenter = mSearchGifPresenter;
            presenter.searchWord = searchWord;
            presenter.videoId = videoId;
            // load the first page
            if (presenter.state != 0) {
                presenter.firstPageLoaded = true;
                presenter.page = 1;
                presenter.load(false, 1);
            }
        }else{
            BaseEngine presenter = mSearchGifPresenter;
            int state = presenter.state;
            // For states 0, 1 and 2 the caller receives onError with an empty message instead of a
            // load.
            if (state == 1 || state == 2 || state == 0) {
                getCallBack().onError(1, "");
                return false;
            }
            // load the next page
            if (state != 0) {
                // Asking for another page before any first-page load throws instead of loading.
                if (!presenter.firstPageLoaded) {
                    throw new IllegalStateException("请先调用loadFirstPage, 再调用loadNextPage");
                }
                presenter.load(false, presenter.page);
            }
        }
        // Results arrive only through the callback, and loadApi returns false on every path.
        return false;
    }

    @Override
    public boolean cancelApi() {
        if(mSearchGifPresenter!=null){
            Objects.requireNonNull(mSearchGifPresenter);
        }
        return false;
    }

    public ApiCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ApiCallBack callBack) {
        this.callBack = callBack;
    }
}
