/*
 * Builds and shows the tip popup for one function type, then schedules follow-up work. Nothing
 * happens when the activity is finishing or destroyed. In child mode an image popup is anchored to
 * the profile item or to the child-mode exit view. Otherwise a text bubble is shown against the
 * item, with its arrow placed to point at the item. A popup that is shown is stored in the
 * helper's popupMap under its type, and both paths post a TopControlRunnable after tipDelay
 * seconds.
 */
package com.youku.discover.presentation.sub.newdiscover.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import app.discover.content.helper.TopControlRunnable;
import discover.function.ActionClickListener;
import discover.function.ChildModeClickListener;
import discover.function.DialogActionListener;
import discover.function.FunctionZoneHelper;
import app.discover.child.item.ChildFunctionItemView;
import app.task.util.AppUtils2;
import app.home.util.HomeUtils;
import app.vip.center.ImageLoader;
import app.log3.ViewUtils;
import app.discover.util.DiscoverUtil;
import com.hihonor.youku.video.R;
import com.youku.phone.pgcadornmentclub.view.BubbleLayout;

import java.util.concurrent.ConcurrentHashMap;

public class TipPopupRunnable implements Runnable
{
    /**
     * Supplies the control view, function type, tip text and delay.
     */
    public final TipCountUpdater updater;

