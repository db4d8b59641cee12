/*
 * Handles taps on the age title. When the keyword action is a URI whose path is the baby info
 * editor, it builds a ChannelEnterRequest and opens the baby dialog, handing the request an
 * AgeTitleRefresher as its callback. Any other action goes to ActionUtils with the presenter's
 * service. The refreshMode query parameter decides whether completion reloads the module or
 * refreshes the page fragment.
 */
package vase.child.agetitle;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import c.q0.g4.util.AppUtils2;
import app.main.phone.child.entry.param.ChannelEnterRequest;

import app.child.alvenia.ActionUtils;

import com.alibaba.vase.v2.petals.child.age_title.AgeTitleModel;
import com.alibaba.vase.v2.petals.child.age_title.AgeTitlePresenter;
import com.alibaba.vase.v2.petals.child.age_title.AgeTitleView;
import com.alibaba.vase.v2.petals.child.age_title.dto.AgeTitleDTO;
import com.youku.arch.v2.pom.property.Action;

public class AgeTitleClickListener implements View.OnClickListener {

    public final AgeTitleView view;
    public final AgeTitleDTO dto;

    public AgeTitleClickListener(AgeTitleView view, AgeTitleDTO dto) {
        this.view = view;
        this.dto = dto;
    }

    @Override
    public void onClick(View v) {
        // A missing action or an empty action value makes the tap do nothing.
        if (dto.keywordAction == null || TextUtils.isEmpty(dto.keywordAction.value))
            return;

        Uri uri = Uri.parse(dto.keywordAction.value);

        // the baby info editor is shown in place, any other action is dispatched as usual
        if ("/babyinfo/edit".equals(uri.getPath())) {
            AgeTitlePresenter mPresenter = view.mPresenter;
            final ChannelEnterRequest request = new ChannelEnterRequest("enrance_channel_age", null);
            request.autoRefresh = false;
            Action action = mPresenter.mModel.action;
            // The report comes from the presenter model's action, not from the keyword action, and
            // is copied only when both are present.
            if (action != null && action.report != null) {
                request.setReport(action.report);
            }

            // An absent or empty refreshMode counts as "module", so only an explicit other value,
            // such as "page", leads to a fragment refresh instead.
            String refreshMode = uri.getQueryParameter("refreshMode");
            if (TextUtils.isEmpty(refreshMode))
                refreshMode = "module";

            request.refreshModule = "module".equals(refreshMode);
            request.callback = new AgeTitleRefresher(mPresenter, request);

            Context context = view.renderView.getContext();
            // quickMode is passed exactly as read from the URI and may be null.
            AppUtils2.showBabyDialogByType(context, request, uri.getQueryParameter("quickMode"));
        } else {
            ActionUtils.invokeAction(this.view.mPresenter.getService(), dto.keywordAction);
        }
    }

}
