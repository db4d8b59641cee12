package com.alibaba.vase.v2.petals.topicheader.rewardrules;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import c.a.a.a.a.i2.rewardrules.ShowRulesClickListener;

/**
 * The topic header's "rules" entry: a tap opens the rules sheet of dialogInfo (nothing when it
 * has no description).
 */
public class RewardRulesView extends AppCompatTextView {
    public BottomDescriptionDialog.DialogInfo dialogInfo = new BottomDescriptionDialog.DialogInfo();

    public RewardRulesView(Context context) {
        this(context, null);
    }

    public RewardRulesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialogInfo.context = context;
        setOnClickListener(new ShowRulesClickListener(this));
    }
}
