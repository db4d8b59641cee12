package com.youku.sport.components.sporttextimg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.resource.widget.YKImageView;

/**
 * One row of the text-image component: the cover on the left; on the right the title and, below
 * it, the sub line (broadcast time and heat, each an icon and a text), hidden until hot data comes.
 */
public class TextImgItemView extends LinearLayout {
    private final YKImageView imgView;
    private final TextView titleView;
    private final LinearLayout llSub;
    private final ImageView ivBroadcast;
    private final TextView tvBroadcast;
    private final ImageView ivHot;
    private final TextView tvHot;

    public TextImgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        imgView = new YKImageView(context);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imgView, new LayoutParams(dp(128), dp(72)));

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(VERTICAL);
        LayoutParams rightParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1F);
        rightParams.leftMargin = dp(9);
        addView(right, rightParams);

        titleView = new TextView(context);
        titleView.setMaxLines(2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        right.addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        llSub = new LinearLayout(context);
        llSub.setOrientation(HORIZONTAL);
        llSub.setGravity(Gravity.CENTER_VERTICAL);
        llSub.setVisibility(GONE);
        LayoutParams subParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subParams.topMargin = dp(6);
        right.addView(llSub, subParams);

        ivBroadcast = icon(context);
        tvBroadcast = subText(context);
        ivHot = icon(context);
        tvHot = subText(context);
        llSub.addView(ivBroadcast, new LayoutParams(dp(12), dp(12)));
        llSub.addView(tvBroadcast);
        LayoutParams hotParams = new LayoutParams(dp(12), dp(12));
        hotParams.leftMargin = dp(12);
        llSub.addView(ivHot, hotParams);
        llSub.addView(tvHot);
    }

    private static ImageView icon(Context context) {
        ImageView view = new ImageView(context);
        view.setVisibility(GONE);
        return view;
    }

    private TextView subText(Context context) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        view.setPadding(dp(3), 0, 0, 0);
        view.setVisibility(GONE);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public YKImageView getImgView() {
        return imgView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public LinearLayout getLl_sub() {
        return llSub;
    }

    public ImageView getIv_broadcast() {
        return ivBroadcast;
    }

    public TextView getTv_broadcast() {
        return tvBroadcast;
    }

    public ImageView getIv_hot() {
        return ivHot;
    }

    public TextView getTv_hot() {
        return tvHot;
    }
}
