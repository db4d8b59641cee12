/*
 * Adapts a template rendering engine to the host app by implementing IProxyFeatures: it turns
 * template JSON into expression bindings, loads fonts and Lottie results, installs a JS app
 * bundle, and answers environment, network, layout and user queries. createDataBinding reads a
 * template node and wraps each field through NativeBridge.bind into a DataBinding.
 * DataBinding.bindData later evaluates those expressions against runtime data and assembles the
 * output JSON. The layout helpers and getEnvExpressionResult read device state from
 * ResponsiveStateManager, ResponsiveLayout, ScreenSize and DeviceUtils at call time. The only
 * instance state is a screen scale that the first non-responsive getResponsiveLayoutScale call
 * caches, and JsLogSwitch is a shared switch filled lazily from a system property.
 */
package com.youku.gaiax.provider.module

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import com.alibaba.fastjson.JSONObject
import com.alibaba.gaiax.GXRegisterCenter
import com.youku.android.dynamicfeature.AppBundleHelper
import com.youku.gaiax.api.proxy.IProxyFeatures
import com.youku.gaiax.impl.utils.NotchUtils
import com.youku.usercenter.passport.api.Passport
import c.q0.u2.api.app.stream.ServiceFacade
import common.client.middleware.api.device.DebugConfig
import common.client.middleware.api.device.DeviceInfoProvider
import common.client.middleware.api.device.DeviceUtils
import common.client.middleware.api.device.NetworkInfoProvider
import common.client.middleware.api.login.LoginHelper
import common.client.middleware.api.runtime.ToastUtil2
import common.client.render.lottie.widget.result.LottieAnimationResult
import app.alvenia.template.ProxyHolder
import common.client.render.proxy.debug.JsLogSwitch
import common.client.render.proxy.debug.SystemPropertyReader
import common.client.render.rule.raster.RasterizeRule
import common.client.render.rule.raster.RasterizeRuleConfig
import common.client.render.screen.metrics.ScreenSize
import app.pip.state.ResponsiveIntelligence
import app.pip.state.ResponsiveLayout
import app.core.theme.manager.ThemeManager4
import app.core.passport.user.session.UserSession
import app.common.helpers.MiscUtils
import common.ui.foldscreen.display.DisplayUtils
import app.fold.state.ResponsiveStateManager
import common.ui.template.binding.FeedModule
import common.ui.template.binding.PowerManager2
import common.ui.template.binding.animation.MaterialResult
import common.ui.template.binding.expression.NativeBridge
import kotlin.math.max
import kotlin.math.min
import util.reflect.ServiceLoader2

/**
 * Holds no instance state besides scaleResult; each other member reads what it needs from the
 * platform helpers when it is called.
 */
class AlveNiaProxyFeatures : IProxyFeatures {
    companion object {
        private const val TAG = "[GaiaX][Features]"
        /**
         * Module name passed to AppBundleHelper.startInstall and echoed in the debug log messages.
         */
        private const val JS_BUNDLE_NAME = "AlveNia_Android_JS"
    }

    /**
     * Treats the device as an unfolded foldable when its width exceeds ResponsiveLayout's base
     * width and its long side is at most 1.5 times the short side. For example, a 1800 by 2000
     * window has a ratio near 1.1, so it counts as open if 1800 is above the base width. A 1080 by
     * 2400 window has a ratio above 2 and does not count as open.
     */
    private fun isFoldOpen(context: Context): Boolean {
        val width = ResponsiveStateManager.getInstance().getWidth(context)
        val height = ResponsiveStateManager.getInstance().getHeight(context)
        val max = max(width, height)
        val min = min(width, height)
        val c = max / min
        return width > ResponsiveLayout.getBaseWidth() && c <= 1.5f
    }


