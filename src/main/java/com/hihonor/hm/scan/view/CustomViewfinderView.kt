/*
 * Extends the scanner library's ViewfinderView so that each draw moves a bitmap strip down the
 * framing rectangle and marks candidate result points. onDraw advances mScanLinePosition by
 * mScanLineDy, wraps it at the frame height and draws the strip ending at that position. It then
 * draws the current points and the previous draw's points before scheduling the next draw.
 */
package com.hihonor.hm.scan.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import com.hihonor.youku.video.R
import com.journeyapps.barcodescanner.ViewfinderView

class CustomViewfinderView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
    ViewfinderView(context, attrs) {

    // 初始化 直线位置
    var mScanLinePosition = 0
    var mLineRate = 0.1f
    var mLineDepth = dpToPx(2)
    var mLineColor = R.color.color_256FFF

    // 线性渐变,类似CSS 渐变
    var mLinearGradient: LinearGradient? = null
    var mScanLineDepth = 0f
    var mScanLineDy = 0f
    var mPositions = floatArrayOf(0f, 0.5f, 1.0f, 1.5f, 2.0f)
    var mScanLineColor = intArrayOf(
        R.color.color_00225566,
        R.color.color_54256FFF,
        mLineColor,
        R.color.color_24256FFF,
        R.color.color_00225566
    )

    /**
     * Adds 0.5 so that callers who truncate get rounding; at density 3, dpToPx(2) gives 6.5.
     */
    private fun dpToPx(dp: Int): Float {
        val density = context.resources.displayMetrics.density
        return dp * density + 0.5f
    }

    /**
     * The pixel value from dpToPx is passed in as dips, so density applies twice: at density 3,
     * 6.5 becomes 19.5 for both fields.
     */
    init {
        mScanLineDepth =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpToPx(2),
                resources.displayMetrics
            )
        mScanLineDy =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpToPx(2),
                resources.displayMetrics
            )
    }

    /**
     * 刷新界面的时候 ，调用此方法
     * @param canvas 画布
     */
    override fun onDraw(canvas: Canvas) {
        refreshSizes()
        val opaque = resultPointColor
        // Without a framing rect nothing is drawn and no further redraw is posted.
        val frame = framingRect ?: return

        paint.color = opaque

        // The position is truncated on each draw: with a 19.5 step it goes 19, 38, 57, and it
        // resets to 0 once it passes the frame height.
        mScanLinePosition = (mScanLinePosition + mScanLineDy).toInt()
        if (mScanLinePosition > frame.height()) {
            mScanLinePosition = 0
        }
        val scanRect = Rect()
        // The strip ends at the scan position and rises 30 dp above it; with the frame centred
        // horizontally, left plus right equals the view width, so the strip spans the view with 2
        // dp margins.
        scanRect.left = dpToPx(2).toInt()
        scanRect.top = frame.top + mScanLinePosition - dpToPx(30).toInt()
        scanRect.right = frame.right + frame.left - dpToPx(2).toInt()
        scanRect.bottom = frame.top + mScanLinePosition
        val bitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.img_strip_end)
        canvas.drawBitmap(bitmap, null, scanRect, paint)
        paint.setShader(null)
        // Both ratios are 1 for a non-empty frame, so points are only shifted by the frame origin.
        val scaleX = frame.width()
            .toFloat() / frame.width()
        val scaleY = frame.height()
            .toFloat() / frame.height()

        val currentPossible = possibleResultPoints
        val currentScanning = lastPossibleResultPoints
        val frameLeft = frame.left
        val frameTop = frame.top
        // Current points are drawn at radius 6 and kept as the last points; the list captured
        // before this swap is drawn at radius 3, so each point appears on two consecutive draws.
        if (currentPossible.isEmpty()) {
            lastPossibleResultPoints = null
        } else {
            possibleResultPoints = ArrayList(5)
            lastPossibleResultPoints = currentPossible
            paint.alpha = 160
            paint.color = opaque
            for (point in currentPossible) {
                canvas.drawCircle(
                    ((point.x * scaleX).toInt() + frameLeft).toFloat(),
                    ((point.y * scaleY).toInt() + frameTop).toFloat(),
                    6.0f,
                    paint
                )
            }
        }
        if (currentScanning != null) {
            paint.alpha = 80
            paint.color = opaque
            for (point in currentScanning) {
                canvas.drawCircle(
                    ((point.x * scaleX).toInt() + frameLeft).toFloat(),
                    ((point.y * scaleY).toInt() + frameTop).toFloat(),
                    3.0f,
                    paint
                )
            }
        }

        // Requests the next draw after 10 ms, which keeps the strip moving.
        postInvalidateDelayed(
            10L,
            Rect().left,
            Rect().top,
            Rect().right,
            Rect().bottom
        )
    }
}
