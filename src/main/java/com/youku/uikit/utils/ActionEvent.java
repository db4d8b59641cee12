package com.youku.uikit.utils;

/** An action one view reports to its listener: its name, with data and an int argument. */
public class ActionEvent {
    private String action;
    public Object data;
    public int arg1;

    public ActionEvent() {
    }

    public ActionEvent(String action) {
        this.action = action;
    }

    public static ActionEvent obtainEvent() {
        return new ActionEvent();
    }

    public static ActionEvent obtainEmptyEvent(String action) {
        return new ActionEvent(action);
    }

    public static ActionEvent obtainEmptyEvent(String action, int arg1) {
        ActionEvent event = new ActionEvent(action);
        event.arg1 = arg1;
        return event;
    }

    public String getAction() {
        return action;
    }

    public ActionEvent withData(Object data) {
        this.data = data;
        return this;
    }
}
