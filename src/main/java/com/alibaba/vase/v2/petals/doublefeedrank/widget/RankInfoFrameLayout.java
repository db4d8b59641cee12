/*
 * Frame layout for a ranked item's title and trend row that the style system can recolor: after
 * inflation it looks up its child views by id, and the CssView callbacks then set or restore their
 * text colors by style key. setCss derives a color from the Css and, when that color comes out as
 * zero, hands the key to resetCss, which applies the named default styles instead. The child
 * fields are assigned only in onFinishInflate, so the style callbacks expect the layout to have
 * been inflated first.
 */
package com.alibaba.vase.v2.petals.doublefeedrank.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.log3.ColorParser;
import app.core.css.view.CssView;

import com.alibaba.vase.v2.petals.rankinteraction.widget.RankLabelView;
import com.hihonor.youku.video.R;
import com.youku.css.dto.Css;

public class RankInfoFrameLayout extends FrameLayout implements CssView {
    /**
     * Decides whether the trend icon follows the subtitle color in setCss; only position 0
     * recolors it, and nothing here assigns it, so it stays 0 unless a caller sets it.
     */
    public int position;
    public TextView title;
    public TextView trendIcon;
    public TextView trendNum;
    public RankLabelView yk_item_rank_label;

    public RankInfoFrameLayout(Context context) {
        this(context, null);
    }

    public RankInfoFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RankInfoFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // android.view.View
    public void onFinishInflate() {
        super.onFinishInflate();
        // The lookups run here rather than in the constructors because the children exist only
        // once inflation completes; a layout without one of these ids leaves that field null.
        this.yk_item_rank_label = (RankLabelView) findViewById(R.id.yk_item_rank_label);
        this.title = (TextView) findViewById(R.id.yk_item_rank_title);
        this.trendIcon = (TextView) findViewById(R.id.yk_item_rank_trend_icon);
        this.trendNum = (TextView) findViewById(R.id.yk_item_rank_trend_num);
    }

    @Override // app.login.style.target.CssTarget
    public void resetCss(String str) {
        // Empty and unrecognized keys are ignored; the title key restores the title's default
        // style and the subtitle key restores trendNum's default style.
        if (!TextUtils.isEmpty(str)) {
            if (str.equals("sceneTitleColor")) {
                MiscUtils.applyStyle("ykn_primaryInfo", this.title);
            } else if (str.equals("sceneSubTitleColor")) {
                MiscUtils.applyStyle("ykn_tertiaryInfo", this.trendNum);
            }
        }
    }

    @Override // app.login.style.target.CssTarget
    public void setCss(String str, Css css) {
        if (!TextUtils.isEmpty(str) && css != null) {
            // Text color takes precedence; the background color is used only when css.color is
            // null, so a Css with just a background color still recolors the text.
            String colorValue = css.color;
            if (colorValue == null) {
                colorValue = css.backgroundColor;
            }
            int color = ColorParser.parseColor(colorValue);
            // no usable color: fall back to the default style
            if (color == 0) {
                resetCss(str);
                return;
            }
            if (str.equals("sceneTitleColor")) {
                this.title.setTextColor(color);
            } else if (str.equals("sceneSubTitleColor")) {
                this.trendNum.setTextColor(color);
                // Only the item at position 0 also tints its trend icon with the subtitle color.
                if (this.position == 0) {
                    this.trendIcon.setTextColor(color);
                }
            }
        }
    }
}
