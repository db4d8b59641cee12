/*
 * Enumerates business platforms, and each constant carries a platform identifier string and a
 * Chinese display name.
 */
package com.hihonor.hm.plugin.service.enums

enum class BizPlatform(
    val platformName: String,
    val zhName: String,
) {
    MAGIC_HOME("MagicHome", "智慧空间"),
    MAGIC_HOME_DEBUG("MagicHomeDebug", "智慧空间Debug"),
    HONOR_HEALTH("HonorHealth", "运动健康"),
    MAGIC_MOBILE_SERVICE("MagicMobileService", "示例基础服务"),
    MAGIC_QUICK_GAME("QuickGame", "示例小游戏"),
    HN_PC_ENGINE_CLIENT("HnPcEngineClient", "Pc引擎"),
    CLOUD_MARKET_PLATFORM("CloudMarketPlatform", "云服务营销平台"),
}