    /**
     * Binding for one template node. The first six slots are kept as properties here, and the
     * remaining arguments go to the FeedModule constructor. bindData reads those back through the
     * inherited valueExp, placeholderExp, accessibility expressions and extendData.
     */
    class DataBinding(
        val value: PowerManager2?,
        val summary: PowerManager2?, val summaryType: PowerManager2?, val summaryColor: PowerManager2?,
        val rank: PowerManager2?, val mark: PowerManager2?,
        value1: PowerManager2?,
        accessibilityDesc: PowerManager2?,
        accessibilityEnable: PowerManager2?,
        accessibilityTraits: PowerManager2?,
        placeholder: PowerManager2?, extends: MutableMap<String, PowerManager2>?,
    ) : FeedModule(
        value1,
        accessibilityDesc,
        accessibilityEnable,
        accessibilityTraits,
        placeholder,
        extends
    ) {
        /**
         * Evaluates each stored expression against templateData and keeps only non-null results.
         * The result object is created lazily on the first hit, so the method returns null when
         * nothing evaluates to a value.
         */
        override fun bindData(templateData: JSONObject): JSONObject? {
            var result: JSONObject? = null
            val value = value?.evaluate(templateData)
            if (value != null) {
                result = JSONObject()
                result["value"] = value
            }
            val summary = summary?.evaluate(templateData)
            if (summary != null) {
                if (result == null) {
                    result = JSONObject()
                }
                result["summary"] = summary
            }
            val summaryType = summaryType?.evaluate(templateData)
            if (summaryType != null) {
                if (result == null) {
                    result = JSONObject()
                }
                result["summary-type"] = summaryType
            }
            val summaryColor = summaryColor?.evaluate(templateData)
            if (summaryColor != null) {
                if (result == null) {
                    result = JSONObject()
                }
                result["summary-color"] = summaryColor
            }
            val rank = rank?.evaluate(templateData)
            if (rank != null) {
                if (result == null) {
                    result = JSONObject()
                }
                result["rank"] = rank
            }
            val mark = mark?.evaluate(templateData)
            // A mark is kept only when it evaluates to a JSONObject, and any other non-null result
            // is dropped. Its type is copied as is, while text, color, img and iconfont are nested
            // under data. For example, {type: tag, text: New} becomes {type: tag, data: {text:
            // New}}.
            if (mark != null) {
                if (mark is JSONObject) {
                    // The result object is created before any mark field is checked, so a mark
                    // with none of the five keys still makes bindData return an empty object
                    // instead of null.
                    if (result == null) {
                        result = JSONObject()
                    }
                    val markValue = JSONObject()
                    val type = mark.getString("type")
                    if (type != null) {
                        markValue["type"] = type
                    }

                    val data = JSONObject()
                    val text = mark.getString("text")
                    if (text != null) {
                        data["text"] = text
                    }

                    val color = mark.getString("color")
                    if (color != null) {
                        data["color"] = color
                    }

                    val img = mark.getString("img")
                    if (img != null) {
                        data["img"] = img
                    }

                    val iconfont = mark.getString("iconfont")
                    if (iconfont != null) {
                        data["iconfont"] = iconfont
                    }
                    if (data.isNotEmpty()) {
                        markValue["data"] = data
                    }
                    if (markValue.isNotEmpty()) {
                        result["mark"] = markValue
                    }
                }
            }

            // This value comes from the inherited expression and is written after the first slot.
            // When both evaluate to non-null, this one replaces the earlier value entry.
            val sourceValue = valueExp?.evaluate(templateData)
            if (sourceValue != null) {
                if (result == null) {
                    result = JSONObject()
                }
                result["value"] = sourceValue
            }

            val placeholder = placeholderExp?.evaluate(templateData)
            if (placeholder != null) {
                if (result == null) {
                    result = JSONObject()
                }
                result["placeholder"] = placeholder
            }

            val accessibilityEnable = accessibilityEnableExp?.evaluate(templateData)
            if (accessibilityEnable != null) {
                if (result == null) {
                    result = JSONObject()
                }
                result["accessibilityEnable"] = accessibilityEnable
            }
            val accessibilityDesc = accessibilityDescExp?.evaluate(templateData)
            if (accessibilityDesc != null) {
                if (result == null) {
                    result = JSONObject()
                }
                result["accessibilityDesc"] = accessibilityDesc
            }
            val accessibilityTraits = accessibilityTraitsExp?.evaluate(templateData)
            if (accessibilityTraits != null) {
                if (result == null) {
                    result = JSONObject()
                }
                result["accessibilityTraits"] = accessibilityTraits
            }

            // The non-null result of the inherited extendData is nested whole under the extend
            // key.
            val extend = extendData(templateData)
            if (extend != null) {
                if (result == null) {
                    result = JSONObject()
                }
                result["extend"] = extend
            }
            return result
        }
    }

