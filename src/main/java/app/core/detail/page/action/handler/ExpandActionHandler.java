package app.core.detail.page.action.handler;

import android.text.TextUtils;

import com.youku.newdetail.pageservice.halfscreen.HalfScreenService;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import app.detail.switches.DetailIntentParser;
import detail.util.DetailUtils;
import youku.player.util.PlayerUtils;

/**
 * Opens an action's link in the page's half screen instead of a new page: JUMP_TO_EXPAND_URL as
 * the half-screen web card (titled with the extra's text and colour), JUMP_TO_EXPAND in the page's
 * half-screen web view (when its value is a link). Without the page's data or half-screen service
 * the link opens as a page.
 */
public class ExpandActionHandler extends DefaultActionHandler {

    @Override
    public void handleAction(ActionBean actionBean) {
        if (actionBean == null || TextUtils.isEmpty(actionBean.getValue())) {
            return;
        }
        DetailUtils.reportDetailLog("ExpandActionHandler actionType:" + actionBean.getType() + " value:" + actionBean.getValue());
        if ("JUMP_TO_EXPAND_URL".equals(actionBean.getType()) && playerContext != null) {
            PlayerUtils.handleAction(actionBean, playerContext);
            return;
        }
        HalfScreenService halfScreen = DetailIntentParser.getHalfScreenServiceByName(pageCode);
        if (halfScreen != null && actionBean.getValue().contains("://")) {
            ActionBean.ExtraBean extra = actionBean.getExtra();
            halfScreen.showHalfScreenWebView(actionBean.getValue(), extra == null ? null : extra.getText());
            return;
        }
        super.handleAction(actionBean);
    }
}
