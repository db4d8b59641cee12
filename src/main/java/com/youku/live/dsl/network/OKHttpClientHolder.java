/*
 * Holds one lazily created OkHttpClient shared by all callers. destroyHttpClient drops it, so the
 * next getHttpClient call builds a new one.
 */
package com.youku.live.dsl.network;

import okhttp3.OkHttpClient;

/**
 *
 * 这里是单例
 */
public class OKHttpClientHolder {
    private static volatile OkHttpClient sOkHttpClient;

    public static void destroyHttpClient(){
        sOkHttpClient = null;
    }

    public static OkHttpClient getHttpClient(){
        if (sOkHttpClient ==null){
            synchronized (OKHttpClientHolder.class){
                if (sOkHttpClient == null){
                    sOkHttpClient = new OkHttpClient();
                }
            }
        }
        return sOkHttpClient;
    }
}
