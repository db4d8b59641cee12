/*
 * Handles a click on a notice by running the action described by its JSON and then reporting the
 * click for tracking. Both calls use the notice's root view.
 */
package app.vip.notice;

import android.view.View;

import vip.action.VipActionHelper;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.ui.component.notice.NoticeView;

public class NoticeClickListener implements View.OnClickListener {
    public final NoticeView view;
    public final JSONObject data;

    public NoticeClickListener(NoticeView view, JSONObject data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void onClick(final View v) {
        VipActionHelper.doActionJson(view.rootView.getContext(), data);
        VipActionHelper.trackViewClick(view.rootView, data);
    }
}
