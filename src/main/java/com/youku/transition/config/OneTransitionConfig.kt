/*
 * Reads transition-animation switches from the configuration named one_transition_config, reached
 * through one lazily created Instance. Each is...TransitionEnabled check combines several
 * conditions: a global play switch, a player capability check, and a namespace flag with its own
 * passed default. It also needs an extra flag that matters only on devices with responsive
 * support, and four device gates. The brand, device model, OS version and 64-bit results are
 * computed once on first use and then cached, so later config changes do not alter them.
 */
package com.youku.transition.config

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.context.AppContext
import app.format.PlanetUtils
import app.player.helpers.AxpSwitch
import video.config.TransitionConfig
import app.pip.state.ResponsiveIntelligence
import app.core.device.api.util.DeviceUtils
import app.main.switches.player.PlayerConfigProvider

/**
 * The private constructor leaves Instance as the only way to obtain this config; getContext
 * supplies the application context.
 */
class OneTransitionConfig private constructor(configName: String) : TransitionConfig(configName) {

    override fun getContext(): Context {
        return AppContext.getAppContext()
    }
    companion object{
        @JvmStatic
        val Instance: OneTransitionConfig by lazy { OneTransitionConfig("one_transition_config") }
    }

    /**
     * Returns defValue only when the key has no value. An empty string still yields a one-element
     * list holding "", and with the default sign "a,b" gives [a, b].
     */
    fun getSplitList(key: String, defValue: List<String>, splitSign: String = ","): List<String>{
        val content = getConfig(key)
        return if(content != null){
            content.split(splitSign)
        } else{
            defValue
        }
    }

    /**
     * Evaluated at most once; an empty OS version or any exception leaves it false. It passes
     * "21,22,23,24,25" as the third argument, while the brand and device checks pass an empty
     * string.
     */
    private val hitBlackOsLazy = lazy {
        var hit = false
        try {
            val curOs = DeviceUtils.getDeviceInfo().osVersion
            if (!TextUtils.isEmpty(curOs)) {
                hit = containsValue("blackOS", curOs, "21,22,23,24,25")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        hit
    }
    private val hitBlackBrandLazy = lazy {
        var hit = false
        try {
            // Despite the variable name, this holds Build.BRAND, the device brand.
            val androidVersion = Build.BRAND
            if (!TextUtils.isEmpty(androidVersion)) {
                hit = containsValue("blackBrand", androidVersion, "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        hit
    }
    private val hitBlackDeviceLazy = lazy {
        var hit = false
        try {
            val machineType = DeviceUtils.getDeviceInfo().machineType
            if (!TextUtils.isEmpty(machineType)) {
                hit = containsValue("blackDevice", machineType, "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        hit
    }

    /**
     * Any exception while reading device info yields false, and every transition check requires
     * this to be true.
     */
    private val is64DeviceLazy = lazy {
        var is64Device = false
        try {
            is64Device = DeviceUtils.getDeviceInfo().is64Device
        } catch (e: Exception) {
            e.printStackTrace()
        }
        is64Device
    }

    fun isDiffVidTrans(): Boolean {
        return getBoolean(getNamespace(),"diffVidTrans", "1")
    }

    fun isPlayPageTransitionEnabled(): Boolean {
        // On a responsive device the result also needs play_page_response_transition_animator,
        // passed with "0"; on other devices that flag is not read, because the || short-circuits.
        return PlanetUtils.isTransitionPlayEnabled() && AxpSwitch.isEnabled() && getBoolean(getNamespace(), "play_page_transition_animator", "1") && (!ResponsiveIntelligence.isResponsiveSupported() || getBoolean(getNamespace(), "play_page_response_transition_animator", "0")) && !isHitBlackBrand() && !isHitBlackDevice() && !isHitBlackOs() && is64Device()
    }

    fun isPugvTransitionEnabled(): Boolean {
        return PlanetUtils.isTransitionPlayEnabled() && AxpSwitch.isEnabled() && getBoolean(getNamespace(),"pugv_transition_animator", "1") && (!ResponsiveIntelligence.isResponsiveSupported() || getBoolean(getNamespace(),"pugv_response_transition_animator", "0")) && !isHitBlackBrand() && !isHitBlackDevice() && !isHitBlackOs() && is64Device()
    }

    fun isLiveTransitionEnabled(): Boolean {
        // Unlike the play page and pugv checks, this one does not consult AxpSwitch, and its
        // responsive flag is passed with "1".
        return PlanetUtils.isTransitionPlayEnabled() && getBoolean(getNamespace(),"live_transition_animator", "1") && (!ResponsiveIntelligence.isResponsiveSupported() || getBoolean(getNamespace(),"live_response_transition_animator", "1")) && !isHitBlackBrand() && !isHitBlackDevice() && !isHitBlackOs() && is64Device()
    }

    /**
     * Its own flag is passed with "0" while its responsive flag is passed with "1", the reverse of
     * the play page check.
     */
    fun isSvfTransitionEnabled(): Boolean {
        // svf requires the AXP player source "3.1" in place of AxpSwitch.
        return PlanetUtils.isTransitionPlayEnabled() && PlayerConfigProvider.getInstance().supportsAxpSource("3.1") && getBoolean(getNamespace(),"svf_transition_animator", "0") && (!ResponsiveIntelligence.isResponsiveSupported() || getBoolean(getNamespace(),"svf_response_transition_animator", "1")) && !isHitBlackBrand() && !isHitBlackDevice() && !isHitBlackOs() && is64Device()
    }

    fun isHitBlackBrand(): Boolean {
        return hitBlackBrandLazy.value
    }

    fun isHitBlackDevice(): Boolean {
        return hitBlackDeviceLazy.value
    }

    fun isHitBlackOs(): Boolean {
        return hitBlackOsLazy.value
    }

    /**
     * Not cached: every call looks the given id up in the blackLiveID list again.
     */
    fun isBlackLiveId(liveId: String): Boolean {
        return containsValue("blackLiveID", liveId, "")
    }

    fun is64Device(): Boolean {
        return is64DeviceLazy.value
    }
}