    /**
     * Exact, case-sensitive match: only ANDROID and APAD pass, while null or a lowercase android
     * returns false.
     */
    override fun checkRemoteTemplatePlatform(platform: String?): Boolean {
        return "ANDROID" == platform || "APAD" == platform
    }

    /**
     * A JSONObject node yields one expression per known key through NativeBridge.bind. A String
     * node becomes a single expression in the first slot, and any other node type yields null.
     */
    override fun createDataBinding(expVersion: String?, data: Any): FeedModule? {
        if (data is JSONObject) {
            val url = data.getString("url")
            val summary = data.getString("summary")
            val summaryType = data.getString("summary-type")
            val summaryColor = data.getString("summary-color")
            val rank = data.getString("rank")
            val mark = data.getJSONObject("mark")
            val value = data.getString("value")
            val placeholder = data.getString("placeholder")
            val accessibilityDesc = data.getString("accessibilityDesc")
            val accessibilityEnable = data.getString("accessibilityEnable")
            val accessibilityTraits = data.getString("accessibilityTraits")
            val extend = data.getJSONObject("extend")

            // extends stays null unless extend has entries, and it is a LinkedHashMap so the
            // entries keep their JSON order. An entry is skipped when its key or value is null, or
            // when GXRegisterCenter.a().d?.a returns null for it.
            var extends: MutableMap<String, PowerManager2>? = null
            if (extend != null && !extend.isEmpty()) {
                extends = LinkedHashMap<String, PowerManager2>()
                for (e in extend.entries) {
                    if (e.key != null && e.value != null) {
                        val operator = e.value?.let {
                            GXRegisterCenter.a().d?.a(
                                expVersion,
                                e.key as String, it
                            )
                        }
                        if (operator == null) continue
                        extends[e.key as String] = operator
                    }
                }
            }
            // Argument order matters here. The url key feeds the first value slot, the value key
            // feeds the value1 slot handed to FeedModule, and mark is bound from a JSONObject
            // rather than a string.
            return DataBinding(
                NativeBridge.bind(expVersion, url),
                NativeBridge.bind(expVersion, summary),
                NativeBridge.bind(expVersion, summaryType),
                NativeBridge.bind(expVersion, summaryColor),
                NativeBridge.bind(expVersion, rank),
                NativeBridge.bind(expVersion, mark),
                NativeBridge.bind(expVersion, value),
                NativeBridge.bind(expVersion, accessibilityDesc),
                NativeBridge.bind(expVersion, accessibilityEnable),
                NativeBridge.bind(expVersion, accessibilityTraits),
                NativeBridge.bind(expVersion, placeholder),
                extends
            )
        }
        // The whole string becomes one expression with no key name, and all other slots are null.
        if (data is String) {
            return DataBinding(
                GXRegisterCenter.a().d?.a(expVersion, null, data), null,
                null, null, null, null,
                null, null, null, null,
                null, null
            )
        }
        return null
    }

    /**
     * Loads a typeface from the application assets. iconfont maps to yk_iconfont.ttf, and any
     * other name gets .ttf appended, so Roboto loads Roboto.ttf. Any exception, such as a missing
     * asset, returns null instead of propagating.
     */
    override fun createFontFamily(fontFamily: String): Typeface? {
        try {
            return if ("iconfont" == fontFamily) {
                val iconfontTypeface =
                    Typeface.createFromAsset(
                        ProxyHolder.proxies.app?.applicationContext()?.assets,
                        "yk_iconfont.ttf"
                    )
                iconfontTypeface
            } else {
                val fontTypeface =
                    Typeface.createFromAsset(
                        ProxyHolder.proxies.app?.applicationContext()?.assets,
                        "${fontFamily}.ttf"
                    )
                fontTypeface
            }
        } catch (e: Exception) {
            return null
        }
    }


