/*
 * Shows a bottom dialog that back and outside touches cannot cancel, logs a tracking event when it
 * is built, and wires its two buttons to open and quit listeners. While it is open, it watches two
 * secure settings. It closes itself once the child restriction check no longer holds, and it runs
 * the same check on every start. dismiss unregisters the observer, closes the window only while
 * its owning activity is alive, and notifies the callback.
 */
package com.youku.phone.mivefen.hihonor

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.database.ContentObserver
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import app.mivefen.identity.ChildIdentity
import app.task.util.AppUtils2
import app.core.system.prop.SystemPropUtils
import app.core.common.api.account.LoginHelper
import app.core.debug.api.config.DebugConfig
import com.hihonor.youku.video.R
import designate.mode.adolescent.MiveFenHolder
import designate.mode.adolescent.OpenClickListener
import designate.mode.adolescent.QuitClickListener

class AdoHihonorTipDialog(
    context: Context,
    private val callback: DismissCallback?
): Dialog(context, R.style.yk_BottomDialog)  {

    companion object {
        /**
         * Fallback for the debug system property, so an unset property does not count as the
         * override.
         */
        const val DEFAULT_FLAG = 0
    }

    interface DismissCallback {

        fun onDismissed()

    }

    /**
     * Fires on changes to the two settings registered in onCreate. The dismissal is posted to the
     * handler and does not happen when that handler is null.
     */
    private val settingsObserver = object : ContentObserver(ChildIdentity.handler) {
        override fun onChange(selfChange: Boolean) {
            if (!MiveFenHolder.checker.isChildRestricted()) {
                ChildIdentity.handler?.post { dismiss() }
            }
        }
    }

    /**
     * Builds a single entry, honor_healthy_phone_type, as a comma-joined list of tags; with both
     * conditions true the value is system_setting,child_account.
     */
    fun buildTrackingParams(): HashMap<String, String> {
        val list = mutableListOf<String>()
        // In debug builds a system property of 1 forces the system_setting tag. Otherwise both
        // secure settings must read 1, and a missing setting counts as 0.
        if (DebugConfig.isDebug()
                && SystemPropUtils.getInt("debug.com.youku.child.designate.hihonor.parentcontrol", DEFAULT_FLAG) == 1
        ) {
            list.add("system_setting")
        } else {
            // A null application makes the let yield null, which fails the == true check.
            if (DebugConfig.getApplication()?.let {
                    val videoSwitchKey = "parentcontrol_videoswitch"
                    Settings.Secure.getInt(it.contentResolver, videoSwitchKey, 0) == 1
                            && Settings.Secure.getInt(it.contentResolver,"childmode_status", 0) == 1
                } == true
            ) {
                list.add("system_setting")
            }
        }

        var isIdentity = false
        // The stored account flag is read only on supported devices; elsewhere child_account is
        // never added.
        if (LoginHelper.isSupportedDevice()) {
            val key = "ado_mark_young_account_sp_name"
            isIdentity = DebugConfig.getApplication()?.getSharedPreferences("designate_mode_sp_name", Context.MODE_PRIVATE)
                ?.getBoolean(key, false) ?: false
        }
        if (isIdentity) {
            list.add("child_account")
        }

        return HashMap<String, String>().apply {
            put("honor_healthy_phone_type", list.joinToString(","))
        }
    }

    override fun dismiss() {
        // Unregistering first stops further setting changes from posting another dismiss.
        context?.contentResolver?.unregisterContentObserver(settingsObserver)
        try {
            // The window is closed only while showing and only when the context wraps an activity
            // that is neither finishing nor destroyed; otherwise super.dismiss is skipped.
            if (isShowing && (context as?ContextWrapper)?.baseContext.let {
                    val activity = it as? Activity
                    activity != null && !activity.isFinishing && !activity.isDestroyed
                }) {
                super.dismiss()
            }
        } catch (e: Exception) {
            Log.e("AdoHihonorTipDialog", e.message)
        }
        // Runs even when super.dismiss was skipped or threw.
        callback?.onDismissed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(R.layout.ado_dialog_hihonor_enter_tip)

        // The event is sent each time onCreate runs, before the buttons are wired.
        AppUtils2.trackEvent(
            "Page_adolescent",
            "a2h0f",
            "28162616",
            "honor_healthy_phone_open",
            buildTrackingParams()
        )

        findViewById<View>(R.id.confirm_button)?.setOnClickListener(
            OpenClickListener(this)
        )
        findViewById<View>(R.id.cancel_button)?.setOnClickListener(QuitClickListener(this))

        // Registered here and removed in dismiss. notifyForDescendants is false, so only these
        // exact setting URIs trigger the observer.
        context?.contentResolver?.let { resolver ->
            resolver.registerContentObserver(Settings.Secure.getUriFor("parentcontrol_videoswitch"), false, settingsObserver)
            resolver.registerContentObserver(Settings.Secure.getUriFor("childmode_status"), false, settingsObserver)
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-checked on every start, so a dialog shown while no restriction holds closes at once
        // and notifies the callback.
        if (!MiveFenHolder.checker.isChildRestricted()) {
            dismiss()
        }
    }

}
