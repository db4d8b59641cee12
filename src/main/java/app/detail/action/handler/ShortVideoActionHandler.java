/*
 * Holds two independent helpers for short-video actions. The static appendGroupParams rewrites an
 * action bean's entity value by adding a groupId list, made of the bean's entity id and the entity
 * ids of the component's items, plus a groupType, each only when missing. handleAction reacts only
 * to JUMP_TO_MICRO_VIDEO and passes the bean's value to a Nav built on the page service's context.
 */
package app.detail.action.handler;

import android.content.Context;
import android.text.TextUtils;

import app.core.detail.page.action.base.ActionHandler;
import detail.util.DetailUtils;
import app.core.service.lookup.TLogReporter;
import app.log3.Logger2;

import com.taobao.android.nav.Nav;
import com.taobao.tao.log.TLog;
import com.youku.detail.dto.DetailBaseItemValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.List;

import app.detail.switches.DetailIntentParser;
import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;
import app.data.ActionBean2;

public class ShortVideoActionHandler extends ActionHandler {
    /**
     * A null bean, extra or component returns early and leaves the bean unchanged.
     */
    public static void appendGroupParams(ActionBean actionBean, ModuleComponent component) {
        if (actionBean == null) {
            return;
        }
        if (actionBean.getExtra() == null) {
            return;
        }
        if (component == null) {
            return;
        }

        StringBuilder value = new StringBuilder(actionBean.getExtra().getEntityValue());
        StringBuilder groupIds = new StringBuilder();
        String entityId = actionBean.getExtra().getEntityId();
        // The bean's own entity id always comes first in the comma-separated list.
        groupIds.append(entityId);
        List items = component.getItems();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ComponentItem item = (ComponentItem) items.get(i);
                final ActionBean itemActionBean;
                if (item != null && item.getProperty() instanceof DetailBaseItemValue) {
                    // Items without a DetailBaseItemValue, base data or action contribute nothing
                    // to the list.
                    ActionBean2 actionBean2 = (ActionBean2) ((DetailBaseItemValue) item.getProperty()).getBaseItemData();
                    if (actionBean2 == null) {
                        itemActionBean = null;
                    } else {
                        itemActionBean = actionBean2.getAction();
                    }
                } else {
                    itemActionBean = null;
                }
                if (itemActionBean != null) {
                    if (itemActionBean.getExtra() != null) {
                        String groupId = itemActionBean.getExtra().getEntityId();
                        // Only an id equal to the bean's own entity id is skipped. Example: own id
                        // "a" with items "a" and "b" gives "a,b".
                        if (!TextUtils.isEmpty(entityId) && entityId.equals(groupId)) {
                            continue; // id重复
                        }
                        groupIds.append(",");
                        groupIds.append(groupId);
                    }
                }
            }
        }
        // Each parameter is appended only when the value does not already contain it, so calling
        // this again does not stack duplicates.
        if (!value.toString().contains("&groupId=")) {
            value.append("&groupId=");
            value.append(groupIds.toString());
        }
        if (!value.toString().contains("&groupType=")) {
            if (actionBean.getExtra() != null) {
                String groupType = actionBean.getExtra().getEntityType();
                value.append("&groupType=");
                value.append(groupType);
            }
        }
        String valueStr = value.toString();
        TLog.loge("DetailPage", "DetailActionHandler", "ShortVideoActionHandler,value:" + valueStr);
        // The rewritten string replaces the bean's value in place.
        actionBean.setValue(valueStr);
    }

    @Override
    public void handleAction(ActionBean actionBean) {
        // Any other action type, or a bean that DetailIntentParser does not match, is ignored.
        if (!DetailIntentParser.isActionType(actionBean, "JUMP_TO_MICRO_VIDEO")) {
            return;
        }

        DetailUtils.reportDetailLog("ShortVideoActionHandler actionType:"+ actionBean.getType() + " value:" + actionBean.getValue());
        String value = actionBean.getValue();
        // An empty value does nothing, and any Throwable from the context lookup or the Nav call
        // is logged at verbose level and swallowed.
        if (!TextUtils.isEmpty(value)) {
            try {
                Context context = TLogReporter.getPageService(pageCode).getContext();
                Nav nav = new Nav(context);
                nav.k(value);
            } catch (Throwable e) {
                Logger2.logVerbose("DetailActionHandler", "jumpToMicroVideo error "+ e.getMessage());
            }
        }

    }
}
