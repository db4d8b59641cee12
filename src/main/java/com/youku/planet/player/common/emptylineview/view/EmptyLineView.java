package com.youku.planet.player.common.emptylineview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.base.comment.card.BindableCell;
import app.core.comment.page.topic.widget.line.EmptyLineVO;
import app.core.display.util.CornerUtils;

/**
 * A blank row of a topic list (EmptyLineVO): a line as tall as the VO's height, with its text
 * centred in it when there is one.
 */
public class EmptyLineView extends FrameLayout implements BindableCell<EmptyLineVO> {
    public TextView emptyLineView;
    public EmptyLineVO emptyLineVO;
    public int index;

    public EmptyLineView(Context context) {
        this(context, null);
    }

    public EmptyLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyLineView = new TextView(context);
        emptyLineView.setGravity(Gravity.CENTER);
        addView(emptyLineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** The line whose height is the row's height. */
    public TextView getEmptyLineView() {
        return emptyLineView;
    }

    public EmptyLineVO getEmptyLineVO() {
        return emptyLineVO;
    }

    @Override
    public void bindData(EmptyLineVO data) {
        emptyLineVO = data;
        if (data == null) {
            return;
        }
        ViewGroup.LayoutParams params = emptyLineView.getLayoutParams();
        params.height = CornerUtils.dp(data.height);
        emptyLineView.setLayoutParams(params);
        emptyLineView.setText(TextUtils.isEmpty(data.text) ? "" : data.text);
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }
}
