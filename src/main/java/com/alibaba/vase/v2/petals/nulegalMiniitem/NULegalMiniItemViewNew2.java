/*
 * Sizes a mini legal-item view to half the row width at a fixed height, and shows or hides its
 * rule and count-down text by card type. The constructor runs after the parent's and sets the
 * layout params on the passed view. Each update method checks the card type string. When a type
 * shows its view, the method clones the constraints of renderView, which must be a
 * ConstraintLayout. It then hangs the subtitle's bottom on that view's top and re-applies the
 * constraints. A type matching none of the three strings changes nothing.
 */
package com.alibaba.vase.v2.petals.nulegalMiniitem;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fold.util.DisplayUtils;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;

import app.core.resource.util.DimenUtils;
import androidx.constraintlayout.widget.ConstraintSet;

public class NULegalMiniItemViewNew2 extends NULegalMiniItemViewNew {

    public NULegalMiniItemViewNew2(View view) {
        super(view);

        Context context = view.getContext();
        // Row width is the screen width minus the left margin twice and one column spacing. For
        // example, with 1080 px, 24 px margins and 12 px spacing: 1080 - 48 - 12 = 1020, so each
        // item gets 510.
        int parentWidth = DisplayUtils.getScreenWidth(view.getContext())
                - (DimenUtils.getDimensionPixelSize(context, R.dimen.youku_margin_left) << 1)
                - DimenUtils.getDimensionPixelSize(context, R.dimen.youku_column_spacing);
        int width = parentWidth >> 1;    //因为是一行两个
        int height = DimenUtils.getDimensionPixelSize(R.dimen.resource_size_73);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Reuses existing params when present so other fields on them are kept, and builds new
        // ones only when the view has none.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);

    }

    @Override
    public void updateRuleVisibility(String cardType) {
        if ("spikeCard".equals(cardType)){
            DebugModule.hideView(ruleView);
        }else if ("signCard".equals(cardType)){
            DebugModule.showView(ruleView);
            // Cloning first keeps every other constraint of the layout; only the subtitle's bottom
            // anchor is replaced before applyTo.
            ConstraintSet spikeConstraintSet = new ConstraintSet();
            spikeConstraintSet.clone((ConstraintLayout)renderView);
            // bottom (4) of the subtitle to the top (3) of the rule
            spikeConstraintSet.connect(R.id.subtitle, 4, R.id.rule, 3);
            spikeConstraintSet.applyTo((ConstraintLayout)renderView);
            ruleView.setTextColor(Color.parseColor("#d077a8"));
            // setFlags(0) clears all flags on the rule text's paint.
            ruleView.getPaint().setFlags(0);
        }else if ("discountCard".equals(cardType)){
            DebugModule.hideView(ruleView);
        }
    }

    @Override
    public void updateCountDownVisibility(String cardType) {
        if ("spikeCard".equals(cardType)){
            DebugModule.showView(countDownView);
            ConstraintSet spikeConstraintSet = new ConstraintSet();
            spikeConstraintSet.clone((ConstraintLayout)renderView);
            // bottom (4) of the subtitle to the top (3) of the count down
            spikeConstraintSet.connect(R.id.subtitle, 4, R.id.count_down, 3);
            spikeConstraintSet.applyTo((ConstraintLayout)renderView);
            countDownView.setTextColor(Color.parseColor("#8c715e"));
            ruleView.getPaint().setFlags(0);
        }else if ("signCard".equals(cardType)){
            // Sign and discount cards hide the count-down.
            DebugModule.hideView(countDownView);
        }else if ("discountCard".equals(cardType)){
            DebugModule.hideView(countDownView);
        }
    }

}
