/*
 * A tab strip entry that takes its title from the "data" object of a JSON payload and binds an
 * action tracker built from the nested "action" object. Selection switches the title between bold
 * and normal weight and applies a text size looked up by dimension name. It also shows or hides
 * the indicator view. bindViews must run first so titleView and indicatorView are set; otherwise
 * the styling calls leave the views untouched.
 */
package com.youku.phone.child.modules.play_list.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.style.DimenStyleParser
import c.q0.g4.util.AppUtils2
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.youku.arch.v2.pom.property.Action
import com.youku.phone.child.view.tab_indicator.BaseTabIndicatorViewItem
import com.youku.resource.widget.YKTextView

class ChildPlayListTabViewItem: BaseTabIndicatorViewItem {

    private var titleView: YKTextView? = null
    private var indicatorView: View? = null

    constructor(context: Context): super(context)

    override fun onUnbind() {

    }

    override fun bindViews() {
        titleView = findViewById(R.id.title)
        indicatorView = findViewById(R.id.indicator)
    }

    override fun setData(data: Any?) {
        // The parent receives the raw data first. A payload that is not a JSONObject, or that has
        // no "data" object, changes nothing here.
        super.setData(data)
        (data as? JSONObject)?.let {
            it.getJSONObject("data")?.let {
                titleView?.text = it.getString("title")
                // The "action" JSON is converted into an Action object before binding, and no
                // tracker is bound when the key is absent.
                it.getJSONObject("action")?.let {
                    AppUtils2.bindActionTracker(this, it.toJavaObject(Action::class.java), null)
                }
            }
        }
    }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        if (isSelected) {
            titleView?.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            titleView?.run {
                val name = "font_size_big2"
                if (!TextUtils.isEmpty(name)) {
                    // If the parser returns null for the name, the text size stays as it was.
                    // Otherwise the value is applied in pixels, not scaled units.
                    DimenStyleParser.getInstance().getValue(context, name)?.let {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
                    }
                }
            }
            indicatorView?.visibility = View.VISIBLE
        } else {
            titleView?.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            titleView?.run {
                val name = "component_tabbar_text"
                if (!TextUtils.isEmpty(name)) {
                    DimenStyleParser.getInstance().getValue(context, name)?.let {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
                    }
                }
            }
            indicatorView?.visibility = View.GONE
        }
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)
}