    /**
     * These lifecycle and messaging hooks are required by IProxyFeatures, and the bodies here do
     * nothing.
     */
    override fun featuresInit() {
    }

    override fun registerAccs(action: String, function: (String, JSONObject) -> Unit) {
    }

    override fun sendRibutMessage(templateId: String, data: JSONObject?) {
    }

    /**
     * Each call returns a new LottieAnimationResult.
     */
    override fun createLottieAnimation(): MaterialResult? {
        return LottieAnimationResult()
    }

    /**
     * Starts installing the JS bundle and invokes task only from onComplete. On error or cancel
     * the task is not run; those callbacks only log.
     */
    override fun runJSAppBundle(task: () -> Unit) {
        // The switch is read from the "debug.alvenia.js.log" system property only while it is still
        // null, and "1" enables it. After the first read the cached value is reused.
        if (JsLogSwitch.enabled == null) JsLogSwitch.enabled = "1" == SystemPropertyReader.read(
            "debug.alvenia.js.log",
            "0"
        )
        if (JsLogSwitch.enabled == true) {
            // The message is logged in slices over length / 1000 + 1 iterations, with each end
            // index capped at the length. A 2500-character message goes out as 0-1000, 1000-2000
            // and 2000-2500. A message of exactly 1000 characters ends with an empty 1000-1000
            // slice.
            val s = "runJSAppBundle startInstall $JS_BUNDLE_NAME"
            // Log the message in chunks of at most 1000 characters
            for (i in 0..s.length / 1000) {
                MiscUtils.logChunk(
                    s,
                    i * 1000,
                    if ((i + 1) * 1000 > s.length) s.length else (i + 1) * 1000,
                    "(this as java.lang.Strin\u2026ing(startIndex, endIndex)",
                    "[AlveNia][JS]"
                )
            }
        }
        AppBundleHelper.startInstall(JS_BUNDLE_NAME, object : AppBundleHelper.InstallListener {
            override fun onComplete(moduleName: String?) {
                // Each callback repeats the lazy switch read, which does nothing once the check at
                // the top of runJSAppBundle has set the switch.
                if (JsLogSwitch.enabled == null) JsLogSwitch.enabled = "1" == SystemPropertyReader.read(
                    "debug.alvenia.js.log",
                    "0"
                )
                if (JsLogSwitch.enabled == true) {
                    val s = "runJSAppBundle onComplete $moduleName"
                    for (i in 0..s.length / 1000) {
                        MiscUtils.logChunk(
                            s,
                            i * 1000,
                            if ((i + 1) * 1000 > s.length) s.length else (i + 1) * 1000,
                            "(this as java.lang.Strin\u2026ing(startIndex, endIndex)",
                            "[AlveNia][JS]"
                        )
                    }
                }
                // The task runs only after a completed install, and after the completion log line.
                task.invoke()
            }

            // Failure and cancellation are only logged, and only when the switch is on; nothing is
            // reported back to the caller of runJSAppBundle.
            override fun onError(moduleName: String?, errorCode: Int, errorMsg: String?) {
                if (JsLogSwitch.enabled == null) JsLogSwitch.enabled = "1" == SystemPropertyReader.read(
                    "debug.alvenia.js.log",
                    "0"
                )
                if (JsLogSwitch.enabled == true) {
                    val s =
                        "runJSAppBundle onError() called with: moduleName = $moduleName, errorCode = $errorCode, errorMsg = $errorMsg"
                    for (i in 0..s.length / 1000) {
                        MiscUtils.logChunk(
                            s,
                            i * 1000,
                            if ((i + 1) * 1000 > s.length) s.length else (i + 1) * 1000,
                            "(this as java.lang.Strin\u2026ing(startIndex, endIndex)",
                            "[AlveNia][JS]"
                        )
                    }
                }
            }

            override fun onCanceled(moduleName: String?) {
                if (JsLogSwitch.enabled == null) JsLogSwitch.enabled = "1" == SystemPropertyReader.read(
                    "debug.alvenia.js.log",
                    "0"
                )
                if (JsLogSwitch.enabled == true) {
                    val s = "runJSAppBundle onCanceled() called with: moduleName = $moduleName"
                    for (i in 0..s.length / 1000) {
                        MiscUtils.logChunk(
                            s,
                            i * 1000,
                            if ((i + 1) * 1000 > s.length) s.length else (i + 1) * 1000,
                            "(this as java.lang.Strin\u2026ing(startIndex, endIndex)",
                            "[AlveNia][JS]"
                        )
                    }
                }
            }
        })
    }

