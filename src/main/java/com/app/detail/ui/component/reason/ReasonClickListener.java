package com.app.detail.ui.component.reason;

import android.view.View;

import com.youku.onepage.service.detail.action.bean.ActionBean;

/** Hears a click on a recommendation reason tag, with the tag's action. */
public interface ReasonClickListener {

    void onReasonClick(ActionBean actionBean, View view);
}
