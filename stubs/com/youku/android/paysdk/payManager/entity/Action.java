// Stand-in for the pay SDK's entity models (com.youku.android.paysdk): the action of a pay component.
package com.youku.android.paysdk.payManager.entity;

/** What a pay component does ("cashier", "vod", "h5cashier", ...) with its parameters. */
public class Action {
    public String type;
    public Param params;
}
