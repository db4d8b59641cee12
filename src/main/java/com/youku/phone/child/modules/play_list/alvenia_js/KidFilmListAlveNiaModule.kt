/*
 * Bridges a script-side request into a native bottom dialog for one playlist entry, then reports
 * the user's choice back through the script callback. showMoreDialog reads the entry's id, type
 * and tracking action from the passed JSON and posts a ShowMoreDialogTask to the top activity's UI
 * thread. The dialog's callback either sends a DeleteRequest or reports a cancel. The delete
 * listener answers with "delete_success" or "delete_fail", and on success it also posts a change
 * event and shows a toast. Every nested class is inner so it can read the task's activity,
 * contentId and callback.
 */
package com.youku.phone.child.modules.play_list.alvenia_js

import android.app.Activity
import app.feed.preload2.TaskExecutor2
import shared.platform.feature.child.playlist.module.data.api.DeleteRequest
import shared.platform.feature.child.playlist.module.data.api.DeleteRequestCallback
import shared.platform.feature.child.playlist.module.data.api.DeleteRequestListener
import shared.platform.script.bridge.api.JsCallback
import shared.platform.service.api.activity.ToastUtil2
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.js.api.GaiaXBaseModule
import com.youku.gaiax.js.api.annotation.GaiaXAsyncMethod
import com.youku.kubus.Event
import com.youku.kubus.EventBus
import com.youku.phone.child.modules.play_list.dialog.ChildFilmListMoreDialog
import com.youku.utils.ToastUtil

class KidFilmListAlveNiaModule : GaiaXBaseModule() {

    /**
     * Keys missing from data give null values. When no top activity exists, no dialog is shown and
     * the callback is never invoked, so the script gets no reply.
     */
    @GaiaXAsyncMethod
    fun showMoreDialog(data: JSONObject, callback: JsCallback) {
        val contentId = data.getString("contentId")
        val contentType = data.getString("contentType")
        val deleteButtonAction = data.getJSONObject("deleteButtonAction")
        val activity = ToastUtil2.getTopActivity()

        activity?.apply {
            runOnUiThread(ShowMoreDialogTask(this, contentId, contentType, callback, deleteButtonAction))
        }
    }

    override fun getName(): String {
        return "KidFilmList"
    }

    /**
     * Holds everything the dialog flow needs. contentId and contentType may be null and are passed
     * unchanged to DeleteRequest.
     */
    class ShowMoreDialogTask(private val activity: Activity, private val contentId: String?, private val contentType: String?, private val callback: JsCallback, private val deleteButtonAction: JSONObject?) : Runnable {

        override fun run() {
            val dialog = ChildFilmListMoreDialog(activity, MoreDialogCallbackImpl())
            // params must be set before show(), because the dialog reads it in onCreate, which
            // runs on the first show.
            dialog.params = deleteButtonAction
            dialog.show()
        }


        inner class MoreDialogCallbackImpl : ChildFilmListMoreDialog.MoreDialogCallback {

            override fun onDelete() {
                val listener = DeleteCallback()
                DeleteRequest(contentId, contentType).execute(DeleteRequestCallback(listener))
            }

            override fun onCancel() {
                TaskExecutor2.execute(CancelRunnable())
            }

            inner class DeleteCallback : DeleteRequestListener {

                /**
                 * On success three steps run. The script callback is answered through mode 0, a
                 * sticky event marks this contentId as no longer added, and mode 1 posts the toast
                 * through the activity's UI thread.
                 */
                override fun onSuccess() {
                    TaskExecutor2.execute(DeleteResultRunnable(0))
                    EventBus.getDefault().postSticky(Event("event_child_film_list_add_status_changed").apply {
                        data = JSONObject().apply {
                            this["added"] = false
                            this["contentId"] = contentId
                        }
                    })
                    activity.runOnUiThread(DeleteResultRunnable(1))
                }

                override fun onFailure() {
                    TaskExecutor2.execute(DeleteFailRunnable())
                }

                /**
                 * mode chooses the action. 0 answers the script with "delete_success", and any
                 * other value shows the success toast.
                 */
                inner class DeleteResultRunnable(private val mode: Int) : Runnable {
                    override fun run() {
                        if (mode == 0) {
                            callback.invoke(JSONObject().apply { this["status"] = "delete_success" })
                        } else {
                            ToastUtil.showToast(activity, "删除成功")
                        }
                    }

                }

                inner class DeleteFailRunnable: Runnable {
                    override fun run() {
                        callback.invoke(JSONObject().apply { this["status"] = "delete_fail" })
                    }

                }
            }

            inner class CancelRunnable : Runnable {
                override fun run() {
                    callback.invoke(JSONObject().apply { this["status"] = "cancel" })
                }

            }
        }
    }
}
