/*
 * Declares the data the sign-in card reads: its title, title image and subtitle, its main action,
 * its first keyword's title and action, and the report data for both actions. setSubtitle lets a
 * presenter store an updated subtitle.
 */
package com.alibaba.vase.v2.petals.signin.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface SignInContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    Action getAction();

    ReportExtend getActionReportExtend();

    String getFirstKeywordTitle();

    Action getFirstKeywordAction();

    ReportExtend getKeywordReportExtend();

    String getTitle();

    String getSubtitle();

    String getTitleImg();

    void setSubtitle(String subtitle);

}
