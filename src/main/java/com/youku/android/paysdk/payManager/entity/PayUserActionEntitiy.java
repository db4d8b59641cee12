package com.youku.android.paysdk.payManager.entity;

/**
 * A user action on a pay view, reported as JSON: the action, its message and the pay session
 * (extr).
 */
public class PayUserActionEntitiy {
    public String action;
    public String message;
    public String extr;
}
