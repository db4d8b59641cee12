/*
 * A LinearLayout used as a dialog root that adapts to screen width, judged by whether
 * getScreenWidth() exceeds dpToPx(450f). onMeasure caps the width spec at dpToPx(345f) on wide
 * screens and at the screen width otherwise, keeping the parent's mode. adjustLayout runs after
 * configuration and size changes. It looks up the child with id dialog_bg_view once, gives it a
 * rounded GradientDrawable when isElevatedStyle() is true or a drawable resource otherwise, then
 * sets padding and layoutParams.width. Finally it posts a requestLayout. adjustLayout does nothing
 * while layoutParams is still null.
 */
package com.youku.phone.child.guide.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import lib.app.ui.util.AvatarEditView
import lib.app.kid.api.device.MaterialResult
import lib.app.kid.api.helper.LoginHelper
import com.hihonor.youku.video.R

/**
 *  定 制 自 适 应 布 局
 */
class ChildDialogResponsiveRootView : LinearLayout {

    /**
     * Cached after the first lookup in adjustLayout; if no child has that id it stays null and
     * every background step is skipped.
     */
    var dialogBgView: View? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Screen width can change with rotation or window resizing, so the wide-or-narrow choice is
     * redone here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newWidthSpec: Int
        val screenWidth = MaterialResult.getScreenWidth()

        // 如果屏幕宽度大于阈值
        if (screenWidth > AvatarEditView.dpToPx(450f)) {
            // 模拟 maxWidth
            val maxWidth = AvatarEditView.dpToPx(345f)
            // Only the size is replaced; the mode still comes from the parent. Example: if
            // dpToPx(450f) returns 1350 and dpToPx(345f) returns 1035, a screen width of 1600
            // gives size 1035, and a width of 1080 gives 1080.
            newWidthSpec = View.MeasureSpec.makeMeasureSpec(
                maxWidth, View.MeasureSpec.getMode(
                    widthMeasureSpec
                )
            )
        } else {
            // 否则按屏幕宽度测量
            newWidthSpec = View.MeasureSpec.makeMeasureSpec(
                screenWidth, View.MeasureSpec.getMode(
                    widthMeasureSpec
                )
            )
        }

        super.onMeasure(newWidthSpec, heightMeasureSpec)
    }

    /**
     * Size changes trigger adjustLayout, which may change layoutParams in turn; the width
     * comparisons there keep this from setting params again when nothing changed.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        adjustLayout()
    }

    fun adjustLayout() {
        if (layoutParams != null) {
            if (dialogBgView == null) {
                dialogBgView = findViewById(R.id.dialog_bg_view)
            }
            val screenWidth = MaterialResult.getScreenWidth()
            // 阈值配置
            val ScreenWidthThreshold = AvatarEditView.dpToPx(450f)

            // 尺寸与边距配置
            val paddingBottom = AvatarEditView.dpToPx(60f)
            val maxWidth = AvatarEditView.dpToPx(345f)


            // The comparison is strict, so a screen exactly at the threshold takes the narrow
            // branch.
            if (screenWidth > ScreenWidthThreshold) {
                // 大屏模式：固定宽度
                // 模拟 maxWidth 逻辑：直接设置宽度为最大宽度

                if (LoginHelper.isElevatedStyle()) {
// 背景圆角与颜色 (Drawable 逻辑)
                    if (dialogBgView != null) {
                        // A new drawable is built on every call, so each pass replaces the
                        // previous background.
                        val gradientDrawable = GradientDrawable()
                        // 背景色
                        gradientDrawable.setColor(
                            context.resources.getColor(R.color.ykn_elevated_primary_background)
                        )
                        // 圆角
                        gradientDrawable.cornerRadius = AvatarEditView.dpToPx(22f).toFloat()

                        dialogBgView?.background = gradientDrawable
                    }
                } else {
                    if (dialogBgView != null) {
                        (dialogBgView as View).setBackgroundResource(R.drawable.baby_info_dialog_bg_round)
                    }
                }

                // 内间距
                setPadding(0, 0, 0, paddingBottom)
                // Checking before assigning avoids calling setLayoutParams, and the layout request
                // that comes with it, on every size change once the width is already right.
                if (layoutParams.width != maxWidth) {
                    layoutParams.width = maxWidth
                    setLayoutParams(layoutParams)
                }

            } else {
                if (LoginHelper.isElevatedStyle()) {
// 不足阈值：根据环境切换背景与内边距
                    val capsulePadding = AvatarEditView.dpToPx(12f)
                    // On narrow screens the elevated style uses equal side padding of dpToPx(12f)
                    // and a bottom padding of dpToPx(20f); the plain style clears all padding.
                    this.setPadding(capsulePadding, 0, capsulePadding, AvatarEditView.dpToPx(20f))


// 背景圆角与颜色 (Drawable 逻辑)
                    if (dialogBgView != null) {
                        val gradientDrawable = GradientDrawable()
                        // 背景色
                        gradientDrawable.setColor(
                            context.resources.getColor(R.color.ykn_elevated_primary_background)
                        )
                        // 圆角
                        gradientDrawable.cornerRadius = AvatarEditView.dpToPx(22f).toFloat()

                        dialogBgView?.background = gradientDrawable
                    }
                } else {
                    // 不足阈值：根据环境切换背景与内边距
                    setPadding(0, 0, 0, 0)

                    // 背景图
                    if (dialogBgView != null) {
                        dialogBgView?.setBackgroundResource(R.drawable.baby_info_dialog_bg)
                    }
                }


                // The narrow branch always ends at MATCH_PARENT, which undoes the fixed width a
                // previous wide pass may have set.
                if (layoutParams.width != LayoutParams.MATCH_PARENT) {
                    layoutParams.width = LayoutParams.MATCH_PARENT
                    setLayoutParams(layoutParams)
                }
            }

            // Post requestLayout 确保视图在新状态下重新测量布局
            post(Runnable {
                // Force layout pass
                this.requestLayout()
            })
        }
    }
}
