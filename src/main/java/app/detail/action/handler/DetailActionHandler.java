/*
 * Handles page actions of type JUMP_TO_TAB and JUMP_TO_COMMENT_TAB by reaching the tab presenter
 * through the presenter provider and switching tabs. collectValueParams gathers positive numeric
 * action values from selected items of a component and stores them on an ActionBean under
 * key_param_value. processJumpToCommentTab later reads that list back and forwards it to the
 * planet fragment and the comment fragment. For the list to reach those fragments,
 * collectValueParams must run on the same ActionBean before handleAction receives it.
 */
package app.detail.action.handler;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.detail.page.action.base.ActionHandler;
import detail.playerbridge.DetailPageComponents;
import app.detail.tab.TabEventListener;
import app.detail.tab.TabLayoutPresenter;
import app.planet.api.helper.MellaRenManager;
import detail.util.CommonUtil;
import detail.util.DetailUtils;

import com.taobao.tao.log.TLog;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理跳转Tab与跳转评论Tab的Action
 */
public class DetailActionHandler extends ActionHandler {

    /**
     * 收集组件中指定类型元素的ActionBean数值（大于0），作为额外参数写入actionBean
     */
    public static void collectValueParams(ActionBean actionBean, ModuleComponent component) {
        // A null component leaves actionBean untouched; otherwise actionBean must be non-null, and
        // an empty list is still stored when the component has no items.
        if (component != null) {
            List<ComponentItem> items = component.getItems();
            ArrayList<Long> valueFieldList = new ArrayList<Long>();
            if (items != null) {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    ComponentItem item = items.get(i);
                    // Each item must have a non-null property, because its type is read without a
                    // check.
                    Node itemProperty = item.getProperty();
                    int type = itemProperty.getType();
                    if (type == 10127 || type == 10135 || type == 10129) {
                        if (itemProperty instanceof DetailBaseItemValue) {
                            DetailBaseItemValue itemValue = ((DetailBaseItemValue) itemProperty);
                            ActionBean movieActionBean = itemValue.getActionBean();
                            String value = movieActionBean != null ? movieActionBean.getValue() : null;
                            // A missing bean or value is passed on as null with -1 as the
                            // fallback, and only results above 0 are kept, so a value of "123"
                            // adds 123 while "0" adds nothing.
                            Long movieValue = CommonUtil.parseLongOrDefault(value, -1L);
                            if (movieValue > 0) {
                                valueFieldList.add(movieValue);
                            }
                        }
                    }

                }
            }
            actionBean.setExtraParams("key_param_value", valueFieldList);
        }
    }

    @Override
    public void handleAction(ActionBean actionBean) {
        // A null bean is folded into a null type so the empty check covers both cases; past that
        // check actionBean is known to be non-null, which the log line relies on.
        String actionType = actionBean == null ? null : actionBean.getType();
        if (TextUtils.isEmpty(actionType)) {
            return;
        }
        DetailUtils.reportDetailLog("TabActionHandler actionType:" + actionType + " value:" + actionBean.getValue());
        switch (actionType) {
            case "JUMP_TO_TAB":
                processJumpToTab(actionBean);
                break;
            case "JUMP_TO_COMMENT_TAB":
                processJumpToCommentTab(actionBean);
                break;
            default:
                break;
        }
    }

    private void processJumpToTab(final ActionBean actionBean) {
        TLog.loge("DetailPage", "DetailActionHandler", "processJumpToTab");
        // presenterProvider must be a DetailPageComponents whose controller is a
        // TabLayoutPresenter; an empty action value skips the tab switch.
        TabEventListener tabListener = this.presenterProvider != null ? ((DetailPageComponents) this.presenterProvider).getNetworkController() : null;
        if (tabListener != null && !TextUtils.isEmpty(actionBean.getValue())) {
            String value = actionBean.getValue();
            ((TabLayoutPresenter) tabListener).selectTab(value);
        }
    }

    private void processJumpToCommentTab(final ActionBean actionBean) {
        TabEventListener tabListener = this.presenterProvider != null ? ((DetailPageComponents) this.presenterProvider).getNetworkController() : null;
        if (tabListener != null) {
            TLog.loge("DetailPage", "DetailActionHandler", "processJumpToCommentTab");
            try {
                // Reads the list that collectValueParams stored under the same key; the unchecked
                // cast and any failure below end up in the catch block.
                List<Long> valueFieldList = (List<Long>) actionBean.getExtraParam("key_param_value");
                TabLayoutPresenter tab = (TabLayoutPresenter) tabListener;
                // The planet fragment gets the values only when selecting the highlighted tab
                // reports success, while the comment fragment gets them whenever it exists,
                // whatever that result was.
                if (tab.selectHighlightedTab() && tab.planetFragment != null) {
                    MellaRenManager.sendExtraParams(tab.planetFragment, valueFieldList);
                }
                if (tab.getCommentFragment() != null) {
                    MellaRenManager.sendExtraParams(tab.getCommentFragment(), valueFieldList);
                }
            } catch (Exception e) {
                // Exceptions are printed and swallowed, so a failure here ends the action instead
                // of propagating to the caller.
                e.printStackTrace();
            }
        }
    }
}
