package com.app.detail.ui.component.reason;

import android.view.View;

import com.youku.onepage.service.detail.action.bean.ActionBean;

/** Passes a click on a reason tag, with the tag's action, to the reason listener. */
public class TagClickListener implements View.OnClickListener {

    public final ReasonClickListener reasonClickListener;
    public final ActionBean actionBean;

    public TagClickListener(ReasonClickListener reasonClickListener, ActionBean actionBean) {
        this.reasonClickListener = reasonClickListener;
        this.actionBean = actionBean;
    }

    @Override
    public void onClick(View view) {
        if (reasonClickListener != null) {
            reasonClickListener.onReasonClick(actionBean, view);
        }
    }
}
