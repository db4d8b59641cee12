/*
 * Per-item model contract that supplies the click action, icon URL, corner mark and title the item
 * presenter pushes into its view.
 */
package com.alibaba.vasecommon.petals.nav.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

/**
 * 手机端导航组件Item--Model
 */
public interface PhoneNavItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    Action getAction();

    String getImgUrl();

    Mark getMark();

    String getTitle();
}
