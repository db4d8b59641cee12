/*
 * A tab base class: a LinearLayout that centers its content and, during construction, adds the
 * view built by onCreateTabView as a child.
 */
package com.elnoria.dynamicpagerindicatorlibrary

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

/** Define PagerTabView functionality that all PagerTabView implementations should share. */
abstract class BasePagerTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), IPagerTabView {
    init {
        gravity = Gravity.CENTER
        // This runs from the superclass init, so a subclass's onCreateTabView executes before that
        // subclass's own properties are initialized.
        addView(onCreateTabView(context))
    }
}
