/*
 * Handles a tap on a head keyword. A keyword whose action path is /babyinfo/english opens an
 * English dialog with a ChannelEnterRequest, and any other keyword action is invoked through the
 * presenter's service. The request carries a HeadKeywordRefresher as its callback, which decides
 * after completion whether to reload the module or refresh the whole page. Taps on a keyword with
 * no action or an empty action value do nothing.
 */
package app.vase.child.keyword;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.main.phone.child.entry.param.ChannelEnterRequest;
import app.child.alvenia.ActionUtils;
import c.q0.g4.util.AppUtils2;

import com.alibaba.vase.v2.petals.child.head_keyword.ChildHeadKeywordModel;
import com.alibaba.vase.v2.petals.child.head_keyword.ChildHeadKeywordPresenter;
import com.alibaba.vase.v2.petals.child.head_keyword.ChildHeadKeywordView;
import com.alibaba.vase.v2.petals.child.head_keyword.dto.ChildHeadKeywordDTO;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;

import java.util.Objects;

public class HeadKeywordClickListener implements View.OnClickListener {
    public final ChildHeadKeywordDTO keyword;
    public final ChildHeadKeywordView view;

    public HeadKeywordClickListener(ChildHeadKeywordView view, ChildHeadKeywordDTO keyword) {
        this.view = view;
        this.keyword = keyword;
    }
    @Override
    public void onClick(View view) {
        if (keyword.action != null && !TextUtils.isEmpty(keyword.action.value)) {
            Uri uri = Uri.parse(keyword.action.value);
            String refreshMode;
            if ("/babyinfo/english".equals(uri.getPath())) {
                // A missing or empty refreshMode falls back to page, and only the exact value
                // module sets refreshModule below, so refreshMode=Module or any other value also
                // refreshes the page.
                refreshMode = uri.getQueryParameter("refreshMode");
                if (TextUtils.isEmpty(refreshMode)) {
                    refreshMode = "page";
                }

                Context context = this.view.renderView.getContext();
                ChildHeadKeywordPresenter mPresenter = this.view.mPresenter;
                // Throws NullPointerException at once if the view has no presenter, before any
                // request is built or dialog shown.
                Objects.requireNonNull(mPresenter);
                ChannelEnterRequest item = new ChannelEnterRequest("enrance_channel_age");
                item.refreshModule = "module".equals(refreshMode);
                item.callback = new HeadKeywordRefresher(mPresenter, item);
                // The report comes from the presenter's model action, not from the tapped keyword,
                // and is copied only when both the action and its report exist.
                Action action = mPresenter.mModel.action;
                if (action != null) {
                    ReportExtend report = action.report;
                    if (report != null) {
                        item.setReport(report);
                    }
                }
                AppUtils2.showEnglishDialog(context, item);
            } else {
                ActionUtils.invokeAction(this.view.mPresenter.getService(), keyword.action);
            }
        }
    }
}
