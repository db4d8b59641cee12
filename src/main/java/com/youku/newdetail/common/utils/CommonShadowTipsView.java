/*
 * Shows a short text tip in a popup window placed relative to an anchor view's position on screen.
 * showTips applies the text and estimates how many lines it takes, gives the bubble a shadowed
 * rounded background outside dark mode, then calls showAt. showAt measures the view, puts a
 * one-line bubble centered above the anchor or a multi-line bubble flush left and higher up, keeps
 * the bubble inside the edge margins, and moves the corner image under the anchor. A positive show
 * duration posts a DismissTask on the anchor, and dismissTips closes the popup. The popup and
 * lineCount live on between calls, so showAt uses the line count from the latest text.
 */
package com.youku.newdetail.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import base.core.app.api.text.RemoteConfig;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import app.core.detail.page.base.text.span.TipsTextStyle;
import detail.common.util.DetailViewUtils;
import app.base.detail.common.view.HomePageContentDelegate;
import app.core.theme.manager.ThemeManager4;

import com.hihonor.youku.video.R;

public class CommonShadowTipsView extends FrameLayout {

    public int screenWidth;
    public View contentView;
    public ImageView cornerImage;
    public TextView contentText;
    /**
     * Width left between the two edge margins, set by showTips before the text is applied; while
     * it is zero the line-count estimate is skipped.
     */
    public float maxTextWidth;
    /**
     * Milliseconds before the tip closes itself; zero or less keeps it open until dismissTips
     * runs.
     */
    public int showDuration;
    /**
     * Created on the first showAt and reused afterwards, with this view as its content.
     */
    public TipsPopup popup;
    public Runnable dismissTask;
    /**
     * Smallest gap kept between the bubble and either screen edge; also used to compute
     * maxTextWidth.
     */
    public static final int edgeMargin = DetailUtil.dpToPxDefault(15);
    // 左右边距
    public static int defaultPadding = DetailUtil.dpToPxDefault(9);

    /**
     * Vertical gap left between the bubble and the top of the anchor.
     */
    public static int gapOffset = DetailUtil.dpToPxDefault(3);

