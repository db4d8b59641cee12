/*
 * Play-list fragment for the report page that, after the base view setup, adds 18 dp of bottom
 * padding to its list.
 */
package com.youku.phone.child.modules.play_list

import android.view.View
import c.q0.g4.util.AppUtils2

class ChildBabyReportFragment : ChildPlayListFragment() {

    override fun initViews(root: View) {
        super.initViews(root)

        val recyclerView = recyclerView
        recyclerView?.setPadding(0, 0, 0, AppUtils2.dpToPx(18f))
    }
}
