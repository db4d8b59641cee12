package com.elnoria.dynamicpagerindicatorlibrary

import android.content.Context
import android.view.View

/** A pager tab: builds the view that BasePagerTabView puts inside itself. */
interface IPagerTabView {
    fun onCreateTabView(context: Context): View
}
