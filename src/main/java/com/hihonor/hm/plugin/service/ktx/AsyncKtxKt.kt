/*
 * Runs a suspending action and reports any thrown Exception to an optional callback as a
 * PluginError, instead of rethrowing it.
 */
package com.hihonor.hm.plugin.service.ktx

import app.plugin.result.PluginError
import com.hihonor.hm.plugin.service.network.ApiException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException

suspend fun asyncCall(
    execute: suspend () -> Unit,
    failedBlock: ((PluginError) -> Unit)? = null,
) {
    coroutineScope {
        try {
            execute()
        } catch (e: Exception) {
            e.printStackTrace()
            // Network failures and unclassified exceptions both use code -1, and with no
            // failedBlock the failure is only printed.
            when (e) {
                is ApiException -> {
                    failedBlock?.invoke(PluginError(e.errorCode, e.errorMsg))
                }
                is HttpException -> {
                    // The status and message here may be the business code and msg that
                    // ApiResponseInterceptor wrote into the HTTP response.
                    failedBlock?.invoke(PluginError(e.code(), e.message()))
                }
                is UnknownHostException, is ConnectException, is SocketTimeoutException -> {
                    failedBlock?.invoke(PluginError(-1, "Internet connection has been disconnected"))
                }
                else -> {
                    failedBlock?.invoke(PluginError(-1, e.message ?: "Unknown error"))
                }
            }
        }
    }
}
