/*
 * Holds the parameters of a version 4.0 request to the same API name as the 3.0 model. It drops
 * the timestamp and adds the templateIds and filter strings. Defaults for env, platform and
 * appVersion are computed when the object is constructed.
 */
package com.youku.gaiax.provider.module

import app.platform.arch.api.env.DebugConfig
import app.core.device.api.util.DeviceUtils

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

/**
 * TemplatesRequestModelV4
 */
class TemplatesRequestModelV4: IMTOPDataObject, Serializable {

    /** mtop api 名称  */
    var API_NAME: String = "mtop.youku.monet.template.list.page"

    /** mtop api 版本  */
    var VERSION: String = "4.0"

    /** 是否需要加密  */
    var NEED_ECODE: Boolean = true

    /** 是否需要登录  */
    var NEED_SESSION: Boolean = true

    var pageNum: Int = 0
    var pageSize: Int = 50

    /** mtop 环境 -daily -pre -publish  */
    var env: String = if(DeviceUtils.isDailyEnv()) "daily" else if(!DeviceUtils.isPreEnv() && DeviceUtils.isPublishEnv()) "publish" else "pre"

    var appKey: String = "youku"

    /** 平台标记：Android：ANDROID  */
    var platform: String = if(DeviceUtils.isPad()) "APAD" else "ANDROID"

    /**
     * An empty string replaces a null app version.
     */
    var appVersion: String = DebugConfig.getAppVersion() ?: ""

    /**
     * Empty by default; the caller supplies the whole string unchecked.
     */
    var templateIds: String = ""

    var filter: String = ""
}
