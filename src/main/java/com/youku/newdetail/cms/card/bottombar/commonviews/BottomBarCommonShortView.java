package com.youku.newdetail.cms.card.bottombar.commonviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.detail.bottombar.praise.ActionListener;
import app.detail.bottombar.praise.BottomBarIconLoader;
import app.lib.model.component.bottombar.BottomBarItem;
import app.main.detail.page.holder.ActivityDataHolder;
import detail.util.CommonUtil;
import detail.util.DetailUtil;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * One button of the older (V1) bottom bar's right side: an icon with its title beside it, a small
 * corner badge over the icon's top right and an optional tip placed above the button once it is
 * laid out. A tap on the icon or the title tells the bar's listener which button it was: 1
 * comment, 2 favorite, 3 download, 4 share, 5 any other (with the button's action). The tip is
 * placed by ShortViewLayoutListener.
 */
@Deprecated
public class BottomBarCommonShortView extends FrameLayout {

    public int iconSize = (int) DetailUtil.dpToPx(getContext(), 24);

    /** The icon and title row; the tip is placed relative to it. */
    public LinearLayout anchorView;
    public TUrlImageView iconView;
    public TextView titleView;
    /** The badge over the icon's top right (e.g. "new"); hidden without text. */
    public TextView cornerView;
    /** The tip shown above the button (placed by ShortViewLayoutListener); null without one. */
    public View tipView;

    /** Widths (px) of the whole row and of the icon with its padding, known after layout. */
    public int totalWidth;
    public int iconTotalWidth;

    public BottomBarItem itemData;
    public ActionListener actionListener;
    public ActivityDataHolder detailContext;

    public BottomBarCommonShortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarCommonShortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        anchorView = new LinearLayout(context);
        anchorView.setOrientation(LinearLayout.HORIZONTAL);
        anchorView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) DetailUtil.dpToPx(context, 8);
        anchorView.setPadding(padding, 0, padding, 0);

        iconView = new TUrlImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        anchorView.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setTextColor(getResources().getColor(R.color.ykn_tertiary_info));
        titleView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = (int) DetailUtil.dpToPx(context, 4);
        anchorView.addView(titleView, titleParams);

        FrameLayout.LayoutParams anchorParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        anchorParams.gravity = Gravity.CENTER_VERTICAL;
        addView(anchorView, anchorParams);

        cornerView = new TextView(context);
        cornerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        cornerView.setVisibility(View.GONE);
        FrameLayout.LayoutParams cornerParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cornerParams.gravity = Gravity.TOP;
        cornerParams.leftMargin = padding + iconSize / 2;
        addView(cornerView, cornerParams);
    }

    public TUrlImageView getIconView() {
        return iconView;
    }

    public TextView getCornerView() {
        return cornerView;
    }

    /**
     * Shows the button: its title (the comment count for the comment button), its icon (the
     * selected one while selected) and its corner badge, and makes a tap report it to the listener.
     * Without data, page data or listener the button is hidden.
     */
    public void bindData(ActivityDataHolder holder, ActionListener listener, BottomBarItem item) {
        if (holder == null || listener == null || item == null) {
            setVisibility(View.GONE);
            setOnClickListener(null);
            return;
        }
        setVisibility(View.VISIBLE);
        itemData = item;
        actionListener = listener;
        detailContext = holder;

        if (item.type == 10081) {
            refreshCommentInfo(holder);
        } else {
            String title = item.getTitle(item.selected);
            titleView.setText(title == null ? "" : title);
        }
        String iconUrl = item.selected && !TextUtils.isEmpty(item.getActiveIconUrl())
                ? item.getActiveIconUrl() : item.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            BottomBarIconLoader.loadIcon(iconView, iconUrl, 0, 0);
        }
        BottomBarIconLoader.refreshState(this, iconView, titleView, item);
        if (!TextUtils.isEmpty(item.customText)) {
            cornerView.setText(item.customText);
            cornerView.setVisibility(View.VISIBLE);
        } else {
            cornerView.setVisibility(View.GONE);
        }
        listener.onBind(this, iconView, titleView, item);

        final int actionType = actionTypeOf(item.type);
        final String action = actionType == 5 ? item.action : null;
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction(actionType, action);
                }
            }
        };
        boolean enabled = !item.disabled && (item.type != 10081 || holder.isActive());
        iconView.setOnClickListener(enabled ? click : null);
        titleView.setOnClickListener(enabled ? click : null);
        iconView.setClickable(enabled);
        titleView.setClickable(enabled);
    }

    /** The comment button's title: the comment count, or "评论" without comments. */
    public void refreshCommentInfo(ActivityDataHolder holder) {
        if (holder == null || itemData == null || itemData.type != 10081) {
            return;
        }
        long count = Math.max(0, holder.getCommentCount());
        itemData.count = count;
        titleView.setText(count > 0 ? CommonUtil.formatCount(count) : "评论");
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        totalWidth = anchorView.getWidth();
        iconTotalWidth = iconView.getWidth() + anchorView.getPaddingLeft();
    }

    /** The bar listener's code of a button kind. */
    public static int actionTypeOf(int type) {
        switch (type) {
            case 10081:
                return 1;
            case 10082:
                return 2;
            case 10083:
                return 3;
            case 10084:
                return 4;
            default:
                return 5;
        }
    }
}
