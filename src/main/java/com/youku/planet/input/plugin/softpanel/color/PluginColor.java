package com.youku.planet.input.plugin.softpanel.color;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.youku.planet.input.plugin.softpanel.AbstractPluginSoft;
import com.youku.planet.input.widget.BadgeIconView;

import java.util.Map;

/**
 * The text colour panel of the comment input: a row of colour swatches; the picked colour is put
 * in the draft under "color" (#RRGGBB) and shown on the entry icon. It keeps its selected state
 * when the panels are hidden (InputLayout leaves it selected).
 */
public class PluginColor extends AbstractPluginSoft {
    public static final String KEY_COLOR = "color";
    public static final int[] COLORS = {0xFF333333, 0xFFFF3B30, 0xFFFF9500, 0xFFFFCC00, 0xFF34C759, 0xFF007AFF, 0xFFAF52DE};

    public LinearLayout colorView;
    /** The picked colour, 0 while none is. */
    public int selectedColor;

    public PluginColor(Context context) {
        super(context, KEY_COLOR);
    }

    @Override
    public int getPluginType() {
        return TYPE_TEXT_STYLE;
    }

    @Override
    public void initUtilView() {
        mBadgeIconView.iconView.setText("A");
        BadgeIconView.BadgeBean bean = new BadgeIconView.BadgeBean();
        bean.contentDescription = "文字颜色";
        bean.selectedContentDescription = "文字颜色";
        mBadgeIconView.setBadgeBean(bean);
        showColor();
    }

    @Override
    public View getSoftView() {
        if (colorView == null) {
            colorView = new LinearLayout(getContext());
            colorView.setOrientation(LinearLayout.HORIZONTAL);
            colorView.setGravity(Gravity.CENTER);
            int size = (int) (32 * getContext().getResources().getDisplayMetrics().density);
            for (final int color : COLORS) {
                View swatch = new View(getContext());
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(color);
                swatch.setBackground(circle);
                swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pick(color);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = size / 3;
                params.rightMargin = size / 3;
                colorView.addView(swatch, params);
            }
        }
        return colorView;
    }

    /** Puts color in the draft and on the icon. */
    public void pick(int color) {
        selectedColor = color;
        getChatEditData().put(KEY_COLOR, String.format("#%06X", color & 0xFFFFFF));
        showColor();
        if (getConfig() != null && getConfig().tracker != null) {
            getConfig().tracker.onUtEvent("click", "color_select", null);
        }
    }

    @Override
    public void updateData(Map<String, Object> data) {
        super.updateData(data);
        Object color = getChatEditData().get(KEY_COLOR);
        try {
            selectedColor = color instanceof String ? (int) Long.parseLong(((String) color).substring(1), 16) | 0xFF000000 : 0;
        } catch (RuntimeException e) {
            selectedColor = 0;
        }
        showColor();
    }

    public void showColor() {
        if (mBadgeIconView != null) {
            mBadgeIconView.iconView.setTextColor(selectedColor != 0 ? selectedColor : 0xFF999999);
        }
    }

    @Override
    public void updateStyle() {
        showColor();
    }

    @Override
    public void reset() {
        super.reset();
        selectedColor = 0;
        showColor();
    }
}
