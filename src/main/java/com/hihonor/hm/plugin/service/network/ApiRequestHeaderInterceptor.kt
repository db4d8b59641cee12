/*
 * OkHttp interceptor that adds an MT-USER-ID header, taken from PluginConfig.instance's updatedAt,
 * whenever that value is present.
 */
package com.hihonor.hm.plugin.service.network

import android.text.TextUtils
import app.plugin2.PluginConfig
import okhttp3.Interceptor
import okhttp3.Response

class ApiRequestHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()

        // A missing config, a null updatedAt or an empty string form sends the request unchanged.
        if (PluginConfig.instance?.updatedAt == null
                || TextUtils.isEmpty(PluginConfig.instance?.updatedAt?.toString())) {
            return chain.proceed(originRequest)
        }
        // 创建新请求
        val newRequest = originRequest.newBuilder()
            .addHeader("MT-USER-ID", "${PluginConfig.instance?.updatedAt}")
            .build()

        return chain.proceed(newRequest)
    }
}