    /**
     * Delegates to ServiceFacade, and getEnvExpressionResult exposes the same value under the
     * isLargeMode key.
     */
    override fun isLargeFontMode(): Boolean {
        return ServiceFacade.isLargeMode()
    }

    override fun largeFontScale(): Float {
        return ServiceFacade.getFontScale()
    }

    /**
     * A null context returns false without consulting DisplayUtils.
     */
    override fun isSupportResponsiveLayout(context: Context?): Boolean {
        return context != null && DisplayUtils.isResponsiveLayout(context)
    }

    /**
     * Trusts DeviceUtils.isConnected when it is true. Otherwise it falls back to the mobile-data
     * check and then Wi-Fi, and either one being true counts as connected.
     */
    override fun isNetworkConnected(): Boolean {
        var isNetworkConnect = DeviceUtils.isConnected()
        if (!isNetworkConnect) {
            val isMobile = try {
                // The provider is created once through ServiceLoader2 by class name and stored on
                // DeviceUtils for later calls. Any Throwable while loading or querying it is
                // logged and treated as not mobile, so the Wi-Fi check still decides.
                if (DeviceUtils.networkInfoProvider == null) {
                    DeviceUtils.networkInfoProvider = (ServiceLoader2.load("com.youku.middlewareservice_impl.provider.info.NetworkInfoProviderImpl").get().instance) as NetworkInfoProvider
                }
                DeviceUtils.networkInfoProvider!!.isMobile()
            } catch (throwable: Throwable) {
                MiscUtils.logThrowable(
                    throwable,
                    MiscUtils.toMessage("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.info.NetworkInfoProviderImpl  Throwable: "),
                    "OneService"
                )
                false
            }
            isNetworkConnect =
                isMobile || DeviceUtils.isWifi()
        }
        return isNetworkConnect
    }

