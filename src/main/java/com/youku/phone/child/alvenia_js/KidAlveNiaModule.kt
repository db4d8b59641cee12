/*
 * Exposes a script-callable module registered under the name "Kid", with one synchronous and one
 * asynchronous method. getBirth returns LoginHelper's stored birth value at once. showDialog reads
 * optional fields from the request JSON and hops onto the current activity's UI thread. There it
 * builds KidDialogParams, maps the numeric type through getDialogType and opens the dialog via
 * LoginHelper. The dialog's outcome comes back to the script through the NativeBridge callback,
 * run on a TaskExecutor2 task, with a status of "success" plus birth, or "cancel".
 */
package com.youku.phone.child.alvenia_js

import android.text.TextUtils
import app.feed.preload2.TaskExecutor2
import lib.app.bridge.js.callback.NativeBridge
import lib.app.kid.api.helper.LoginHelper
import lib.app.kid.api.helper.callback.LoginCallback
import lib.app.kid.api.helper.params.KidDialogParams
import lib.app.kid.api.util.ToastUtil2
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.js.api.GaiaXBaseModule
import com.youku.gaiax.js.api.annotation.GaiaXAsyncMethod
import com.youku.gaiax.js.api.annotation.GaiaXSyncMethod
import com.youku.middlewareservice.provider.kid.config.KidDialogType

class KidAlveNiaModule : GaiaXBaseModule() {

    override fun getName(): String {
        return "Kid"
    }

    /**
     * The params argument is ignored; the reply always has exactly one key, "birth", holding
     * whatever LoginHelper.getBirth() returns.
     */
    @GaiaXSyncMethod
    fun getBirth(params: JSONObject): JSONObject {
        val result = JSONObject()
        result["birth"] = LoginHelper.getBirth()
        return result
    }

    @GaiaXAsyncMethod
    fun showDialog(data: JSONObject, callback: NativeBridge) {
        // getInteger and getString give null for absent keys, so every field here is optional; the
        // null and empty checks below keep KidDialogParams defaults for anything missing.
        val type = data.getInteger("type")
        val title = data.getString("title")
        val subTitle = data.getString("subtitle")
        val buttonTitle = data.getString("buttonTitle")
        val yearRange = data.getInteger("yearRange")
        val defaultSelectedAge = data.getInteger("defaultSelectedAge")

        // When getCurrentActivity() returns null, nothing is posted, no dialog opens and callback
        // is never invoked, so the script receives no reply at all.
        ToastUtil2.getCurrentActivity()?.runOnUiThread {
            // The activity is read again when the block runs on the UI thread rather than reused
            // from the posting call.
            val activity = ToastUtil2.getCurrentActivity()
            val dialogType: KidDialogType = getDialogType(type)

            val params = KidDialogParams()
            if (!TextUtils.isEmpty(title)) {
                params.title = title
            }
            if (!TextUtils.isEmpty(subTitle)) {
                params.subtitle = subTitle
            }
            if (!TextUtils.isEmpty(buttonTitle)) {
                params.buttonTitle = buttonTitle
            }
            // Boxed Integers are null-checked before assignment so a missing number leaves the
            // default instead of failing on unboxing.
            if (yearRange != null) {
                params.yearRange = yearRange
            }
            if (defaultSelectedAge != null) {
                params.defaultSelectedAge = defaultSelectedAge
            }

            LoginHelper.showDialog(
                activity, dialogType, params, "kid_js_module",
                object : LoginCallback {
                    override fun onSuccess(birth: String) {
                        // The reply is handed to TaskExecutor2 instead of being invoked directly
                        // from the dialog callback's thread.
                        TaskExecutor2.execute {
                            val result = JSONObject()
                            result["birth"] = birth
                            result["status"] = "success"
                            callback.invoke(result)
                        }
                    }

                    override fun onCancel() {
                        TaskExecutor2.execute {
                            val result = JSONObject()
                            result["status"] = "cancel"
                            callback.invoke(result)
                        }
                    }
                })
        }
    }

    /**
     * Example: type 1 gives AGE_AND_SEX and 2 gives AGE_SEX_AND_INTEREST, while null (key absent),
     * 0, 3 or any other value falls back to ONLY_AGE.
     */
    private fun getDialogType(type: Int?): KidDialogType {
        return when (type) {
            1 -> {
                KidDialogType.AGE_AND_SEX
            }
            2 -> {
                KidDialogType.AGE_SEX_AND_INTEREST
            }
            else -> {
                KidDialogType.ONLY_AGE
            }
        }
    }
}
