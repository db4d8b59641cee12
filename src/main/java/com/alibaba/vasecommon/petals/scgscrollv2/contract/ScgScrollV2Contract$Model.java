/*
 * Read-only accessors that a presenter uses to fill a scrolling card header: text, icon and title
 * image URLs, the tap action, extra fields and report data.
 */
package com.alibaba.vasecommon.petals.scgscrollv2.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

import java.util.Map;

public interface ScgScrollV2Contract$Model<D extends ComponentItem> extends IContract$Model<D> {

    String getTitle();

    String getIcon();

    String getSubtitle();

    String getMoreText();

    String getTitleImg();

    Action getAction();

    Map<String, String> getExtend();

    public ReportExtend getReportExtend();

}
