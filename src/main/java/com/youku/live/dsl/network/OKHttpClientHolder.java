package com.youku.live.dsl.network;

import w.a0_2;

/**
 *
 * 这里是单例
 */
public class OKHttpClientHolder {
    private static volatile a0_2 sOkHttpClient;

    public static void destroyHttpClient(){
        sOkHttpClient = null;
    }

    /**
     * Double-checked locking on a volatile field. After destroyHttpClient, the next call creates a
     * new client.
     */
    public static a0_2 getHttpClient(){
        if (sOkHttpClient ==null){
            synchronized (OKHttpClientHolder.class){
                if (sOkHttpClient == null){
                    sOkHttpClient = new a0_2();
                }
            }
        }
        return sOkHttpClient;
    }
}
