package com.youku.live.dago.widgetlib.interactive.gift.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftPropBean;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.GiftCheckableImageView;

/**
 * One cell of the gift board's prop (package) grid: the prop's icon with a check mark, its name
 * and how many the user holds. The check mark's tag holds the prop id, so the adapter can tell
 * whether a recycled cell still shows the prop it wants to refresh.
 */
public class PropItemView extends LinearLayout {
    public TUrlImageView iconImage;
    public GiftCheckableImageView checkView;
    public TextView nameView;
    public TextView numView;

    public PropItemView(Context context) {
        this(context, null);
    }

    public PropItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PropItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int iconSize = dp(48);
        FrameLayout iconFrame = new FrameLayout(context);
        iconImage = new TUrlImageView(context);
        iconImage.setId(R.id.id_image_icon);
        iconFrame.addView(iconImage, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        checkView = new GiftCheckableImageView(context);
        checkView.setId(R.id.id_iv_prop_check_state);
        iconFrame.addView(checkView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        nameView = new TextView(context);
        nameView.setId(R.id.id_tv_name);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        numView = new TextView(context);
        numView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        addView(numView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Binds the whole cell: icon, name, count and the selection state. */
    public void setData(GiftPropBean prop) {
        if (prop == null) {
            return;
        }
        if (!TextUtils.isEmpty(prop.icon)) {
            iconImage.setImageUrl(prop.icon);
        }
        nameView.setText(TextUtils.isEmpty(prop.name) ? "" : prop.name);
        updateData(prop);
        updateSelectState(prop);
    }

    /** Shows the count the user holds ("x3"). */
    public void updateData(GiftPropBean prop) {
        if (prop != null) {
            numView.setText("x" + prop.num);
        }
    }

    /** Shows whether the prop is the selected one: the cell background and the check mark. */
    public void updateSelectState(GiftPropBean prop) {
        if (prop == null) {
            return;
        }
        checkView.setTag(prop.id);
        checkView.setChecked(prop.isChecked);
        if (prop.isChecked) {
            setBackgroundResource(R.drawable.lfcontainer_pgc_ykl_gift_item_select_bg);
        } else {
            setBackground(null);
        }
    }
}
