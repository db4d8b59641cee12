package com.youku.android.paysdk.payManager.entity;

/**
 * What a payment step reports back: the action type, the trade id, the server's answer.
 */
public class PayActionEntity {
    public String message;
    public String response;
    public String resultCode;
    private String actionType;
    private String tridId;

    /** Extra data of the action as JSON text (e.g. the failed response). */
    private String jsonExtr;

    public String getJsonExtr() {
        return jsonExtr;
    }

    public void setJsonExtr(String jsonExtr) {
        this.jsonExtr = jsonExtr;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getTridId() {
        return tridId;
    }

    public void setTridId(String tridId) {
        this.tridId = tridId;
    }

    /** Clears every field so that the entity can carry the next step; returns itself. */
    public PayActionEntity clean() {
        message = null;
        response = null;
        resultCode = null;
        actionType = null;
        tridId = null;
        jsonExtr = null;
        return this;
    }
}
