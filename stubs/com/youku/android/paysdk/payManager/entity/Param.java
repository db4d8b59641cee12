// Stand-in for the pay SDK's entity models (com.youku.android.paysdk): the parameters of a pay action.
package com.youku.android.paysdk.payManager.entity;

/** The parameters of a pay action: the cashier url, tracking and the toast it shows. */
public class Param {
    public String replaceUrl;
    public String spm;
    public String scm;
    public String sbm;
    public String traceId;
    public String player_biz_type;
    public String toast_time;
    public String success_content;
    public String succ_title;
    public String cashier_attributes;
    public String popType;
    public String dialog_title;
    public String dialog_desc1;
    public String dialog_desc2;
    public String cashierAbTest;
}