    /**
     * Computes a per-item width for a named layout rule: container width minus left and right
     * padding and the gaps, divided by an item count. A missing context or an unknown rule name
     * returns null.
     */
    override fun getRasterizeRule(ruleConfig: RasterizeRuleConfig): RasterizeRule? {
        val context = ruleConfig.context ?: return null

        val name = ruleConfig.ruleName
        val leftPadding = ruleConfig.leftPadding
        val rightPadding = ruleConfig.rightPadding
        val defaultWidth = ruleConfig.width
        val spacing = ruleConfig.gap
        // Dividing by a fractional count such as 3.5 makes three and a half item widths fill the
        // usable space.
        val itemWidth = when (name) {
            "response_layout_rule_2_1" -> {
                // With responsive support, the 3.5 count is scaled for the context and
                // MiscUtils.computeSpacing folds in the gaps. Without it, three gaps are
                // subtracted and the rest is split into 3.5 items.
                if (ResponsiveIntelligence.isResponsiveSupported()) {
                    val span = ResponsiveLayout.scaleFloat(context, 3.5F)
                    MiscUtils.computeSpacing(spacing, span, defaultWidth - (leftPadding + rightPadding), 1.0f) / (span + 0.5F)
                } else
                    (defaultWidth - (leftPadding + rightPadding) - spacing * 3) / 3.5F
            }

            "response_layout_rule_3_1" -> {
                // The responsive branch subtracts span - 1 gaps for the scaled span. The fallback
                // subtracts two gaps and splits the width into 4.5 items.
                if (ResponsiveIntelligence.isResponsiveSupported()) {
                    val span = ResponsiveLayout.scaleFloat(
                        context,
                        4.5f
                    )
                    (defaultWidth - (leftPadding + rightPadding) - (span - 1) * spacing) * 1.0f / span
                } else {
                    (defaultWidth - (leftPadding + rightPadding) - spacing * 2) / 4.5f
                }
            }

            "response_layout_rule_2" -> {
                // Non-responsive example: width 1080, padding 24 on each side and gap 12 give
                // (1080 - 48 - 24) / 3 = 336 per item.
                if (ResponsiveIntelligence.isResponsiveSupported()) {
                    val span = ResponsiveLayout.scaleFloat(
                        context,
                        3f
                    )
                    (defaultWidth - (leftPadding + rightPadding) - (span - 1) * spacing) * 1.0f / span
                } else {
                    (defaultWidth - (leftPadding + rightPadding) - spacing * 2) / 3f
                }
            }

            "search_response_layout_rule_1" -> {
                // Pads always split into three items, and only in landscape does a set
                // overrideWidth replace the container width. Open foldables divide by 2.6. Closed
                // foldables and phones divide by 2.2 or 2.5, depending on
                // ServiceFacade.isNeedChangeLayout. For example, a 1080-wide phone with padding 24
                // per side and gap 12 gives 1008 / 2.5 = 403.2, or 1008 / 2.2, about 458.2.
                val overrideWidth = ruleConfig.overrideWidth
                if (DeviceUtils.isPad()) {
                    if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        (defaultWidth - (leftPadding + rightPadding) - spacing * 2) / 3
                    } else {
                        if (overrideWidth != null) {
                            (overrideWidth - (leftPadding + rightPadding) - spacing * 2) / 3
                        } else {
                            (defaultWidth - (leftPadding + rightPadding) - spacing * 2) / 3
                        }
                    }
                } else if (DeviceUtils.isFoldScreen()) {
                    val f = isFoldOpen(context)
                    if (f) {
                        (if (overrideWidth != null) {
                            (overrideWidth - (leftPadding + rightPadding) - spacing * 2) / 2.6f
                        } else {
                            (defaultWidth - (leftPadding + rightPadding) - spacing * 2) / 2.6f
                        })
                    } else {
                        if (ServiceFacade.isNeedChangeLayout()) {
                            (defaultWidth - (leftPadding + rightPadding) - spacing * 2) / 2.2f
                        } else {
                            (defaultWidth - (leftPadding + rightPadding) - spacing * 2) / 2.5f
                        }
                    }
                } else {
                    if (ServiceFacade.isNeedChangeLayout()) {
                        (defaultWidth - (leftPadding + rightPadding) - spacing * 2) / 2.2f
                    } else {
                        (defaultWidth - (leftPadding + rightPadding) - spacing * 2) / 2.5f
                    }
                }
            }

            "response_layout_rule_4" -> {
                // The responsive branch uses a scaled span of 5 with span - 1 gaps. The fallback
                // subtracts spacing * (3 - 1) and divides by 5.
                if (ResponsiveIntelligence.isResponsiveSupported()) {
                    val span = ResponsiveLayout.scaleFloat(
                        context,
                        5f
                    )
                    (defaultWidth - (leftPadding + rightPadding) - (span - 1) * spacing) * 1.0f / span
                } else {
                    (defaultWidth - (leftPadding + rightPadding) - spacing * (3 - 1)) / 5f
                }
            }

            "response_layout_rule_5" -> {
                // Same shape as response_layout_rule_2_1, with a base count of 2.5 instead of 3.5.
                if (ResponsiveIntelligence.isResponsiveSupported()) {
                    val span = ResponsiveLayout.scaleFloat(
                        context,
                        2.5f
                    )
                    MiscUtils.computeSpacing(spacing, span, defaultWidth - (leftPadding + rightPadding), 1.0f) / (span + 0.5F)
                } else {
                    (defaultWidth - (leftPadding + rightPadding) - spacing * 2) / 2.5f
                }
            }

            "response_layout_rule_5_1" -> {
                // Applies whether or not responsive layout is supported, and the integer span from
                // scaleInt sets span - 1 gaps. With span 2, 1008 usable width and gap 12, the
                // result is (1008 - 12) / 2 = 498.
                val span = ResponsiveLayout.scaleInt(context, 2)
                (defaultWidth - (leftPadding + rightPadding) - (span - 1) * spacing) / span
            }

            "search_response_layout_rule_2" -> {
                if (ResponsiveIntelligence.isResponsiveSupported()) {
                    // A set overrideWidth is both the width given to scaleDip and the width being
                    // divided; the fallback branch below uses defaultWidth only.
                    val widthForHeight = ruleConfig.overrideWidth ?: defaultWidth
                    var result = ResponsiveLayout.scaleDip(
                        context,
                        4.5f,
                        widthForHeight.toInt()
                    )
                    // The scaled count is clamped to at least 4.5, so a scaleDip result of 3 is
                    // treated as 4.5.
                    if (result < 4.5) {
                        result = 4.5F
                    }
                    (widthForHeight - (leftPadding + rightPadding) - (result - 1) * spacing) * 1.0f / result
                } else {
                    (defaultWidth - (leftPadding + rightPadding) - spacing * (3 - 1)) / 4.5f
                }
            }


            else -> {
                null
            }
        }
        return if (itemWidth == null) {
            null
        } else {
            // The second RasterizeRule argument is null for every rule here.
            RasterizeRule(itemWidth, null)
        }
    }

    /**
     * Maps an environment key from a template expression to a live value, and unknown keys return
     * null. The top activity is read once up front for the responsive, isLiuHaiPing and
     * screen-size keys, which fall back to false or null without it. isFoldOpen looks up its own
     * activity through ToastUtil2.
     */
    override fun getEnvExpressionResult(env: String): Any? {
        val act = ProxyHolder.proxies.app?.topActivity()
        return when(env) {
            "isIOS" -> false
            "isAndroid" -> true
            "isPad" -> DeviceUtils.isPad()
            "isFoldScreen" -> DeviceUtils.isFoldScreen()
            "isFoldOpen" -> {
                ToastUtil2.topActivity()?.let {
                    isFoldOpen(it)
                } ?: false
            }
            "isHwMagicWindow" -> {
                var result = false
                try {
                    // The device-info provider is loaded once by class name and cached on
                    // DeviceUtils. Any Throwable is logged, and the key then answers false.
                    if (DeviceUtils.deviceInfoProvider == null) {
                        DeviceUtils.deviceInfoProvider = (ServiceLoader2.load("com.youku.middlewareservice_impl.provider.info.DeviceInfoProviderImpl").get().instance) as DeviceInfoProvider
                    }
                    result = DeviceUtils.deviceInfoProvider!!.isHwMagicWindow()
                } catch (throwable: Throwable) {
                    MiscUtils.logThrowable(
                        throwable,
                        MiscUtils.toMessage("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.info.DeviceInfoProviderImpl  Throwable: "),
                        "OneService"
                    )
                }
                result
            }
            "isDarkMode" -> ThemeManager4.AccountInfo2.isDarkMode()
            "isLargeMode" -> ServiceFacade.isLargeMode()
            "isSmallScreen" -> isSmallScreen()
            "largeFontScale" -> ServiceFacade.getFontScale()
            "isResponsiveLayout" -> {
                if (act == null) {
                    false
                } else {
                    DisplayUtils.isResponsiveLayout(act)
                }
            }
            "isLowDevice" -> {
                // The two device-level keys split at 60: a level of 59 is low and 60 is high, so
                // for any level exactly one of them is true.
                ToastUtil2.getDeviceLevel() < 60
            }
            "isHighDevice" -> {
                ToastUtil2.getDeviceLevel() >= 60
            }
            "isLiuHaiPing" -> {
                if (act == null) false
                else {
                    // Only the null check uses the activity; the answer itself is
                    // NotchUtils.hasNotch cast to Boolean.
                    NotchUtils.hasNotch.value as Boolean
                }
            }
            "isLogin" -> Passport.isLogin()
            "isHonorWhiteBox" -> LoginHelper.isHonorWhiteBox()
            "isHonorWhiteBoxPreinstall" -> LoginHelper.isHonorWhiteBoxPreinstall()
            "largeIconScale" -> ServiceFacade.getIconScale()
            "platform" -> "android"
            "appVersion" -> DebugConfig.appVersion()
            "screenWidth" -> {
                if (act == null) null
                else {
                    // ScreenSize is refreshed from the top activity right before each read.
                    ScreenSize.refresh(act)
                    ScreenSize.get(ScreenSize.KEY_WIDTH)
                }
            }
            "screenHeight" -> {
                if (act == null) null
                else {
                    ScreenSize.refresh(act)
                    ScreenSize.get(ScreenSize.KEY_HEIGHT)
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * True when the app's smallest screen width is 600dp or less, so exactly 600 counts as small.
     * A null application context or any exception leaves the result false.
     */
    fun isSmallScreen(): Boolean {
        var isSmallScreen = false
        try {
            if (DebugConfig.appContext() != null
                && DebugConfig.appContext().resources != null
                && DebugConfig.appContext().resources.configuration != null
                && DebugConfig.appContext().resources.configuration.smallestScreenWidthDp <= 600
            ) {
                isSmallScreen = true
            }
        } catch (e: Exception) {
        }
        return isSmallScreen
    }

    // Scale derived from the screen size, cached outside of responsive layout
    private var scaleResult: Float? = null

    /**
     * Returns the shorter screen side divided by ResponsiveLayout's base width; with a base of
     * 360, a 1080-wide short side gives 3.0. Under responsive layout it is recomputed from
     * ResponsiveStateManager on every call and never cached. Otherwise the first ScreenSize-based
     * result is stored in scaleResult and reused, and a negative cached value is recomputed
     * instead.
     */
    override fun getResponsiveLayoutScale(): Float {
        val act = ProxyHolder.proxies.app?.topActivity()
        if (act != null && DisplayUtils.isResponsiveLayout(act)) {
            val width = ResponsiveStateManager.getInstance().getWidth(act)
            val height = ResponsiveStateManager.getInstance().getHeight(act)
            val scale = min(width, height) / ResponsiveLayout.getBaseWidth()
            return scale
        }
        scaleResult?.let {
            if (!(it < 0))
            {
                return it
            }
        }

        // ScreenSize.refresh(null) runs before each of the two reads, so both width and height
        // come from a refresh made without an activity.
        ScreenSize.refresh(null)
        val screenWidth = ScreenSize.get(ScreenSize.KEY_WIDTH).toFloat()
        ScreenSize.refresh(null)
        val screenHeight = ScreenSize.get(ScreenSize.KEY_HEIGHT).toFloat()
        val scale = min(screenHeight, screenWidth) / ResponsiveLayout.getBaseWidth()
        scaleResult = scale
        return scaleResult ?: 0f
    }

    /**
     * Scales a span only when the top activity uses responsive layout; otherwise span comes back
     * unchanged. Passing containerWidth switches from scaleInt to scaleDip with that width, and
     * the float result is truncated, so 4.7 becomes 4.
     */
    override fun getResponsiveSpan(
        containerWidth: Float?,
        span: Int
    ): Int {
        val act = ProxyHolder.proxies.app?.topActivity()
        if (act != null && DisplayUtils.isResponsiveLayout(act)) {
            return if (containerWidth == null) ResponsiveLayout.scaleInt(act, span) else ResponsiveLayout.scaleDip(
                act,
                span.toFloat(), containerWidth.toInt()
            ).toInt()
        }
        return span
    }

    /**
     * Returns the session user's avatar, or null when there is no user info or avatar. Any
     * exception is printed and also yields null.
     */
    override fun getHonorUserIcon(): Any? {
        var icon: Any? = null
        try {
            val userInfo = UserSession.getInstance().userInfo
            if (userInfo != null && userInfo.avatar != null) {
                icon = userInfo.avatar
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return icon
    }

    /**
     * Same pattern as the avatar getter, returning the session user's first name or null.
     */
    override fun getHonorUserName(): Any? {
        var name: Any? = null
        try {
            val userInfo = UserSession.getInstance().userInfo
            if (userInfo != null && userInfo.firstName != null) {
                name = userInfo.firstName
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return name
    }
}
