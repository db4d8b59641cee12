package com.youku.messagecenter.chat.vo;

/**
 * One message-center event: what happened (the action), the position it concerns (a tab or a
 * toolbar button index) and an optional payload (the clicked view, the unblocked buddy, the loaded
 * list or an error message).
 */
public class ActionEventBean {
    public ActionEventType action;
    public int index;
    public Object data;

    public static ActionEventBean obtainEmptyEvent(ActionEventType action) {
        return obtainEmptyEvent(action, 0);
    }

    public static ActionEventBean obtainEmptyEvent(ActionEventType action, int index) {
        ActionEventBean bean = new ActionEventBean();
        bean.action = action;
        bean.index = index;
        return bean;
    }

    public ActionEventBean withData(Object data) {
        this.data = data;
        return this;
    }

    public ActionEventType getAction() {
        return action;
    }
}