    public TipPopupRunnable(TipCountUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        if ((this.updater.controlView.getContext() instanceof Activity) && (((Activity)this.updater.controlView.getContext()).isFinishing() || ((Activity)this.updater.controlView.getContext()).isDestroyed())) {
            return;
        }

        if ((this.updater.controlView.getContext() instanceof Activity) && DiscoverUtil.isChildModeActive((Activity)this.updater.controlView.getContext())) {

            // Child mode shows an image tip anchored to the profile entry or the exit button
            FunctionZoneHelper helper = this.updater.controlView.functionZoneHelper;
            final String type = this.updater.functionType;
            // prepareItem runs before the lookup; a popup appears only if the found item is
            // visible and has a model.
            helper.prepareItem(type);
            FunctionItemView item = (FunctionItemView) helper.findItemView(type);

            View anchorItem = item;

            if (helper.context != null && anchorItem != null && item.getFunctionViewModel() != null && item.getVisibility() == View.VISIBLE) {
                String imageUrl = null;

                int tipWidth = 0;
                int tipHeight = 0;
                // Only profile and quit have an image tip; any other type leaves imageUrl null and
                // shows nothing.
                if (type.equals("profile")) {
                    tipWidth = helper.context.getResources().getDimensionPixelSize(R.dimen.yk_child_setting_tip_width);
                    tipHeight = helper.context.getResources().getDimensionPixelSize(R.dimen.yk_child_setting_tip_height);
                    imageUrl = "https://images.example/tips/child_setting_tip.png";
                } else if (type.equals("quit")) {
                    tipWidth = helper.context.getResources().getDimensionPixelSize(R.dimen.yk_child_exit_tip_width);
                    tipHeight = helper.context.getResources().getDimensionPixelSize(R.dimen.yk_child_exit_tip_height);
                    imageUrl = "https://images.example/tips/child_exit_tip.png";
                }

                if (!TextUtils.isEmpty(imageUrl)) {
                    ChildFunctionItemView popupChildFunctionItemView = new ChildFunctionItemView(helper.context);
                    ViewGroup.LayoutParams params = popupChildFunctionItemView.imageView.getLayoutParams();

                    params.width = tipWidth;
                    params.height = tipHeight;

                    ImageLoader.load(popupChildFunctionItemView.imageView, imageUrl, false);

                    popupChildFunctionItemView.setOnClickListener(new ActionClickListener(helper, type));
                    PopupWindow popupWindow = new PopupWindow(popupChildFunctionItemView, -2, -2, false);
                    // Measuring with 0 specs, which are unspecified mode, gives the content's
                    // natural size for the offsets below.
                    popupWindow.getContentView().measure(0, 0);

                    int xOff = 0;
                    int yOff = 0;
                    int gravity = 0;
                    if (type.equals("profile")) {
                        int anchorLeftMargin = helper.context.getResources().getDimensionPixelSize(R.dimen.yk_child_setting_tip_anchor_left_margin);
                        // For example, with an item 80 wide and 60 tall, a tip 100 tall and a
                        // margin of 20, xOff is -20 + 40 = 20 and yOff is -100 - 60 = -160.
                        xOff = -anchorLeftMargin + (anchorItem.getMeasuredWidth() / 2);
                        yOff = -popupChildFunctionItemView.getMeasuredHeight() - anchorItem.getMeasuredHeight();
                        gravity = Gravity.TOP;
                    } else if (type.equals("quit")) {
                        if (helper.context instanceof Activity) {
                            Activity activity = (Activity) helper.context;
                            // quit applies the child layout first and then anchors on the exit
                            // view in the activity. If that view is missing, or the context is not
                            // an Activity, no popup is shown.
                            helper.applyChildLayout(activity, true);
                            anchorItem = activity.findViewById(R.id.yk_child_mode_exit);
                            if (anchorItem != null) {
                                int anchorTopMargin = helper.context.getResources().getDimensionPixelSize(R.dimen.yk_child_exit_tip_anchor_top_margin);
                                yOff = -anchorTopMargin - (anchorItem.getMeasuredHeight() / 2);
                            }
                            gravity = Gravity.END;
                        } else {
                            anchorItem = null;
                        }
                    }

                    if (anchorItem != null) {
                        popupWindow.showAsDropDown(anchorItem, xOff, yOff, gravity);

                        // The map is created on first use and shared with the text path below.
                        if (helper.popupMap == null) {
                            helper.popupMap = new ConcurrentHashMap();
                        }

                        helper.popupMap.put(type, popupWindow);
                    }
                }

            }

            // Posted whether or not a popup was shown.
            this.updater.controlView.postDelayed(new TopControlRunnable(this.updater.controlView, this.updater.functionType), (long) (this.updater.tipDelay * 1000));
            return;
        }

        FunctionZoneHelper helper = this.updater.controlView.functionZoneHelper;
        final String type = this.updater.functionType;
        final String text = this.updater.tipText;
        helper.prepareItem(type);
        FunctionItemView item = (FunctionItemView) helper.findItemView(type);

        // Without a visible item that has a model, only the delayed runnable at the end is posted.
        if (item != null && item.getFunctionViewModel() != null && item.getVisibility() == View.VISIBLE) {

            BubbleLayout bubbleLayout = new BubbleLayout(helper.context);
            bubbleLayout.customLook = true;

            bubbleLayout.setLook(BubbleLayout.Look.TOP);
            bubbleLayout.setLookWidth(15);
            bubbleLayout.setLookLength(15);
            // The arrow starts at position 100 with width and length 15 and may be moved below.
            bubbleLayout.setLookPosition(100);

            bubbleLayout.bubblePadding = 0;

            bubbleLayout.initPadding();
            bubbleLayout.setBubbleColor(Color.parseColor("#FF008C"));

            TipsTextView tipsTextView = new TipsTextView(helper.context);
            tipsTextView.setText((CharSequence)text);
            tipsTextView.setTextColor(Color.WHITE);
            tipsTextView.setTextSize(14.0f);
            tipsTextView.setGravity(Gravity.CENTER);
            tipsTextView.setIncludeFontPadding(false);
            tipsTextView.setConfigListener(new DialogActionListener(helper, type));
            final int dpToPxFloat = AppUtils2.dpToPxFloat(helper.context, 12.0f);
            final int dpToPxFloat2 = AppUtils2.dpToPxFloat(helper.context, 9.0f);
            tipsTextView.setPadding(dpToPxFloat, dpToPxFloat2, dpToPxFloat, dpToPxFloat2);
            bubbleLayout.addView((View)tipsTextView, (ViewGroup.LayoutParams)new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bubbleLayout.setOnClickListener((View.OnClickListener)new ChildModeClickListener(helper, type));
            final PopupWindow popupWindow = new PopupWindow((View)bubbleLayout, -2, -2, false);
            popupWindow.getContentView().measure(0, 0);

            popupWindow.setBackgroundDrawable(new ColorDrawable(0));

            // The arrow keeps position 100 only for a left-side item while the zone model is not
            // visible. In every other case it moves to 100 before the measured bubble's right
            // edge.
            if (!FunctionZoneHelper.isModelVisible(helper.functionZoneModel) && "left".equals(item.getFunctionViewModel().side)) {

            } else {
                bubbleLayout.setLookPosition(bubbleLayout.getMeasuredWidth() - 100);
            }

            // n9 is the left shift that lines up the arrow with the item's centre. For example,
            // arrow at 100, item 40 wide and arrow length 15 give 100 - 20 + 7 = 87, shown at x
            // offset -87.
            final int n7 = item.getMeasuredWidth() / 2;
            final int n8 = bubbleLayout.getLookPosition() - n7;
            int n9 = n8 + bubbleLayout.getLookLength() / 2;
            if ("left".equals(item.getFunctionViewModel().side)) {
                View child = null;

                if (item.getChildCount() > 0) {
                    child = item.getChildAt(0);
                }

                final Rect rect = new Rect();
                if (child != null) {
                    child.getGlobalVisibleRect(rect);
                }
                else {
                    item.getGlobalVisibleRect(rect);
                }
                // Near the left edge the arrow follows the icon and the popup is not shifted
                if (rect.left < 100) {
                    // quit uses only half the icon width. Other types add the icon's left
                    // coordinate; for example, left 30, width 40 and arrow width 15 give 30 + 20 -
                    // 7 = 43.
                    if ("quit".equals(type)) {
                        bubbleLayout.setLookPosition(rect.width() / 2 - bubbleLayout.getLookWidth() / 2);
                    }
                    else {
                        bubbleLayout.setLookPosition(rect.left + rect.width() / 2 - bubbleLayout.getLookWidth() / 2);
                    }
                    n9 = 0;
                }
            }

            // If showing throws, the error is printed and the popup is not stored in the map.
            try {
                if ("childMode".equals(type)) {
                    // childMode bubbles are raised by 8dp; every other type uses y offset 0.
                    popupWindow.showAsDropDown((View)item, -n9, -ViewUtils.dpToPx(HomeUtils.application, 8.0f), 8388691);
                }
                else {
                    popupWindow.showAsDropDown((View)item, -n9, 0, 8388691);
                }
                if (helper.popupMap == null) {
                    helper.popupMap = new ConcurrentHashMap<String, PopupWindow>();
                }
                helper.popupMap.put(type, popupWindow);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Posted whether or not the bubble was shown.
        this.updater.controlView.postDelayed(new TopControlRunnable(this.updater.controlView, this.updater.functionType), (long) (this.updater.tipDelay * 1000));
    }
}
