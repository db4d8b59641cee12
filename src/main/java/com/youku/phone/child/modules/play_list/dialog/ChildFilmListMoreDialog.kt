/*
 * Bottom-anchored dialog offering delete and cancel buttons for a playlist entry. The click
 * listeners receive the dialog itself, and callback is exposed for the caller's delete and cancel
 * handling. When params is set, it is converted into an Action and bound as the delete button's
 * tracking data.
 */
package com.youku.phone.child.modules.play_list.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import c.q0.g4.util.AppUtils2
import shared.platform.feature.child.playlist.module.view.CancelClickListener
import shared.platform.feature.child.playlist.module.view.DeleteClickListener
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.youku.arch.v2.pom.property.Action

class ChildFilmListMoreDialog : AppCompatDialog {

    /**
     * Read only in onCreate, which runs on the first show(), so it must be set before show() to
     * take effect.
     */
    var params: JSONObject? = null
    private var deleteButton: View? = null
    private var cancelButton: View? = null

    val callback: MoreDialogCallback

    constructor(activity: Activity, callback: MoreDialogCallback): super(activity, R.style.ChildBabyInfoDialog) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.child_film_list_more_dialog_layout)
        window?.setGravity(Gravity.BOTTOM)
        // If the layout lacks the id, no listener is attached and the stored button stays null.
        deleteButton = findViewById<View?>(R.id.delete)?.apply {
            setOnClickListener(DeleteClickListener(this@ChildFilmListMoreDialog))
        }
        cancelButton = findViewById<View?>(R.id.cancel)?.apply {
            setOnClickListener(CancelClickListener(this@ChildFilmListMoreDialog))
        }
        params?.apply {
            val action = this.toJavaObject(Action::class.java)
            AppUtils2.bindActionTracker(deleteButton, action, null)
        }

    }

    /**
     * Implemented by the caller to act on the user's delete or cancel choice.
     */
    interface MoreDialogCallback {

        fun onDelete()

        fun onCancel()
    }
}
