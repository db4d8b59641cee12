package com.youku.upgc.dynamic.container.base.alvenia;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPreRender;
import com.youku.android.tinyscript.Evaluator;

/**
 * The pre-render of a template (AlveNia) card: besides laying the template card out ahead of time it keeps
 * the card's script evaluator, which holds the card's data under "data".
 */
public class AlveniaPreRender extends AlveNiaCommonPreRender {

    public Evaluator evaluator;

    /** Makes the card's script evaluator on first call, with the prepared item's data. */
    public void initEvaluator() {
        if (evaluator == null) {
            evaluator = new Evaluator();
        }
        if (itemValue != null) {
            evaluator.putExtra("data", itemValue.getData());
        }
    }
}
