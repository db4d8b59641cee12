package com.youku.player2.plugin.fullscreenplaycontorl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youku.player.goplay.Point;

import java.util.ArrayList;

/**
 * The points of an interactive video over the full-screen seek bar. A tapped point shows a small
 * bubble on the point and a bubble with its title; tapping the title seeks to the point.
 */
public class InteractVideoPointView extends SeekBarPointView {
    public static final String TAG = "InteractVideoPointView";

    /** The interactive points, as the interactive engine gave them. */
    public ArrayList<Point> points;
    /** Where the bubbles point, relative to the tapped point. */
    public int anchorX;
    public int anchorY;
    public final int primaryBubbleWidth;
    public final PopupWindow primaryBubble;
    public final PopupWindow tertiaryBubble;
    public final LinearLayout tertiaryBubbleContainer;
    public final View tertiaryBubbleAngleLeft;
    public final TextView tertiaryBubbleText;
    public final View tertiaryBubbleAngleRight;

    public InteractVideoPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        primaryBubbleWidth = (int) (10 * density);
        anchorX = pointWidth / 2;
        anchorY = (int) (4 * density);
        ImageView primary = new ImageView(context);
        primary.setImageDrawable(new ColorDrawable(Color.parseColor("#B9F4EB")));
        primaryBubble = new PopupWindow(primary, primaryBubbleWidth, primaryBubbleWidth);
        tertiaryBubbleContainer = new LinearLayout(context);
        tertiaryBubbleContainer.setOrientation(LinearLayout.HORIZONTAL);
        tertiaryBubbleContainer.setGravity(Gravity.CENTER_VERTICAL);
        tertiaryBubbleAngleLeft = new View(context);
        tertiaryBubbleText = new TextView(context);
        tertiaryBubbleAngleRight = new View(context);
        tertiaryBubbleContainer.addView(tertiaryBubbleAngleLeft);
        tertiaryBubbleContainer.addView(tertiaryBubbleText);
        tertiaryBubbleContainer.addView(tertiaryBubbleAngleRight);
        tertiaryBubble = new PopupWindow(tertiaryBubbleContainer, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tertiaryBubble.setOutsideTouchable(true);
    }

    @Override
    protected long pointTimeMs(Object tag) {
        return tag instanceof Point ? (long) ((Point) tag).start : -1L;
    }

    public void hideBubbles() {
        if (primaryBubble.isShowing()) {
            primaryBubble.dismiss();
        }
        if (tertiaryBubble.isShowing()) {
            tertiaryBubble.dismiss();
        }
    }

    @Override
    public void hidePoints() {
        hideBubbles();
        super.hidePoints();
    }
}
