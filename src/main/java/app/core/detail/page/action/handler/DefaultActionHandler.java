package app.core.detail.page.action.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import app.core.detail.page.action.base.ActionHandler;
import app.core.service.lookup.TLogReporter;
import app.log3.Logger2;
import detail.util.DetailUtils;

/**
 * The action service's handler of every type no other handler takes: the action's value is a
 * link (JUMP_TO_URL, JUMP_TO_NATIVE, ...) that is opened from the page; JUMP_TO_LIVE's value is
 * the live room's id. An empty value does nothing.
 */
public class DefaultActionHandler extends ActionHandler {

    @Override
    public void handleAction(ActionBean actionBean) {
        if (actionBean == null || TextUtils.isEmpty(actionBean.getValue())) {
            return;
        }
        DetailUtils.reportDetailLog("DefaultActionHandler actionType:" + actionBean.getType() + " value:" + actionBean.getValue());
        Context context = getContext();
        if (context == null) {
            return;
        }
        try {
            Nav nav = new Nav(context);
            if ("JUMP_TO_LIVE".equals(actionBean.getType())) {
                Bundle bundle = new Bundle();
                bundle.putString("id", actionBean.getValue());
                nav.l(bundle);
                nav.k("youku://ilproom");
            } else {
                nav.k(actionBean.getValue());
            }
        } catch (Throwable e) {
            Logger2.logVerbose("DefaultActionHandler", "jump error " + actionBean.getValue() + " " + e.getMessage());
        }
    }

    /** The page's activity: from the page's data, else the page found by its code. */
    protected Context getContext() {
        if (propertyProvider != null && propertyProvider.getActivity() != null) {
            return propertyProvider.getActivity();
        }
        return TLogReporter.getPageService(pageCode).getContext();
    }
}
