/*
 * Shows a bottom-anchored dialog with a picker over a list of strings, preselected at the current
 * value, and reports a different choice to the listener on confirm. The layout is inflated in
 * onCreate, so selectionCallback must be set before the dialog is shown if it is to receive the
 * cancel and confirm views.
 */
package com.youku.phone.child.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.hihonor.youku.video.R
import com.youku.resource.widget.DatePickerView
import com.youku.resource.widget.YKTextView

class ChildSimpleSelectDialog(
    context: Context,
    private val items: List<String>,
    private val selectedValue: String,
    private val listener: ItemSelectListener?
) : AppCompatDialog(context, R.style.ChildBabyInfoDialog) {
    var cancelView: YKTextView? = null

    private var confirmView: YKTextView? = null

    private var picker: DatePickerView? = null

    /**
     * A new list built from items; this is what the picker receives.
     */
    private var itemList = items.map { it }

    var selectionCallback: ((cancel: View?, confirm: View?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.child_simple_select_dialog_layout)
        window?.setGravity(Gravity.BOTTOM)
        cancelView = findViewById<YKTextView>(R.id.cancel).also {
            it?.setOnClickListener {
                dismiss()
            }
        }
        confirmView = findViewById<YKTextView>(R.id.confirm).also {
            it?.setOnClickListener {
                val i = picker?.getSelected()
                // Confirming the value the dialog opened with just closes it, so the listener
                // hears only about changes. A missing picker yields null here and falls through to
                // the listener.
                if (i != null && i == selectedValue) {
                    dismiss()
                    return@setOnClickListener
                }
                // Without a picker the listener receives -1 and an empty value.
                listener?.onItemSelected(picker?.getSelectedIndex() ?: -1, picker?.getSelected()?:"")
                dismiss()
            }
        }
        picker = findViewById<DatePickerView>(R.id.picker)?.also {
            it.setDisplayCount(5)
            it.setData(itemList)
            it.setSelected(selectedValue)
        }
        // Runs once per onCreate, after both text views are looked up; either may be null if the
        // layout lacks it.
        selectionCallback?.invoke(cancelView, confirmView)
    }

    interface ItemSelectListener {
        fun onItemSelected(position: Int, value: String)
    }
}
