package com.youku.planet.input.plugin.softpanel.service;

import java.util.Map;

/**
 * A data source of an input soft panel: loadApi asks for the data of apiName with params and hands
 * the answer (or the failure) to the callback; cancelApi drops the request in flight.
 */
public interface ApiService<T> {

    boolean loadApi(String apiName, Map params, ApiCallBack callBack);

    boolean cancelApi();

    /** Receives the answer of a loadApi call. */
    interface ApiCallBack<T> {
        void loadSuccess(T data);

        void onError(int code, String message);
    }
}
