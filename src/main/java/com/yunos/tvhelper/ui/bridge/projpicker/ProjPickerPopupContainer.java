/*
 * Lays out a projection picker popup as a vertical stack of title, list and bottom views, and caps
 * the list's height so the whole popup fits the screen. The children are picked up by position
 * once inflation finishes. Each measure pass then measures the title and bottom, works out a
 * height limit from the display size, and gives the remainder to the list before the normal
 * LinearLayout measure runs.
 */
package com.yunos.tvhelper.ui.bridge.projpicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.pip.state.ResponsiveLayout;
import youku.player.util.PlayerUtils;
import app.core.device.api.util.DeviceUtils;
import app.log3.ViewUtils;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.app.view.AtmostLayout;

public class ProjPickerPopupContainer extends LinearLayout {

    /**
     * Ensures the children are looked up only once, even if onFinishInflate runs again.
     */
    public boolean inflated;
    public View titleView;
    public AtmostLayout listView;
    public View bottomView;
    public Point screenSize = new Point();

    public ProjPickerPopupContainer(Context context) {
        super(context);
        initView();
    }

    public ProjPickerPopupContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProjPickerPopupContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.proj_popup_bg);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        if (this.inflated)
            return;
        this.inflated = true;

        // Child order is fixed: index 0 is the title, 1 is the list (it must be an AtmostLayout or
        // the cast throws), and 2 is the bottom.
        this.titleView = getChildAt(0);
        this.listView = (AtmostLayout) getChildAt(1);
        this.bottomView = getChildAt(2);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The title and bottom are measured without a height limit first, so their heights can be
        // subtracted from the budget.
        titleView.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
        bottomView.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
        ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getSize(screenSize);

        // The context must be an Activity to read the display size. In landscape the whole display
        // height is the budget; in portrait the status bar plus part of the width is reserved.
        // Example: a 1080x2340 phone with an 80 px status bar gets 2340 - 80 - 810 = 1450.
        int maxHeight = screenSize.y;
        if (this.screenSize.x < this.screenSize.y) {
            if (DeviceUtils.isPad(this.getContext())) {
                // A pad counts as large when its shorter side exceeds the base width converted to
                // pixels. A large pad whose long side is at most 1.5 times its short side reserves
                // only 3/8 of the width instead of 3/4.
                int shorter = Math.min(this.screenSize.x, this.screenSize.y);
                int longer = Math.max(this.screenSize.x, this.screenSize.y);

                int bigger = ResponsiveLayout.getBaseWidth();
                boolean isLarge = shorter > PlayerUtils.dpToPixel(bigger);

                if (isLarge && longer * 1.0f / shorter <= 1.5) {
                    maxHeight = this.screenSize.y - ViewUtils.getStatusBarHeight() - this.screenSize.x * 3 / 8;
                } else {
                    maxHeight = this.screenSize.y - ViewUtils.getStatusBarHeight() - this.screenSize.x * 3 / 4;
                }
            } else {
                maxHeight = this.screenSize.y - ViewUtils.getStatusBarHeight() - this.screenSize.x * 3 / 4;
            }
        }
        // Set before super.onMeasure so the list is measured under this cap. Example: a title of
        // 100 and a bottom of 150 leave the list 1200 of the 1450 budget.
        this.listView.setAtmostHeight(maxHeight - this.titleView.getMeasuredHeight() - this.bottomView.getMeasuredHeight());

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
