/*
 * Logs each request, then unwraps the server's code/msg/data envelope on HTTP-successful
 * responses. A success code replaces the body with only the JSON of data, so the converter parses
 * the payload type directly. Any other code rewrites the HTTP status and message to the business
 * code and msg, which Retrofit treats as a failure when the code falls outside 200–299.
 */
package com.hihonor.hm.plugin.service.network

import app.platform.kit.common.util.ReflectInvoker
import app.plugin2.PluginDownloader
import plugin.service.log.PluginLog
import app.plugin.result.PluginError
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class ApiResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()

        val logName = PluginDownloader.TAG
        PluginLog.logDebug(logName, "request url=${originRequest.url}")
        PluginLog.logDebug(logName, "request header=${originRequest.headers}")

        // POST requests must carry a body, and it is written into a separate buffer only for
        // logging.
        if (originRequest.method == "POST") {
            val requestBody = originRequest.body!!
            val buffer = okio.Buffer()
            requestBody.writeTo(buffer)
            val requestBodyString = buffer.readUtf8()
            PluginLog.logDebug(logName, "requestBody: $requestBodyString")
        }

        val originResponse = chain.proceed(originRequest)

        if (originResponse.isSuccessful) {
            // string() consumes the body, so both envelope branches must return a response with a
            // newly built body.
            val responseBodyString = originResponse.body?.string()
            if (responseBodyString != null) {
                PluginLog.logDebug(logName, "responseBody: $responseBodyString")
                var apiResponse: ApiResponse<*>
                try {
                    apiResponse = Gson().fromJson(
                        responseBodyString,
                        ApiResponse::class.java,
                    )
                } catch (e: Exception) {
                    // Unparseable JSON is rethrown from the call as an IOException.
                    throw IOException(e)
                }
                if (apiResponse.code == ApiResponseCode.SUCCESS.value) {
                    val processedData = Gson().toJson(apiResponse.data)
                    return originResponse.newBuilder()
                        .body(ReflectInvoker.createBody(processedData))
                        .build()
                } else {
                    val pluginError = PluginError(
                        apiResponse.code,
                        apiResponse.msg ?: "Unknown error",
                    )
                    // For example, code 1001 with msg "bad" yields a response with status 1001 and
                    // message "bad", whose body is the error's string form.
                    return originResponse.newBuilder()
                        .code(pluginError.code)
                        .message(pluginError.message)
                        .body(ReflectInvoker.createBody(pluginError.toString()))
                        .build()
                }
            } else {
                return originResponse
            }
        }
        return originResponse
    }
}