    public CommonShadowTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonShadowTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showDuration = 0;
        // The layout is attached to this frame, so the findViewById calls below find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.common_shadow_tips_view_layout, this, true);
        // Uses the same player width as screenWidth, so the horizontal clamping in showAt is done
        // in player-width terms.
        setLayoutParams(new FrameLayout.LayoutParams(DetailUtil.getPlayerWidth(getContext()), -2));
        screenWidth = DetailUtil.getPlayerWidth(getContext());
        setBackgroundColor(Color.TRANSPARENT);
        cornerImage = findViewById(R.id.iv_comment_corner);
        contentText = findViewById(R.id.tv_comment_content);
        contentView = findViewById(R.id.id_view_content);
        dismissTask = new DismissTask();
    }

    /**
     * When the TextView has not been laid out, getLineCount returns 0 and the count is estimated
     * from text width instead. For example, with maxTextWidth at 1050px, 700px of text gives 1
     * line and 1200px gives 2. The font scale is halved above 1: a system scale of 1.3 becomes
     * 1.15, so the text ends up at 16.1dp.
     */
    private void setContentAndCalcMarginTop(String content) {
        RemoteConfig.applyText(contentText, content, (int)(contentText.getTextSize() + DetailUtil.dpToPxDefault(2)), TipsTextStyle.class);
        lineCount = contentText.getLineCount();
        if(lineCount == 0 && maxTextWidth != 0){
            // 行数未知时按文字宽度估算
            lineCount = contentText.getPaint().measureText(content) / maxTextWidth > 1 ? 2 : 1;
        }
        float fontScale = 1.0f;
        if (ServiceFacade.getFontScale() > 1.0f) {
            fontScale = 1.0f + (ServiceFacade.getFontScale() - 1.0f) / 2;
        }
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f * fontScale);

    }

    /**
     * Can be called when nothing is shown; it also cancels any dismiss task posted on this view.
     */
    public void dismissTips() {
        if (popup != null) {
            popup.dismiss();
        }

        this.removeCallbacks(dismissTask);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the tip, but the event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissTips();
        }
        return super.onKeyDown(keyCode, event);
    }

    public int paddingTop;
    public int paddingBottom;
    /**
     * Padding goes to the text view, not to this frame. A value of -1 means the default: 9dp left
     * and right, 0 top and bottom. Top and bottom are kept because the multi-line placement needs
     * them.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        left = left == -1 ? defaultPadding : left;
        top = top == -1 ? 0 : top;
        paddingTop = top;
        right = right == -1 ? defaultPadding : right;
        bottom = bottom == -1 ? 0 : bottom;
        paddingBottom = bottom;
        contentText.setPadding(left, top, right, bottom);
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    /**
     * The view must be measured before placing, because contentView's and cornerImage's measured
     * widths decide both the bubble position and the corner offset.
     */
    public final void showAt(View source) {
        int[] location = new int[2];
        source.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (null == popup) {
            popup = new TipsPopup();
        }
        if (null == popup.getContentView()) {
            popup.setContentView(this);
        }

        // A WRAP_CONTENT popup size becomes UNSPECIFIED; any other value becomes EXACTLY, using
        // the size bits of that value.
        int widthSpec = popup.getWidth() == ViewGroup.LayoutParams.WRAP_CONTENT ?
                View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        widthSpec = View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(popup.getWidth()),
                widthSpec);

        int heightSpec = popup.getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT ?
                View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        heightSpec = View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(popup.getHeight()),
                heightSpec);
        measure(widthSpec, heightSpec);

        int contentMeasuredWidth = contentView.getMeasuredWidth();
        int contentX = 0;
        int contentY = 0;
        if(lineCount >= 2){
            // 多行时显示在锚点上方并从左侧开始
            contentY = (int) (y - ServiceFacade.getFontScale() * DetailUtil.dpToPxDefault(18) - DetailUtil.dpToPxDefault(40) - paddingTop - paddingBottom - gapOffset);
            contentX = 0;
        }else {
            // Centers the bubble on the anchor's left x, shifted by half the corner image's width.
            contentX = x - contentMeasuredWidth / 2 + cornerImage.getMeasuredWidth() / 2;
            contentY = y - DetailUtil.measureHeight(this) - gapOffset;
        }
        // Clamps the bubble start to the range edgeMargin to screenWidth minus edgeMargin minus
        // width. For example, with a 1080px screen, a 45px margin and a 600px bubble, the range is
        // 45 to 435, so 700 becomes 435 and -20 becomes 45.
        int contentStart = Math.max(Math.min(contentX, screenWidth - edgeMargin - contentMeasuredWidth), edgeMargin);
        ((ViewGroup.MarginLayoutParams) contentView.getLayoutParams()).setMarginStart(contentStart);
        ViewGroup.MarginLayoutParams cornerParams = (ViewGroup.MarginLayoutParams) cornerImage.getLayoutParams();

        // If the centered bubble fits with edgeMargin on both sides, the corner sits at the
        // bubble's middle with a 6px nudge. Otherwise it is placed under the anchor's center,
        // relative to the bubble's start.
        if ((x + contentMeasuredWidth / 2 + edgeMargin < screenWidth) && (x - contentMeasuredWidth / 2 - edgeMargin >= 0)) {
            cornerParams.leftMargin = contentMeasuredWidth / 2 - cornerImage.getMeasuredWidth() / 2 + 6;
            popup.showAtLocation(source, Gravity.NO_GRAVITY, contentX, contentY);
        } else {
            // For example, with x 1000, a 60px anchor, a 30px corner and contentStart 435, the
            // margin is 1000 + 15 - 435 = 580px.
            cornerParams.leftMargin = x + (source.getMeasuredWidth() - cornerImage.getMeasuredWidth()) / 2 - contentStart;
            popup.showAtLocation(source, Gravity.NO_GRAVITY, contentX, contentY);
        }

        // Removes any earlier pending dismiss, so each showAt restarts the timer.
        if (dismissTask != null) {
            source.removeCallbacks(dismissTask);
            if (showDuration > 0) {
                source.postDelayed(dismissTask, showDuration);
            }
        }
    }

    public int lineCount;
    /**
     * Null or empty text does nothing. maxTextWidth must be set before the text is applied,
     * because the line estimate divides by it. Any throwable while showing is logged and not
     * rethrown.
     */
    public void showTips(View source, String showText) {
        if (source == null || showText == null) {
            return;
        }
        if (TextUtils.isEmpty(showText)) {
            return;
        }

        if (DebugConfig.isDebug()) {
            String message = "showTipsAndAnim data=" + showText;
            if(DebugConfig.isDebug()) Log.e("common_Tips", message);
        }

        try {

            maxTextWidth = screenWidth - edgeMargin * 2;
            setContentAndCalcMarginTop(showText);

            applyBackground(contentView);

            showAt(source);

        } catch (Throwable t) {
            Log.e("common_Tips", Log.getStackTraceString(t));
        }

    }

    /**
     * In dark mode the view's current background is left as it is. Otherwise it gets the elevated
     * primary fill, a zero stroke width, 3dp corners, a 3dp shadow and 4dp inner padding.
     */
    public final void applyBackground(View view) {
        if (ThemeManager4.instance.isDarkMode()) {
            return;
        }
        int bgColor = DetailViewUtils.getElevatedPrimaryColor();
        int strokeColor = DetailViewUtils.getHideableSeparatorColor();
        int shadowColor = Color.parseColor("#09f84637");
        int radius = CommonUtil.dipToPx(view.getContext(), 3);
        int shadowSize = DetailUtil.dpToPxDefault(3);
        int padding = DetailUtil.dpToPxDefault(4);

        HomePageContentDelegate.Builder builder = new HomePageContentDelegate.Builder();
        builder.backgroundColor = bgColor;
        builder.strokeColor = strokeColor;
        builder.strokeWidth = 0;
        builder.shadowColor = shadowColor;
        builder.cornerRadius = radius;
        builder.setPadding(padding, padding, padding, padding);
        builder.shadowOffset = 0;
        builder.shadowSize = shadowSize;
        view.setBackground(builder.build());
    }

    /**
     * Fills the parent's width, wraps its height, has a transparent background and receives
     * touches outside its window.
     */
    public static class TipsPopup extends PopupWindow {

        public TipsPopup() {
            this.setBackgroundDrawable(new ColorDrawable(0x00000000));
            this.setOutsideTouchable(true);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void showAtLocation(View parent, int gravity, int x, int y) {
            try {
                // Any exception while showing is printed and not thrown, so callers keep running
                // if the window cannot be shown.
                super.showAtLocation(parent, gravity, x, y);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void dismiss() {
            try{
                // Any exception while dismissing is likewise printed and swallowed.
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * As an inner class, each instance holds this view, and it stays reachable while the task is
     * posted.
     */
    public class DismissTask implements Runnable {
        @Override
        public void run() {
            dismissTips();
        }
    }

}
