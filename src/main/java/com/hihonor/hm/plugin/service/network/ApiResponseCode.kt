package com.hihonor.hm.plugin.service.network

enum class ApiResponseCode(val value: Int) {
    SUCCESS(200),
}
