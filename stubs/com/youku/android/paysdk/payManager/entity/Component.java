// Stand-in for the pay SDK's entity models (com.youku.android.paysdk): one component of a pay scene.
package com.youku.android.paysdk.payManager.entity;

/** A pay component: its type ("title", "button", ...), text and the action it runs. */
public class Component {
    public String type;
    public String code;
    public String text;
    public Action action;
}
