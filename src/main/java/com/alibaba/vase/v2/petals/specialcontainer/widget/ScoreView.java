package com.alibaba.vase.v2.petals.specialcontainer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Score of a card: the text as given and the parsed value (0 when the text is not a number).
 */
public class ScoreView extends TextView {
    private float scoreValue;

    public ScoreView(Context context) {
        super(context);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScoreText(String score) {
        setText(score);
    }

    public void setScoreValue(float value) {
        if (this.scoreValue != value) {
            this.scoreValue = value;
            invalidate();
        }
    }

    public float getScoreValue() {
        return this.scoreValue;
    }
}
