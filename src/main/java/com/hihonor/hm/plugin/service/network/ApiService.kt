/*
 * Retrofit API with one POST call that fetches the latest plugin versions for a request body.
 */
package com.hihonor.hm.plugin.service.network

import com.hihonor.hm.plugin.service.bean.GetLatestPluginVersionReq
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    /**
     * The converter receives only the unwrapped data JSON produced by ApiResponseInterceptor.
     */
    @POST("api/plugin/plugin-version-service/v1/getLatestPluginVersion/")
    suspend fun getLatestPluginVersion(@Body request: GetLatestPluginVersionReq): List<PluginVersionResultDTO<PluginInfo>>?
}
