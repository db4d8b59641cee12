package com.hihonor.hm.plugin.service.network

/**
 * 基础数据 DTO
 */
data class ApiResponse<T>(val code: Int, val msg: String?, val data: T)
